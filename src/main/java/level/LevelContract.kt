package level

/** Contract of the screen that hosts [LevelFragment] (LevelActivity). */
interface LevelContract
