/*
 * Pairs each language choice with its stored tag; the labels are literal strings, each in its own
 * language, so they read the same whatever language the app uses.
 */
package settings

/**
 * The languages of the "language" preference. value is the BCP 47 tag stored ("default" = the
 * system's language), label the language's own name; SettingsFragment shows the first label from
 * the system_default string instead.
 */
enum class GridStyle(val value: String, val label: String) {
    DEFAULT("default", "System default"),
    ENGLISH("en", "English"),
    GERMAN("de", "Deutsch"),
    SPANISH("es", "Español"),
    FRENCH("fr", "Français"),
    ITALIAN("it", "Italiano"),
    DUTCH("nl", "Nederlands"),
    PORTUGUESE("pt", "Português"),
}
