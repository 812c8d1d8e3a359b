/*
 * Builds a screen from a layout that must contain a Guideline, a TextView and an ImageView, then
 * shows a drawable in that image view. The binding is written in onCreateView, read in
 * onViewCreated and set back to null in onDestroyView, so it holds views only between those calls.
 */
package app.fragment

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.FragmentTangoBinding
import com.cybetro.grid_puzzle.tango.TangoApp

class TangoFragment() : Fragment() {
    private var _binding: FragmentTangoBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; returning the root lets the fragment add it.
        val v = inflater.inflate(2131558463, container, false)
        // Every required child must be present; i holds the id reported when one is missing.
        var i = 2131362099
        if (ViewBindings.findChildViewById<Guideline>(v, i) != null) {
            i = 2131362100
            if (ViewBindings.findChildViewById<TextView>(v, i) != null) {
                i = 2131362109
                val imageView = ViewBindings.findChildViewById<ImageView>(v, i)
                if (imageView != null) {
                    val root = v as ConstraintLayout
                    _binding = FragmentTangoBinding(root = root, imageView = imageView)
                    return root
                }
            }
        }
        // i holds the last id tried, so the message names the first absent child; a missing
        // Guideline reports 2131362099.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(i))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the superclass call so no view reference outlasts the view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = activity?.application as TangoApp

        binding!!.apply {
            val drawable = ContextCompat.getDrawable(app, 2131230889)
            (imageView as ImageView).setImageDrawable(drawable)
        }
    }
}
