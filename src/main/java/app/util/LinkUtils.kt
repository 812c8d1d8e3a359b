/*
 * Opens web and store links in other apps through ACTION_VIEW intents.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Sends links out of the app as VIEW intents. */
object LinkUtils {
    @JvmStatic
    fun openUrl(activity: Activity, url: String) {
        // Throws ActivityNotFoundException when no app handles the link.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens the store listing of packageName in the store app, or on the web without one. */
    @JvmStatic
    fun openStorePage(activity: Activity, packageName: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught here, and the web fallback can throw it
            // again.
            openUrl(activity, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }
}
