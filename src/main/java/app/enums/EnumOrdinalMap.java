package app.enums;

public abstract class EnumOrdinalMap {
    /**
     * The map that maps the ordinal of enum constants to the switch_case statement
     */
    public static final int[] ordinalMap = new int[1]; // one slot is all it sets

    static {
        // Catching NoSuchFieldError keeps class initialisation from failing; unset slots stay
        // zero.
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
