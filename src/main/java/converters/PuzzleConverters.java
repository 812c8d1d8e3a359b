/*
 * Converts Difficulty values to and from their ordinal, and turns int and boolean arrays and
 * matrices into text for storage and back. Each matrix method handles its rows through the
 * matching array method, and every method passes null straight through.
 */
package converters;

import model.Difficulty;

/**
 * Room type converters of the puzzle table. Arrays are stored as text: numbers separated by ',' (booleans as 1/0),
 * matrix rows separated by ';'. A null value gives null both ways; the level is its ordinal.
 */
public final class PuzzleConverters {

    /**
     * An ordinal outside Difficulty.values() throws ArrayIndexOutOfBoundsException rather than
     * returning null.
     */
    public static Difficulty toDifficulty(Integer ordinal) {
        return ordinal == null ? null : Difficulty.values()[ordinal];
    }

    public static Difficulty toDifficultyLevel(Integer ordinal) {
        return toDifficulty(ordinal);
    }

    public static Integer fromDifficulty(Difficulty level) {
        return level == null ? null : level.ordinal();
    }

    /**
     * Example: {3, 0, 12} gives "3,0,12"; an empty array gives "".
     */
    public static String fromIntArray(int[] array) {
        if (array == null) return null;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) text.append(',');
            text.append(array[i]);
        }
        return text.toString();
    }

    public static int[] toIntArray(String text) {
        if (text == null) return null;
        // The empty string needs its own case, because split would yield one empty part and
        // parseInt would throw on it.
        if (text.isEmpty()) return new int[0];
        // Limit -1 keeps trailing empty parts, so "1," yields two parts and parseInt throws
        // NumberFormatException on the empty one, as it does on any non-number.
        String[] parts = text.split(",", -1);
        int[] array = new int[parts.length];
        for (int i = 0; i < parts.length; i++) array[i] = Integer.parseInt(parts[i]);
        return array;
    }

    public static String fromBooleanArray(boolean[] array) {
        if (array == null) return null;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) text.append(',');
            text.append(array[i] ? '1' : '0');
        }
        return text.toString();
    }

    public static boolean[] toBooleanArray(String text) {
        if (text == null) return null;
        if (text.isEmpty()) return new boolean[0];
        String[] parts = text.split(",", -1);
        boolean[] array = new boolean[parts.length];
        // Only the exact token "0" is false and anything else is true: "1,0,x" gives true, false,
        // true.
        for (int i = 0; i < parts.length; i++) array[i] = !parts[i].equals("0");
        return array;
    }

    /**
     * Example: {{1, 2}, {3}} gives "1,2;3".
     */
    public static String fromIntMatrix(int[][] matrix) {
        if (matrix == null) return null;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < matrix.length; i++) {
            if (i > 0) text.append(';');
            text.append(fromIntArray(matrix[i]));
        }
        return text.toString();
    }

    public static int[][] toIntMatrix(String text) {
        if (text == null) return null;
        if (text.isEmpty()) return new int[0][];
        // Each row goes through toIntArray, so an empty row decodes to an empty array: "1;;2"
        // gives {{1}, {}, {2}}.
        String[] rows = text.split(";", -1);
        int[][] matrix = new int[rows.length][];
        for (int i = 0; i < rows.length; i++) matrix[i] = toIntArray(rows[i]);
        return matrix;
    }

    public static String fromBooleanMatrix(boolean[][] matrix) {
        if (matrix == null) return null;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < matrix.length; i++) {
            if (i > 0) text.append(';');
            text.append(fromBooleanArray(matrix[i]));
        }
        return text.toString();
    }

    public static boolean[][] toBooleanMatrix(String text) {
        if (text == null) return null;
        if (text.isEmpty()) return new boolean[0][];
        // Splits rows the same way as toIntMatrix, with each row decoded by toBooleanArray.
        String[] rows = text.split(";", -1);
        boolean[][] matrix = new boolean[rows.length][];
        for (int i = 0; i < rows.length; i++) matrix[i] = toBooleanArray(rows[i]);
        return matrix;
    }
}
