/*
 * Builds one screen's puzzle list from the database singleton that PuzzleConverters holds, so it
 * must be created after PuzzleLoader.init has run.
 */
package level

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.puzzle.db.ActivePuzzlesQuery
import model.Difficulty
import repository.PuzzleConverters

/**
 * State of the level screen: the [difficulty] it shows and the live list of its active puzzles
 * (re-queried whenever the puzzle table changes).
 */
class LevelViewModel(val difficulty: Difficulty) : ViewModel() {

    /**
     * getInstance throws IllegalStateException until the repository is set up, so constructing
     * this model before TangoApp.onCreate fails.
     */
    private val dao = PuzzleConverters.getInstance().puzzlesDatabase.puzzleDao()

    /**
     * Room reruns ActivePuzzlesQuery with the level's ordinal (FIENDISH gives 2) each time the
     * table is invalidated while the LiveData has an observer.
     */
    val puzzles: LiveData<Any?> = dao.database.invalidationTracker.createLiveData(
        arrayOf("puzzle"), false, ActivePuzzlesQuery(difficulty.ordinal, dao)
    )
}
