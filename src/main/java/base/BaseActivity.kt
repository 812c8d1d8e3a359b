package base

import app.base.ThemedActivity

/**
 * Base of the shared screens that carry no main menu (About, How to play, More games, Settings,
 * Shop). It is the themed activity: the user's colour theme is applied before any view exists, and
 * the screen recreates itself when the theme was changed meanwhile.
 */
open class BaseActivity : ThemedActivity()
