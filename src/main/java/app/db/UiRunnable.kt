/*
 * Updates the level screen's floating button on the UI thread from one looked-up puzzle index.
 * With an index, it wires a click that opens that puzzle and shows the button; with null, it
 * clears the listener and hides the button.
 */
package app.db

import android.view.View
import app.level.ui.ActionClickListener
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity

/**
 * Runs on the UI thread with the first unfinished puzzle of the level screen's difficulty
 * (LevelResultCoroutine): shows the floating "next unfinished" button, which opens that puzzle,
 * or hides it when every puzzle is finished ([result] null).
 */
class UiRunnable(private val activity: LevelActivity, kind: Int, private val result: Int?) : Runnable {
    override fun run() {
        val fab = activity.binding.fab
        if (result == null) {
            fab.setOnClickListener(null)
            // GONE also frees the space the button took in the layout.
            fab.visibility = View.GONE
        } else {
            fab.setOnClickListener(ActionClickListener(activity, 0, result))
            fab.visibility = View.VISIBLE
        }
    }
}
