/*
 * Saves values through the loader, keyed by the ordinal of the difficulty the activity's view
 * model holds when the coroutine runs.
 */
package app.level.ui

import loader.PuzzleLoader
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import kotlinx.coroutines.CoroutineScope

class LevelStoreCoroutine(
    private val store: PuzzleLoader,
    private val activity: LevelActivity,
    private val values: IntArray,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val difficulty = activity.viewModel.difficulty.ordinal
        store.save(difficulty, values)
    }
}
