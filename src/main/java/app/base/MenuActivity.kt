/*
 * Gives subclasses one shared options menu and keeps its visible items up to date. onCreate
 * observes the app-wide menu status and calls invalidateOptionsMenu on each change, so the menu is
 * rebuilt and onPrepareOptionsMenu runs again. onPrepareOptionsMenu hides the intro and more-games
 * items based on app and view model state. onOptionsItemSelected opens the screen for the chosen
 * item.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import services.AppServices
import com.cybetro.grid_puzzle.shared.ui.about.AboutActivity
import com.cybetro.grid_puzzle.shared.ui.how_to_play.HowToPlayActivity
import com.cybetro.grid_puzzle.shared.ui.intro.IntroActivity
import com.cybetro.grid_puzzle.shared.ui.more_puzzle_games.MorePuzzleGamesActivity
import com.cybetro.grid_puzzle.shared.ui.settings.SettingsActivity
import com.cybetro.grid_puzzle.shared.ui.shop.ShopActivity
import com.cybetro.grid_puzzle.tango.R
import com.cybetro.grid_puzzle.tango.TangoApp

abstract class MenuActivity : ThemedActivity() {

    /**
     * Created lazily on first access and scoped to this activity; only hideMoreGames is read from
     * it.
     */
    private val viewModel: MenuViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as the lifecycle owner limits updates to when the activity is started and
        // removes the observer when it is destroyed.
        AppServices.current()
            .menuStatus
            .observe(
                this,
                {
                    invalidateOptionsMenu()
                })
    }

    /**
     * Final so that every subclass shows this same menu; returning true makes it visible.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            R.menu.main_menu,
            menu
        )
        return true
    }

    /**
     * Each recognised item starts its screen and returns true to mark the tap handled. Unknown IDs
     * go to the superclass, which covers items such as the home button.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.item_how_to_play -> {
                val intent = Intent(
                    this,
                    HowToPlayActivity::class.java
                )
                startActivity(intent)
                return true
            }
            R.id.item_more_games -> {
                val intent = Intent(
                    this,
                    MorePuzzleGamesActivity::class.java
                )
                startActivity(intent)
                return true
            }
            R.id.item_settings -> {
                val intent = Intent(
                    this,
                    SettingsActivity::class.java
                )
                startActivity(intent)
                return true
            }
            R.id.item_shop -> {
                val intent = Intent(
                    this,
                    ShopActivity::class.java
                )
                startActivity(intent)
                return true
            }
            R.id.item_about -> {
                val intent = Intent(
                    this,
                    AboutActivity::class.java
                )
                startActivity(intent)
                return true
            }
            R.id.item_intro -> {
                val intent = Intent(
                    this,
                    IntroActivity::class.java
                )
                startActivity(intent)
                return true
            }
            else -> return super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * Final so that subclasses cannot change the hiding rules. Items are only ever hidden here,
     * never shown, so visible items keep the state they were inflated with.
     */
    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)

        // The intro item is shown only while the app's autoSaveEnabled flag is true; the safe call
        // skips items missing from the menu.
        if (!(application as TangoApp).autoSaveEnabled) {
            menu.findItem(R.id.item_intro)?.isVisible =
                false
        }

        if (viewModel.hideMoreGames) {
            menu.findItem(R.id.item_more_games)?.isVisible =
                false
        }

        return true
    }

}
