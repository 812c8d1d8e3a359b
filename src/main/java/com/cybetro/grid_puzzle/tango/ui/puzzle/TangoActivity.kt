/*
 * Hosts one Tango puzzle by resetting the view model to the difficulty level and puzzle index in
 * the intent and showing a TangoPuzzleFragment. The toolbar, the bottom app bar and a PuzzleTimer
 * follow the view model's state. onCreate delegates to setupLayout, which calls super.onCreate and
 * builds the views before the fragment is attached. onNewIntent re-reads the extras and swaps in a
 * fresh fragment. When a puzzle sets adPending, the next resume chooses between an interstitial ad
 * and a reward dialog, and proceedToNext launches the next puzzle at the same level.
 */
package com.cybetro.grid_puzzle.tango.ui.puzzle

import ads.AdLoader
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.preference.PreferenceManager
import app.base.MenuActivity
import com.cybetro.grid_puzzle.shared.ui.settings.SettingsActivity
import com.cybetro.grid_puzzle.tango.R
import com.cybetro.grid_puzzle.tango.TangoApp
import databinding.ActivityBinding
import model.Difficulty
import edge.SystemBarView
import game.TangoPuzzleFragment
import game.TangoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.puzzle.ActivityCallbacks
import app.puzzle.PuzzleFragmentListener
import app.puzzle.TangoMenuHandler
import reward.MenuActionListener
import reward.PuzzleSelectionListener
import reward.RewardDialogFragment
import timer.PuzzleTimer

class TangoActivity : MenuActivity(), PuzzleFragmentListener, MenuActionListener, PuzzleSelectionListener {
	/**
	 * The Lazy is held directly, and viewModel reads its value, so the model is created on first
	 * access and scoped to this activity.
	 */
	val viewModelLazy = viewModels<TangoViewModel>()
	/**
	 * maybeShowAd shows this ad when it is non-null and otherwise falls back to the reward dialog.
	 */
	@JvmField var interstitialAd: AdLoader? = null
	@JvmField var pendingReload = false
	/**
	 * Set in setupLayout, so onPause and onResume depend on onCreate having run first.
	 */
	lateinit var puzzleTimer: PuzzleTimer
	lateinit var binding : ActivityBinding
	val viewModel: TangoViewModel
		get() = viewModelLazy.value

	companion object {
		const val UNSET_VALUE = 0
	}

	fun initPuzzle() {
		// Missing extras default to 0, so an intent without extras loads level 0, puzzle 0.
		val difficultyLevel = intent.getIntExtra("difficulty_level", UNSET_VALUE)
		val puzzleIndex = intent.getIntExtra("puzzle_index", UNSET_VALUE)

		binding.button.shrink()

		// The title is built from the view model after reset rather than from the raw extras;
		// puzzleIndex 4 shows as "#5".
		viewModel.reset(difficultyLevel, puzzleIndex)
		viewModel.loadPuzzle()

		// Set puzzle title
		viewModel.level.let { level ->
			title =  "${resources.getText(level.label)} #${viewModel.puzzleIndex + 1}"
		}
	}

	fun setupLayout(savedInstanceState: Bundle?) {
		// super.onCreate runs here, so this method must be called only from onCreate, and only
		// once.
		super.onCreate(savedInstanceState)
		binding = ActivityBinding.inflate(layoutInflater)

		if (Build.VERSION.SDK_INT >= 36) {
			binding.root.addView(SystemBarView(this, 7))
		}

		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		onBackPressedDispatcher.addCallback(this, ActivityCallbacks(this))

		ViewCompat.setOnApplyWindowInsetsListener(binding.layout) { v, insets ->
			val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			v.updatePadding(
				left = systemBars.left,
				top = systemBars.top,
				right = systemBars.right,
				bottom = systemBars.bottom
			)
			insets
		}

		// The application must be a TangoApp
		application as TangoApp

		binding.bottomAppBar.apply {
			menu.clear()
			inflateMenu(R.menu.tango_bottom_app_bar_menu)
			setOnMenuItemClickListener(TangoMenuHandler(this@TangoActivity))
			setNavigationIcon(R.drawable.ic_settings_24)
			setNavigationOnClickListener {
				startActivity(Intent(this@TangoActivity, SettingsActivity::class.java))
			}
		}

		// Created after the view model is available, because the timer is built with it.
		puzzleTimer = PuzzleTimer(binding.chronometer, viewModel)

		ViewCompat.setOnApplyWindowInsetsListener(binding.button, TangoMenuHandler(this))
		binding.button.setOnClickListener {
			binding.toolbar.showOverflowMenu()
		}

		// Each puzzleLoaded emission re-runs initPuzzle, which reads the intent again; the direct
		// call below covers the first load.
		viewModel.puzzleLoaded.observe(this) {
			initPuzzle()
		}

		initPuzzle()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		setupLayout(savedInstanceState)
		// Runs on every onCreate, so after recreation a new fragment replaces the restored one.
		supportFragmentManager.beginTransaction()
			.replace(R.id.fragment_container, TangoPuzzleFragment())
			.commit()
	}

	override fun onPause() {
		super.onPause()
		viewModel.active = false
		puzzleTimer.pause()
	}

	override fun onResume() {
		super.onResume()
		viewModel.active = true
		Log.d("PuzzleActivity", "Load ad (onResume).")
		// Each resume starts an ad load on Dispatchers.IO in a new scope.
		CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
			AdLoader.getInstance().load(this@TangoActivity)
		}
		val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

