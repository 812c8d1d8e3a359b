/*
 * Builds the settings screen from R.xml.preferences and wires its entries: the dark mode, color
 * theme and language lists get their choices from enums and app locales, reset puzzles gets a
 * confirmation dialog, and the show-time switch gets a listener holding the puzzle-timer switch.
 * onCreatePreferences must set app and prefs from the activity first, because prefs is read later
 * in the same call and the dark-mode listener reads app. The consent entry is set up in
 * onViewCreated, where the activity is passed to ConsentManager.
 */
package settings

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import app.about.CallbackDispatcher as PreferenceCallback
import com.cybetro.grid_puzzle.tango.TangoApp
import consent.ConsentManager
import dialogs.DialogButtonListener
import dialogs.ResetPuzzlesListener
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.ump.ConsentInformation
import listeners.PreferenceClickListener
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.cybetro.grid_puzzle.tango.R

class SettingsFragment : PreferenceFragmentCompat() {

    lateinit var prefs: SharedPreferences

    lateinit var app: TangoApp

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Without an activity, app and prefs stay unset, and the later prefs.getBoolean call
        // throws UninitializedPropertyAccessException.
        activity?.let {
            app = it.application as TangoApp
            prefs = PreferenceManager.getDefaultSharedPreferences(it)
        }

        // Inflates the preference hierarchy and makes it this fragment's screen
        val manager = preferenceManager
        val xmlRoot = manager.inflateFromResource(requireContext(), R.xml.preferences, null)
        var root: Preference? = xmlRoot
        // With a rootKey, only that nested screen is shown; a key that is missing or names a
        // non-screen preference throws.
        if (rootKey != null) {
            root = xmlRoot.findPreference(rootKey)
            if (root !is PreferenceScreen) {
                throw IllegalArgumentException(
                    "Preference object with key $rootKey is not a PreferenceScreen")
            }
        }
        // root is non-null here: xmlRoot when rootKey is null, otherwise a checked
        // PreferenceScreen.
        val screen = root as PreferenceScreen
        val oldScreen = preferenceScreen
        // Only a different screen replaces the old one, which is detached first.
        if (screen !== oldScreen) {
            preferenceScreen = screen
        }

        if (findPreference<PreferenceCategory>("puzzle_specific_preferences") != null) {
            // Fails early if the app or the preference context is missing
            app
            val context: Context = preferenceManager.context
        }

        // Below API 29 (Q), FOLLOW_SYSTEM is removed and FOLLOW_SYSTEM_COMPAT kept; from API 29
        // on, the reverse, so only one of the two follow-system choices is listed.
        val oDelegation = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

        val darkModeValues =
            DarkMode.entries.filter { if(oDelegation) it != DarkMode.FOLLOW_SYSTEM
                                      else it != DarkMode.FOLLOW_SYSTEM_COMPAT }
        // Labels and stored values come from the same filtered list, so entry i always pairs with
        // value i.
        val darkModeEntries = darkModeValues.map { getString(it.labelRes) }.toTypedArray()
        val darkModeValueStrings = darkModeValues.map { it.value }.toTypedArray()
        val darkModePreference = findPreference<ListPreference>("dark_mode")
        darkModePreference?.apply {
            entries = darkModeEntries
            entryValues = darkModeValueStrings
            setDefaultValue("followSystem")
            onPreferenceChangeListener = PreferenceChangeListener(this@SettingsFragment, 0)
        }

        // Every ColorTheme entry is listed, and its listener type 1 recreates the activity on each
        // change.
        val colorThemeValues = ColorTheme.entries
        val colorThemeEntries = colorThemeValues.map { getString(it.labelRes) }.toTypedArray()
        val colorThemeValueStrings = colorThemeValues.map { it.value }.toTypedArray()
        val colorThemePreference = findPreference<ListPreference>("color_theme")
        colorThemePreference?.apply {
            entries = colorThemeEntries
            entryValues = colorThemeValueStrings
            onPreferenceChangeListener = PreferenceChangeListener(this@SettingsFragment, 1)
        }

        val gridStyleValues = GridStyle.entries
        val gridStyleEntries = gridStyleValues.map { it.value }.toTypedArray()
        val gridStyleValueStrings = gridStyleValues.map { it.label }.toTypedArray()
        gridStyleValueStrings[0] = getString(2131952015)

        val languageValues = gridStyleEntries
        val languageEntries = gridStyleValueStrings
        // The stored choice is the first app locale's language code, or "en" if that locale is
        // null, and "default" when no app-specific locale is set.
        val languageValueStrings = run {
                if (!AppCompatDelegate.getApplicationLocales().isEmpty) AppCompatDelegate.getApplicationLocales().get(0)?.language ?: "en"
                else "default"

        }
        val languagePreference = findPreference<ListPreference>("language")
        languagePreference?.apply {
            entries = languageEntries
            entryValues = languageValues
            value = languageValueStrings
            onPreferenceChangeListener = PreferenceCallback(14)
        }

        val resetPuzzlesPreference = findPreference<Preference>("reset_puzzles")
        // The dialog is built once and handed to the click listener, so every click uses the same
        // dialog; without an activity, reset puzzles gets no listener.
        activity?.let {
            val builder = MaterialAlertDialogBuilder(it)
            builder.setTitle(2131951971)
            builder.setMessage(2131951706)
            val confirmListener = ResetPuzzlesListener(this, it)
            builder.setPositiveButton(2131951970, confirmListener)
            val cancelListener = DialogButtonListener(2)
            builder.setNegativeButton(2131951667, cancelListener)
            val resetDialog = builder.create()
            resetPuzzlesPreference?.onPreferenceClickListener =
                PreferenceClickListener(7, resetDialog)
        }

        val showPuzzleTimerPreference = findPreference<SwitchPreference>("show_puzzle_timer")
        // show_time defaults to true; this only hides the timer switch when show_time is off and
        // never makes it visible again.
        if(!prefs.getBoolean("show_time", true)
            && showPuzzleTimerPreference != null && showPuzzleTimerPreference.isVisible)
        {
            showPuzzleTimerPreference.isVisible = false
        }

        val showTimePreference =  findPreference<SwitchPreference>("show_time")
        // The show-time switch gets a listener that holds the timer switch, which may be null if
        // that key is absent.
        showTimePreference?.onPreferenceChangeListener = PreferenceClickListener(6, showPuzzleTimerPreference)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The consent entry is touched only while an activity is attached, since
        // ConsentManager.getInstance is given the activity.
        activity?.let {
            val consentManager = ConsentManager.getInstance(it)
            val userConsentPreference = findPreference<Preference>("user_consent")
            userConsentPreference?.apply {
                // The consent entry is visible only when privacy options are REQUIRED; visibility is
                // written only on a change.
                val isPrivacyOptionsRequired = consentManager.consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                if(isVisible!=isPrivacyOptionsRequired) {
                    isVisible = isPrivacyOptionsRequired
                }
                onPreferenceClickListener = PreferenceClickListener(
                    consentManager,
                    it
                )
            }
        }
    }
}
