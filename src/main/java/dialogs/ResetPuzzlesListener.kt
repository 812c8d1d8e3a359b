/*
 * Fetches the puzzle DAO from the shared PuzzleConverters instance on the click's thread and hands
 * the reset to a background coroutine.
 */
package dialogs

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.PuzzleConverters
import settings.SettingsFragment

/**
 * The "reset" button of the reset-puzzles dialog: clears the progress of every puzzle in the puzzle
 * database. The write runs off the main thread and is not tied to the screen, so leaving settings
 * does not cut it short.
 */
class ResetPuzzlesListener(
    fragment: SettingsFragment,
    activity: FragmentActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val dao = PuzzleConverters.getInstance().puzzlesDatabase.puzzleDao()
        // A fresh scope with no parent job, so nothing cancels it. The click returns before the
        // reset finishes, so a screen that reads right after it may still see the old progress.
        CoroutineScope(Dispatchers.IO).launch {
            dao.resetAll()
        }
    }
}
