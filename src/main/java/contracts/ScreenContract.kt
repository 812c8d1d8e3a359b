package contracts

/** Marks a screen that shows the main menu and the standard toolbar (LevelActivity). */
interface ScreenContract
