package listeners

import model.Difficulty

/**
 * Called with the difficulty and index of the puzzle picked in a puzzle list (PuzzleListAdapter).
 * It is a Kotlin function type, so a lambda serves and ActionClickListener calls it directly.
 */
fun interface ItemSelectListener : (Difficulty, Int?) -> Unit
