package settings

import G3.b_2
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
import callbacks.PreferenceCallback
import com.cybetro.grid_puzzle.tango.TangoApp
import consent.ConsentManager
import dialogs.DialogButtonListener
import dialogs.ResetPuzzlesListener
import h.d_2
import h.o_2
import listeners.PreferenceClickListener
import r0.r_2
import r0.w_2

class SettingsFragment : r_2() {

    lateinit var prefs: SharedPreferences

    lateinit var app: TangoApp

    override fun c(rootKey: String?) {
        // Must run while attached to an activity, since prefs is read further down and would
        // otherwise be uninitialized.
        activity?.let {
            app = it.application as TangoApp
            prefs = it.getSharedPreferences(w_2.a(it), Context.MODE_PRIVATE)
        }

        // Inflates the preference hierarchy and makes it this fragment's screen
        val manager = b ?: throw RuntimeException("This should be called after super.onCreate.")
        val xmlRoot = manager.d(requireContext())
        var root: Preference? = xmlRoot
        // A rootKey must name a nested PreferenceScreen; a null key keeps the whole inflated
        // hierarchy.
        if (rootKey != null) {
            root = xmlRoot.findPreference(rootKey)
            if (root !is PreferenceScreen) {
                throw IllegalArgumentException(
                    "Preference object with key $rootKey is not a PreferenceScreen")
            }
        }
        val screen = root as PreferenceScreen
        val oldScreen = b.g
        // Only a different screen replaces the old one, which is detached first; at most one
        // message 1 is queued.
        if (screen !== oldScreen) {
            oldScreen?.onDetached()
            b.g = screen
            d = true
            if (e) {
                val handler = g
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget()
                }
            }
        }

        if (b<PreferenceCategory>("puzzle_specific_preferences") != null) {
            // Fails early if the app or the preference context is missing
            app
            val context: Context = b.a
        }

        // Before Android Q (API 29) only FOLLOW_SYSTEM_COMPAT is offered; from Q on only
        // FOLLOW_SYSTEM.
        val oDelegation = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

        val darkModeValues =
            DarkMode.entries.filter { if(oDelegation) it != DarkMode.FOLLOW_SYSTEM
                                      else it != DarkMode.FOLLOW_SYSTEM_COMPAT }
        // Entries and values come from the same filtered list, so their indexes line up.
        val darkModeEntries = darkModeValues.map { getString(it.labelRes) }.toTypedArray()
        val darkModeValueStrings = darkModeValues.map { it.value }.toTypedArray()
        val darkModePreference = b<ListPreference>("dark_mode")
        darkModePreference?.apply {
            entries = darkModeEntries
            entryValues = darkModeValueStrings
            setDefaultValue("followSystem")
            e = PreferenceChangeListener(this@SettingsFragment, 0)
        }

        val colorThemeValues = ColorTheme.entries
        val colorThemeEntries = colorThemeValues.map { getString(it.labelRes) }.toTypedArray()
        val colorThemeValueStrings = colorThemeValues.map { it.value }.toTypedArray()
        val colorThemePreference = b<ListPreference>("color_theme")
        colorThemePreference?.apply {
            entries = colorThemeEntries
            entryValues = colorThemeValueStrings
            e = PreferenceChangeListener(this@SettingsFragment, 1)
        }

        // The language list reuses GridStyle: the labels are shown and the value strings are
        // stored, with the first label replaced by a string resource.
        val gridStyleValues = GridStyle.entries
        val gridStyleEntries = gridStyleValues.map { it.value }.toTypedArray()
        val gridStyleValueStrings = gridStyleValues.map { it.label }.toTypedArray()
        gridStyleValueStrings[0] = getString(2131952015)

        val languageValues = gridStyleEntries
        val languageEntries = gridStyleValueStrings
        // Preselects the language of the first entry, or "en" if that entry is null, or "default"
        // when the list is empty.
        val languageValueStrings = run {
                if (!o_2.b().a.a.isEmpty()) o_2.b().a.a.get(0)?.language ?: "en"
                else "default"

        }
        val languagePreference = b<ListPreference>("language")
        languagePreference?.apply {
            entries = languageEntries
            entryValues = languageValues
            value = languageValueStrings
            e = PreferenceCallback(14)
        }

        val resetPuzzlesPreference = b<Preference>("reset_puzzles")
        // One dialog is built here and reused for every click on reset_puzzles; without an
        // activity no click listener is set.
        activity?.let {
            val builder = b_2(it)
            val params = builder.c as d_2
            params.d = params.a.getText(2131951971)
            params.f = params.a.getText(2131951706)
            val confirmListener = ResetPuzzlesListener(this, it)
            params.g = params.a.getText(2131951970)
            params.h = confirmListener
            val cancelListener = DialogButtonListener(2)
            params.i = params.a.getText(2131951667)
            params.j = cancelListener
            val resetDialog = builder.a()
            resetPuzzlesPreference?.f =
                PreferenceClickListener(7, resetDialog)
        }

        val showPuzzleTimerPreference = b<SwitchPreference>("show_puzzle_timer")
        // The timer switch starts hidden when stored show_time is false; a missing key counts as
        // true.
        if(!prefs.getBoolean("show_time", true)
            && showPuzzleTimerPreference != null && showPuzzleTimerPreference.isVisible)
        {
            showPuzzleTimerPreference.isVisible = false
        }

        val showTimePreference =  b<SwitchPreference>("show_time")
        // The show_time listener is given the timer switch, which may be null.
        showTimePreference?.e = PreferenceClickListener(6, showPuzzleTimerPreference)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val consentManager = ConsentManager.getInstance(it)
            val userConsentPreference = b<Preference>("user_consent")
            userConsentPreference?.apply {
                // The consent entry is visible only when the status equals 3; visibility is
                // written only on a change.
                val isPrivacyOptionsRequired = consentManager.consentInformation.b() == 3
                if(isVisible!=isPrivacyOptionsRequired) {
                    isVisible = isPrivacyOptionsRequired
                }
                f = PreferenceClickListener(
                    consentManager,
                    it
                )
            }
        }
    }
}
