/*
 * Builds the More games list when the view is created: one MaterialButton for each entry of a
 * fixed name-and-slug table, each wired to open the games page for its slug. The host must be a
 * MorePuzzleGamesActivity, because the click listener is built with it.
 */
package app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.level.ui.ActionClickListener
import com.cybetro.grid_puzzle.shared.ui.more_puzzle_games.MorePuzzleGamesActivity
import com.cybetro.grid_puzzle.tango.R
import com.google.android.material.button.MaterialButton

/** The list of the maker's other puzzle games; a tap opens the game's page. */
class GameListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_game_list, container, false)
        val list = root.findViewById<LinearLayout>(R.id.game_list)
        // Any other host throws ClassCastException when the view is created.
        val activity = requireActivity() as MorePuzzleGamesActivity
        for ((name, slug) in GAMES) {
            // Inflated against the list with attachToRoot false so its layout parameters come from
            // the LinearLayout, then added explicitly.
            val row = inflater.inflate(R.layout.game_list_item, list, false) as MaterialButton
            row.text = name
            // ActionClickListener kind 3 receives the full page address: the base, a slash, then
            // the slug.
            row.setOnClickListener(ActionClickListener(activity, 3, "$GAMES_URL/$slug"))
            list.addView(row)
        }
        return root
    }

    private companion object {
        const val GAMES_URL = "https://puzzlemaker.example/puzzle_games"
        /**
         * The order of this list is the order on screen.
         */
        val GAMES = listOf(
            "Sudoku" to "sudoku",
            "Killer Sudoku" to "killer_sudoku",
            "Kakuro" to "kakuro",
            "Nonogram" to "nonogram",
            "Queens" to "queens",
            "Zip" to "zip",
        )
    }
}