		// The flag is cleared explicitly as well, so a setting changed while away takes effect on
		// return.
		if (prefs.getBoolean("keep_screen_on", true)) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		}

		// Set time visible/invisible
		puzzleTimer.chronometer.visibility = when (prefs.getBoolean("show_time", true) && prefs.getBoolean(
			"show_puzzle_timer", true
		)) {
			true -> View.VISIBLE
			false -> View.INVISIBLE
		}

		// Each resume observes anew, so the observer of the previous resume goes first.
		viewModel.puzzleChanged.removeObservers(this)
		viewModel.puzzleChanged.observe(this) {
			// Not loaded stops and pauses the timer; loaded but failed or empty pauses it; loaded,
			// placed and not failed resumes it.
			if (!it.loaded) {
				puzzleTimer.stop()
				puzzleTimer.pause()
			} else {
				when (it.failed || !it.placed) {
					true -> puzzleTimer.pause()
					false -> puzzleTimer.resume()
				}
			}

			// The pan category needs at least one placement, and sharing needs a solved puzzle.
			setMenuItemEnabled(R.id.category_pan, it.placed)
			setMenuItemEnabled(R.id.menu_share, it.solved)

			// Checks run in order, so solved wins over loading; a placed, unsolved puzzle clears
			// the subtitle.
			binding.toolbar.subtitle = when {
				it.solved -> resources.getString(R.string.action_status_solved)
				it.loading -> resources.getString(R.string.action_status_loading)
				it.placed -> null
				else -> resources.getString(R.string.action_status_empty)
			}
		}
		if (viewModel.adPending) {
			// The flag is cleared before showing, so a later resume doesn't show the ad again.
			viewModel.adPending = false
			maybeShowAd()
		}
	}

	fun proceedToNext() {
		// Close the reward dialog only while the activity is still alive
		val fragment = supportFragmentManager.findFragmentByTag("rewardDialog")
		// The dialog is dismissed while allowing state loss, and never on a finishing or destroyed
		// activity.
		if (fragment != null && !isFinishing() && !isDestroyed()) {
			(fragment as RewardDialogFragment).dismissAllowingStateLoss()
		}

		// With no next puzzle nothing is started, though the dialog is still closed.
		viewModel.nextPuzzle?.let { nextIndex ->
			val app = application
			if (app != null && app is TangoApp) {
				startActivity(TangoApp.createIntent(this, viewModel.level, nextIndex))
			}
		}
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		// Replacing the stored intent lets initPuzzle read the new extras.
		setIntent(intent)
		initPuzzle()
		supportFragmentManager.beginTransaction()
			.replace(R.id.fragment_container, TangoPuzzleFragment())
			.commit()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// Up finishes this activity instead of navigating to a parent.
			android.R.id.home -> {
				finish()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	fun setMenuItemEnabled(itemId: Int, isEnabled: Boolean) {
		val item = binding.bottomAppBar.menu.findItem(itemId)

		item.isEnabled = isEnabled

		// Alpha 255 is fully opaque, and 70 dims a disabled icon.
		item.icon?.alpha = when {
			isEnabled -> 255
			else -> 70
		}
	}

	override fun maybeShowAd() {
		val app = application as TangoApp

		val now = System.currentTimeMillis()
		// Puzzles 0 to 2 of MILD never get an ad; any other level, or index 3 and above, is
		// eligible.
		var doShowAd = (
			viewModel.level != Difficulty.MILD
				|| viewModel.puzzleIndex >= 3
		)

		if (doShowAd) {
			// The threshold is 120000 ms; with startTime 0 and now 130000 the ad shows and
			// startTime becomes 130000, restarting the window.
			doShowAd = (now - app.startTime) > 60000 * 2

			if (doShowAd) {
				app.startTime = now
			}
		}

		if (doShowAd) {
			if (interstitialAd == null) {
				Log.d("PuzzleActivity", "Ad not shown, none loaded.")
				// The reward dialog stands in whenever no ad is shown; after an interstitial is
				// shown, this method opens no dialog.
				showRewardDialog()
			} else {
				Log.d("PuzzleActivity", "Show ad.")
				interstitialAd?.show(this)
			}
		} else {
			Log.d("PuzzleActivity", "Ad not shown, to soon or first 3 puzzles.")
			showRewardDialog()
		}
	}

	fun showRewardDialog() {
		// With no session the dialog reports 0 ms.
		val elapsedMillis = viewModel.session?.elapsedMillis ?: 0L

		val difficultyLevel = viewModel.difficultyLevel
		val puzzleIndex = viewModel.puzzleIndex
		val hasNextPuzzle = viewModel.nextPuzzle != null

		val dialog = RewardDialogFragment().apply {
			arguments = Bundle().apply {
				putInt("difficulty_level", difficultyLevel)
				putInt("puzzle_index", puzzleIndex)
				putLong("puzzle_time", elapsedMillis)
				putBoolean("puzzle_next_enabled", hasNextPuzzle)
			}
		}

		// Showing is skipped on a finishing or destroyed activity to avoid a fragment transaction
		// on a dead host.
		if (!isFinishing() && !isDestroyed()) {
			dialog.show(supportFragmentManager, "rewardDialog")
		}
	}
}
