/*
 * Handles the puzzle screen's bottom-bar actions and the title button's insets. Every action reads
 * the current grid from the activity's view model and does nothing when no session is loaded. Cell
 * changes go through viewModel.applyMove as one PuzzleMove, so undo reverts them together.
 * showSolution only toggles marks and republishes the state. hint and showSolution both take the
 * first explanation from grid.findFirstHint, so they point at the same deduction.
 */
package app.puzzle

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.grid2.CellMark
import app.grid2.GridCellMarker
import com.cybetro.grid_puzzle.tango.R
import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity
import move.Hint
import move.PuzzleMove
import util.formatElapsedTime

/**
 * The puzzle screen's bottom-bar tools (tango_bottom_app_bar_menu): undo, redo, hint (applies the solver's next
 * deduction and explains it), clear, show solution (marks the cells of the next deduction and its reasons), share.
 * Also the insets listener of the title button.
 */
class TangoMenuHandler(private val activity: TangoActivity) : Toolbar.OnMenuItemClickListener, OnApplyWindowInsetsListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = activity.viewModel
        // Unknown ids return false so the toolbar can pass the item on to other handling.
        when (item.itemId) {
            R.id.action_undo -> viewModel.undo()
            R.id.action_redo -> viewModel.redo()
            R.id.action_hint -> hint()
            R.id.action_clear -> clear()
            R.id.action_show_solution -> showSolution()
            R.id.menu_share -> share()
            else -> return false
        }
        return true
    }

    /** With a broken rule, explains it; otherwise fills the cells of the solver's next deduction as one move and explains it. */
    private fun hint() {
        val viewModel = activity.viewModel
        val grid = viewModel.session?.grid ?: return
        val error = grid.result
        // A broken rule takes priority: the first error's message is shown and the board is left
        // unchanged.
        if (error != null && error.items.isNotEmpty()) {
            toast((error.items[0] as GridCellMarker).message.format(activity))
            return
        }
        val explanation = grid.findFirstHint()
        val hints = grid.findFirstIssue()
        // The explanation and the list of changes are both needed; if either is missing, nothing
        // is filled.
        if (explanation == null || hints == null) {
            toast(activity.getString(R.string.tango_no_hint))
            return
        }
        // The check that found the deduction lists its finds in every line; the hint fills the cells it explains.
        val marker = explanation.next()
        // Only cells marked HIGHLIGHT_A in the explanation are filled; for example, if the check
        // finds six cells across three lines but explains two, only those two change.
        val explained = marker.marks.indicesFor(CellMark.HIGHLIGHT_A).toSet()
        // distinctBy keeps the first change for each cell, so a cell listed twice still yields one
        // Hint.
        val changes = hints.filter { it.cell in explained }.distinctBy { it.cell }
            .map { Hint(it.cell, 0, grid.shadeAt(it.cell), it.newShade, false) }
        viewModel.applyMove(PuzzleMove(changes))
        toast(marker.message.format(activity))
    }

    /** Empties every cell the player shaded, as one move that undo brings back. */
    private fun clear() {
        val viewModel = activity.viewModel
        val grid = viewModel.session?.grid ?: return
        // Locked cells, fixed cells and already empty cells are skipped; a board with three shaded
        // player cells gives a move of three Hints, each back to shade 0.
        val changes = grid.cells.filter { !it.locked && !it.fixedValue && it.shade != 0 }
            .map { Hint(it.index, 0, it.shade, 0, false) }
        viewModel.applyMove(PuzzleMove(changes))
    }

    /** Toggles the marks of the next deduction on the board (cells to fill, the cells that force them). */
    private fun showSolution() {
        val viewModel = activity.viewModel
        val grid = viewModel.session?.grid ?: return
        // The first tap marks and explains the deduction; a second tap removes the marks.
        if (!viewModel.showSolution) {
            val explanation = grid.findFirstHint()
            if (explanation == null) {
                toast(activity.getString(R.string.tango_no_hint))
                return
            }
            val marker = explanation.next()
            // The marks are written onto the grid directly, not through applyMove.
            marker.applyMarks(grid)
            viewModel.showSolution = true
            toast(marker.message.format(activity))
        } else {
            viewModel.showSolution = false
            // Turning the marks off runs updateCompletion on the grid instead of undoing the
            // marks.
            grid.updateCompletion()
        }
        // Both branches publish so the board redraws; the no-hint case returned before reaching
        // this.
        viewModel.publish()
    }

    private fun share() {
        val viewModel = activity.viewModel
        // Without a session, the shared time is zero.
        val time = formatElapsedTime(viewModel.session?.elapsedMillis ?: 0L)
        // Puzzle numbers are shown from 1, so puzzleIndex 0 appears as #1.
        val puzzle = "${activity.getText(viewModel.level.label)} #${viewModel.puzzleIndex + 1}"
        val text = activity.getString(R.string.tango_share_text, activity.getString(R.string.app_name), puzzle, time)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A chooser with no title lets the user pick the target app on every share.
        activity.startActivity(Intent.createChooser(send, null))
    }

    private fun toast(text: CharSequence) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
    }

    /** Keeps the title button clear of the display cutout at the sides. */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        // The shift is the left cutout minus the right one: a 80 px left cutout with none on the
        // right moves the button 80 px right, and equal cutouts leave it in place.
        v.translationX = (cutout.left - cutout.right).toFloat()
        // Hands the insets on to the view's default handling and returns that result.
        return ViewCompat.onApplyWindowInsets(v, insets)
    }
}
