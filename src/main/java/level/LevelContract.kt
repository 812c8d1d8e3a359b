package level

/**
 * Contract of a screen that hosts [LevelFragment] (LevelActivity): the fragment checks it on attach
 * and opens puzzles through the host.
 */
interface LevelContract
