/*
 * Builds the dialog from its arguments alone on each creation, so it survives recreation without
 * state of its own; the buttons act on the host activity.
 */
package reward

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cybetro.grid_puzzle.tango.R
import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity
import model.Difficulty
import util.formatElapsedTime

/**
 * Shown after a solved puzzle: the puzzle and its time, a "next puzzle" button (when there is one) and a
 * "menu" button. Arguments: difficulty_level, puzzle_index, puzzle_time, puzzle_next_enabled.
 */
class RewardDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val levels = Difficulty.entries
        // The stored level is clamped, so a missing value (read as 0) gives MILD and an
        // out-of-range one gives MILD or SUPER_FIENDISH instead of throwing.
        val level = levels[args.getInt("difficulty_level").coerceIn(0, levels.size - 1)]
        // Shown one-based: index 0 reads "#1".
        val puzzle = "${getText(level.label)} #${args.getInt("puzzle_index") + 1}"
        // A missing puzzle_time reads as 0.
        val message = getString(R.string.reward_message, puzzle, formatElapsedTime(args.getLong("puzzle_time")))
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.reward_title)
            .setMessage(message)
            .setNegativeButton(R.string.reward_menu) { _, _ ->
                activity?.finish()
            }
        // Without the flag there is no positive button, and only "menu" remains.
        if (args.getBoolean("puzzle_next_enabled")) {
            // If the host is not a TangoActivity, this button only closes the dialog.
            builder.setPositiveButton(R.string.reward_next) { _, _ ->
                (activity as? TangoActivity)?.proceedToNext()
            }
        }
        return builder.create()
    }
}
