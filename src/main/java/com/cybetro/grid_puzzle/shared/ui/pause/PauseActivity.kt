/*
 * Shows a pause screen listing the app name, the puzzle's difficulty with a one-based puzzle
 * number, and the elapsed time, all taken from the launching intent's extras. The continue button
 * only finishes the activity, which returns to whatever screen started it. The time appears only
 * when both timer preferences allow it.
 */
package com.cybetro.grid_puzzle.shared.ui.pause

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.preference.PreferenceManager
import app.base.ThemedActivity
import binding.PauseBinding
import com.cybetro.grid_puzzle.tango.TangoApp
import model.Difficulty
import edge.SystemBarView
import util.formatElapsedTime

class PauseActivity : ThemedActivity() {
	lateinit var binding : PauseBinding

	companion object {
		const val UNSET_VALUE = 0
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = PauseBinding.inflate(layoutInflater)

		// On API 36 and above, the SystemBarView is added to the root before setContentView, so it
		// is part of the content from the start.
		if (Build.VERSION.SDK_INT >= 36) {
			binding.root.addView(SystemBarView(this, 6))
		}

		setContentView(binding.root)

		// Set app name
		val app: TangoApp = application as TangoApp
		binding.appNameText.text = TangoApp.getAppName(this)

		// Set puzzle title
		val difficultyLevel: Int = intent.getIntExtra("difficulty_level", -1)
		val puzzleIndex: Int = intent.getIntExtra("puzzle_index", -1)

		// Both extras default to -1, so the title stays unset unless both were supplied; index 0
		// shows as "#1".
		if (difficultyLevel > -1 && puzzleIndex > -1) {
			val level: Difficulty = Difficulty.levels[difficultyLevel]

			binding.difficultyText.text = "${resources.getText(level.label)} #${puzzleIndex + 1}"
		}

		// Set time
		val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

		// Both preferences default to true, and either one set to false leaves the time text
		// untouched.
		if (prefs.getBoolean("show_time", true) && prefs.getBoolean("show_puzzle_timer", true)) {
			val puzzleTime: Long = intent.getLongExtra("puzzle_time", -1L)

			// A missing "puzzle_time" extra reads as -1 and leaves the time text unset.
			if (puzzleTime > -1) {
				binding.timeText.text = formatElapsedTime(puzzleTime)
			}
		}

		// Continue button
		binding.button.setOnClickListener { finish() }
	}
}
