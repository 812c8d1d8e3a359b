/*
 * The one callback a puzzle fragment's host implements, called after a puzzle is solved.
 */
package app.puzzle

/**
 * Host of a PuzzleFragment (checked in onAttach): after a solved puzzle it shows an ad or the reward dialog.
 */
interface PuzzleFragmentListener {
    fun maybeShowAd()
}
