/*
 * Forwards the activity and the URL unchanged to LinkUtils.openUrl; @JvmStatic makes it a static
 * call from Java.
 */
package app.links

import android.app.Activity
import app.util.LinkUtils

/** The More games list's name for LinkUtils.openUrl. */
object Links {
    @JvmStatic
    fun open(activity: Activity, url: String) = LinkUtils.openUrl(activity, url)
}
