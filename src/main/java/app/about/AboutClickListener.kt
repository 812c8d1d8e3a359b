/*
 * Handles taps on the About screen's buttons, choosing one of four actions from the integer given
 * at construction. 0 opens the games web page, 1 starts an email draft, and 2 opens the store
 * listing for this app's package. Any other value opens the privacy policy page.
 */
package app.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.util.LinkUtils
import com.cybetro.grid_puzzle.shared.ui.about.AboutActivity
import com.cybetro.grid_puzzle.tango.TangoApp

class AboutClickListener(val activity: AboutActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view : View) {
        when (action) {
            0 -> {
                LinkUtils.openUrl(activity, "https://puzzlemaker.example/puzzle_games")
            }

            1 -> {
                val app = activity.application as TangoApp
                // ACTION_SENDTO with a bare "mailto:" URI resolves only to apps that handle the
                // mailto scheme. The subject is the app name plus the same version string shown on
                // the About screen.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>("info@puzzlemaker.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, TangoApp.getAppName(activity) + " 3.15.0")
                // When no app can handle the intent, the exception is swallowed and the tap does
                // nothing.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Fail silently when no email app is available
                }
            }

            2 -> {
                val app = activity.application as TangoApp
                LinkUtils.openStorePage(activity, app.packageName)
            }

            else -> {
                LinkUtils.openUrl(activity, "https://puzzlemaker.example/puzzle_games/privacy_policy")
            }
        }
    }
}
