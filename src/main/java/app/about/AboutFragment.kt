package app.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.databinding.ActivityBinding
import com.cybetro.grid_puzzle.shared.ui.about.AboutActivity
import com.cybetro.grid_puzzle.tango.R
import com.cybetro.grid_puzzle.tango.TangoApp
import com.google.android.material.button.MaterialButton
import java.util.Calendar

class AboutFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once its
     * view hierarchy is gone; it is null outside that span.
     */
    var binding : ActivityBinding? = null

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_about, container, false)

        val websiteButton = ViewBindings.findChildViewById<Button>(rootView, R.id.website_button)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.website_button))
        val contactButton = ViewBindings.findChildViewById<Button>(rootView, R.id.contact_button)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.contact_button))
        val copyrightText = ViewBindings.findChildViewById<TextView>(rootView, R.id.copyright_text)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.copyright_text))
        val privacyButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.privacy_button)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.privacy_button))
        val logoImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.logo_image)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.logo_image))
        val rateButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.rate_button)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.rate_button))
        val versionText = ViewBindings.findChildViewById<TextView>(rootView, R.id.version_text)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.version_text))

        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // type throws ClassCastException here.
        binding = ActivityBinding(rootView as ConstraintLayout, websiteButton, contactButton, copyrightText, privacyButton, logoImage, rateButton, versionText)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires this fragment to be hosted by an AboutActivity, which the click
        // listeners below also need.
        val activity = getActivity() as AboutActivity

        // The drawable is resolved against the application context rather than the activity.
        val drawable = androidx.core.content.ContextCompat.getDrawable(
            activity
                .application
            as TangoApp,
            R.drawable.app_logo
        )

        binding!!.logoImage.setImageDrawable(drawable)
        // Codes follow AboutClickListener: 0 opens the website, 1 starts the contact email and 2
        // opens the store page. Code 3 has no branch of its own and reaches the else branch, which
        // opens the privacy policy.
        binding!!.websiteButton.setOnClickListener(AboutClickListener(activity, 0))
        binding!!.contactButton.setOnClickListener(AboutClickListener(activity, 1))
        binding!!.rateButton.setOnClickListener(AboutClickListener(activity, 2))
        binding!!.privacyButton.setOnClickListener(AboutClickListener(activity, 3))

        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR).toString()
        val copyrightText: String =
            "\u00a9 $currentYear - puzzlemaker"
        binding!!.copyrightText.text = copyrightText
        val app = activity.application as TangoApp
        // This string matches the email subject built in AboutClickListener, so the two must be
        // changed together.
        val versionText: String =
            TangoApp.getAppName(activity) + " 3.15.0"
        binding!!.versionText.text = versionText
    }

}
