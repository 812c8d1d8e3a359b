/*
 * Picks its action by whether a difficulty was given. With one, the click hands that difficulty
 * and the puzzle index to the hosting activity. Without one, it starts LevelActivity for the
 * difficulty taken from the view model's in-progress map.
 */
package app.tango.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import com.cybetro.grid_puzzle.tango.TangoApp
import model.Difficulty

/**
 * Click listener of two main-screen buttons:
 * - the "level" button (`LevelClickListener(app, activity, fragment)`): opens the level screen of
 *   the difficulty whose puzzle is in progress, or of the first difficulty;
 * - the continue button (`LevelClickListener(fragment, difficulty, puzzleIndex)`): opens that puzzle
 *   through the host's [MainFragmentListener.onOpenPuzzle].
 */
class LevelClickListener private constructor(
    private val fragment: MainFragment,
    private val activity: FragmentActivity?,
    private val difficulty: Difficulty?,
    private val puzzleIndex: Int,
) : View.OnClickListener {

    constructor(app: TangoApp, activity: FragmentActivity, fragment: MainFragment) :
        this(fragment, activity, null, -1)

    constructor(fragment: MainFragment, difficulty: Difficulty, puzzleIndex: Int) :
        this(fragment, null, difficulty, puzzleIndex)

    override fun onClick(view: View) {
        // If the fragment's activity does not implement MainFragmentListener, the click does
        // nothing.
        if (difficulty != null) {
            (fragment.activity as? MainFragmentListener)?.onOpenPuzzle(difficulty, puzzleIndex)
            return
        }
        val host = activity ?: return
        // Because of the order MainLists.unfinishedPerDifficulty builds, the map's first non-null
        // entry is the most recently played unfinished difficulty. An unset map, or one whose
        // entries are all null, falls back to MILD.
        val inProgress = fragment.viewModel.inProgressPuzzles.value
            ?.entries?.firstOrNull { it.value != null }?.key
        val level = inProgress ?: Difficulty.MILD
        // The difficulty is passed as its ordinal under the difficulty_level extra.
        host.startActivity(Intent(host, LevelActivity::class.java).putExtra("difficulty_level", level.ordinal))
    }
}
