/*
 * Exposes a single constant flag that the main menu reads when it prepares its options.
 */
package app.base

import androidx.lifecycle.ViewModel

/**
 * State of the main menu that outlives configuration changes. [hideMoreGames] hides the
 * "more games" item (MenuActivity.onPrepareOptionsMenu); this build always offers the list of
 * other games, so it is false.
 */
class MenuViewModel : ViewModel() {
    val hideMoreGames: Boolean = false
}
