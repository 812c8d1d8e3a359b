package app.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** View binding of layout fragment_about (AboutFragment). */
class ActivityBinding(
    val root: ConstraintLayout,
    val websiteButton: Button,
    val contactButton: Button,
    val copyrightText: TextView,
    val privacyButton: MaterialButton,
    val logoImage: ImageView,
    val rateButton: MaterialButton,
    val versionText: TextView,
)
