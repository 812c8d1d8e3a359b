package app.tango.main

import model.Difficulty

/**
 * Host of [MainFragment] (checked in onAttach; implemented by MainActivity, which imports it as
 * main.MainHost): starts the screens the main screen leads to.
 */
interface MainFragmentListener {
    /** A difficulty button: open the puzzles of that difficulty. */
    fun onNewPuzzle(difficulty: Difficulty)

    /** A recent puzzle or the continue button: open that puzzle (null: the first one). */
    fun onOpenPuzzle(difficulty: Difficulty, puzzleIndex: Int?)
}
