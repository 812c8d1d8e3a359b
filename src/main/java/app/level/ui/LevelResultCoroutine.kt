/*
 * Loads a stored value for the current difficulty at index -1 and hands it, possibly null, to a
 * UiRunnable of kind 2 posted to the UI thread, so views are touched only on that thread.
 */
package app.level.ui

import app.db.UiRunnable
import repository.PuzzleConverters
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import kotlinx.coroutines.CoroutineScope

class LevelResultCoroutine(
    private val activity: LevelActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val store = PuzzleConverters.getLoader()
        val difficulty = activity.viewModel.difficulty.ordinal
        val result = store.load(difficulty, -1) as Int?
        activity.runOnUiThread(
            UiRunnable(activity, 2, result)
        )
    }
}
