package game

/**
 * What the puzzle screen shows: [loaded] a session exists, [failed] loading failed, [placed] the puzzle is on the
 * board and playable, [solved] it is solved, [loading] a load is running.
 */
data class PuzzleState(
    val loaded: Boolean,
    val failed: Boolean,
    val placed: Boolean,
    val solved: Boolean,
    val loading: Boolean,
)
