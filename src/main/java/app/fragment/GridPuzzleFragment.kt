/*
 * Inflates the puzzle screen layout, checks that its required children exist, and shows a drawable
 * in the image view. onCreateView must run first: it fills _binding with the root and image view
 * that onViewCreated then reads, and onDestroyView clears it again so the reference lives only
 * while the view does. A missing child stops creation with an exception naming that child's
 * resource.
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
import com.cybetro.grid_puzzle.shared.databinding.FragmentGridPuzzleBinding
import com.cybetro.grid_puzzle.tango.TangoApp

class GridPuzzleFragment() : Fragment() {

    private var _binding: FragmentGridPuzzleBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to container here; the fragment manager attaches the returned
        // root.
        val v = inflater.inflate(2131558465, container, false)
        // Every required child must be present; i holds the id reported when one is missing.
        var i = 2131362094
        if (ViewBindings.findChildViewById<Guideline>(v, i) != null) {
            i = 2131362095
            if (ViewBindings.findChildViewById<TextView>(v, i) != null) {
                i = 2131362110
                if (ViewBindings.findChildViewById<TextView>(v, i) != null) {
                    i = 2131362114
                    val imageView = ViewBindings.findChildViewById<ImageView>(v, i)
                    if (imageView != null) {
                        val root = v as ConstraintLayout
                        _binding = FragmentGridPuzzleBinding(root = root, imageView = imageView)
                        return root
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so i still names the failing child; if the
        // first TextView is missing, i is 2131362095.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(i))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = activity?.application as TangoApp

        binding!!.apply {
            // ContextCompat.getDrawable resolves the resource through the application context, and
            // a null result leaves the image view empty.
            val drawable = ContextCompat.getDrawable(app, 2131230889)
            (imageView as ImageView).setImageDrawable(drawable)
        }
    }
}
