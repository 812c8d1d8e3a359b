/*
 * One listener class serves three settings by switching on kind, so each preference gets its own
 * instance paired with the matching target object; the casts depend on that pairing.
 */
package listeners

import android.app.Activity
import android.app.Dialog
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentManager

/**
 * The settings screen's click and change listener; kind picks the job:
 * 7 (click) shows the reset-puzzles dialog given as target;
 * 6 (change of show_time) shows the puzzle-timer switch given as target only while show_time is on;
 * 0 (click, the consent constructor) opens the consent (privacy options) form for the activity.
 */
class PreferenceClickListener(private val kind: Int, private val target: Any?) :
    Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * The consent variant becomes kind 0 with the activity as target.
     */
    constructor(consentManager: ConsentManager, activity: Activity) : this(0, activity)

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            7 -> (target as Dialog).show()
            0 -> UserMessagingPlatform.showPrivacyOptionsForm(target as Activity) { }
        }
        // Returning true marks the click handled for every kind, including 6, where a click does
        // nothing here.
        return true
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (kind == 6) {
            (target as SwitchPreference?)?.isVisible = newValue as Boolean
        }
        // True lets the preference store newValue; newValue is the switch's Boolean, so false
        // hides the timer switch and true shows it.
        return true
    }
}
