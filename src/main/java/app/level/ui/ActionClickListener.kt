/*
 * One click listener class serves several screens: kind picks the branch, and target and payload
 * are cast to the types that branch expects. Nothing checks these casts against kind, so each
 * construction must pair a kind with a matching target and payload or the click throws
 * ClassCastException. Any kind other than 0 to 5, negative values included, runs a wrapped
 * listener and then dismisses a Snackbar.
 */
package app.level.ui

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.billing.BillingRepository as BillingManager
import app.links.Links
import model.Difficulty
import app.puzzle.db.PuzzleSummary
import data_repo.db.ProductEntity
import shop.ShopFragment as StoreFragment
import app.tango.main.MainFragment
import app.tango.main.MainFragmentListener
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import com.cybetro.grid_puzzle.shared.ui.main.MainActivity
import com.cybetro.grid_puzzle.shared.ui.more_puzzle_games.MorePuzzleGamesActivity
import com.cybetro.grid_puzzle.tango.TangoApp

class ActionClickListener(
    private val target: Any,
    private val kind: Int,
    private val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val b = target as LevelActivity
                val viewModel = b.viewModel
                val n = payload as Int
                val app = b.application as TangoApp
                // Opens the puzzle at index n for the difficulty the view model holds at click
                // time, using the intent the application class builds.
                b.startActivity(TangoApp.createIntent(b, viewModel.difficulty, n))
            }

            1 -> {
                val b = target as MainFragment
                val activity = b.activity
                // Nothing happens when the fragment is detached or its activity does not implement
                // MainFragmentListener.
                if (activity != null && activity is MainFragmentListener) {
                    val context = activity as MainActivity
                    val c = payload as Difficulty
                    context.startActivity(Intent(context, LevelActivity::class.java).apply {
                        // The difficulty travels as its ordinal, so the receiver must map the int
                        // back through the enum's order; the first constant is sent as 0.
                        putExtra("difficulty_level", c.ordinal)
                    })
                }
            }

            2 -> {
                val b = target as (Difficulty, Int?) -> Unit
                val summary = payload as PuzzleSummary
                // The callback receives the summary's difficulty and index in that order.
                b(summary.difficulty, summary.index)
            }

            3 -> {
                val b = target as MorePuzzleGamesActivity
                val n = payload as String
                Links.open(b, n)
            }

            4 -> {
                val b = target as StoreFragment
                b.activity?.let {
                    // A fragment without an activity skips the purchase, since the billing call
                    // needs one.
                    BillingManager.getInstance().purchase(it, payload as ProductEntity)
                }
            }

            5 -> {
                val b = target as FragmentActivity
                val product = payload as ProductEntity
                BillingManager.getInstance().purchase(b, product)
            }

            else -> {
                val b: BaseTransientBottomBar<*> = target as Snackbar
                val n = payload as View.OnClickListener
                // The wrapped listener runs first, then the Snackbar is dismissed.
                n.onClick(view)
                b.dismiss()
            }
        }
    }
}
