/*
 * Turns the text of one puzzle file into GridSpec rows ready for insertion. The first bad line
 * fails the whole file with an IOException that names the level, the file and the line. parse
 * reads line by line, derives the grid size from the cell field, checks the other fields' lengths
 * against it, and converts each field through digits; error builds every message in one form.
 */
package parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.puzzle.db.GridSpec;
import model.Difficulty;

/**
 * Reads one puzzle file (already un-gzipped): one puzzle per line, three fields separated by blanks, all digits:
 * <pre>
 *   cells     n*n digits, row-major: 0 empty, 1 or 2 a given shade
 *   signs     2n(n-1) digits in PuzzleSolver's layout (first the sign below each cell of rows 0..n-2, then the
 *             sign right of each cell, column by column): 0 none, 1 '=', 2 'x'
 *   solution  n*n digits 1 or 2
 * </pre>
 * Empty lines are skipped. The k-th puzzle of the file gets puzzleIndex offset + k. The rows come back active, in
 * pack 0; the importer sets the pack.
 */
public final class PuzzleParser {
    public final Difficulty level;
    public final int fileIndex;
    public final int offset;

    public PuzzleParser(Difficulty level, int fileIndex, int offset) {
        this.level = level;
        this.fileIndex = fileIndex;
        this.offset = offset;
    }

    public ArrayList<GridSpec> parse(InputStream input) throws IOException {
        // US-ASCII fits files of digits and blanks; any other byte decodes to a character that
        // digits rejects.
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.US_ASCII));
        ArrayList<GridSpec> puzzles = new ArrayList<>();
        String line;
        int lineNumber = 0;
        while ((line = reader.readLine()) != null) {
            // Counted before the empty-line skip, so reported numbers match the file's own lines.
            lineNumber++;
            line = line.trim();
            if (line.isEmpty()) continue;
            // The trim above keeps a leading blank from producing an empty first field.
            String[] fields = line.split("\\s+");
            if (fields.length != 3) throw error(lineNumber, "expected 3 fields, found " + fields.length);
            int cellCount = fields[0].length();
            // Example: 36 cell digits give n = 6; 35 digits would also round to 6 and then fail
            // the square check.
            int n = (int) Math.round(Math.sqrt(cellCount));
            // n < 2 rules out a one-cell grid, which has no signs (2·1·0 = 0).
            if (n * n != cellCount || n < 2) throw error(lineNumber, "cells are not a square");
            int[] shades = digits(fields[0], cellCount, lineNumber);
            // For n = 6 this needs 2·6·5 = 60 sign digits.
            int[] signs = digits(fields[1], 2 * n * (n - 1), lineNumber);
            int[] solution = digits(fields[2], cellCount, lineNumber);
            boolean[] given = new boolean[cellCount];
            // A cell is given exactly when its starting shade is non-zero.
            for (int i = 0; i < cellCount; i++) given[i] = shades[i] != 0;
            // puzzles.size() counts only the puzzles already parsed, so empty lines leave no gaps:
            // with offset 100 the third puzzle gets 102. given.clone() hands the row a second,
            // independent copy of the flags.
            puzzles.add(new GridSpec(level, 0, offset + puzzles.size(), n, n, null, null, null, null, null,
                    solution, given, shades, given.clone(), null, null, null, signs, true));
        }
        return puzzles;
    }

    private int[] digits(String text, int length, int lineNumber) throws IOException {
        // The length is checked before any digit is read.
        if (text.length() != length) throw error(lineNumber, "expected " + length + " digits: " + text);
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            int digit = text.charAt(i) - '0';
            // The subtraction puts letters, blanks and the digits 3 to 9 outside 0..2, so one
            // range check rejects them all.
            if (digit < 0 || digit > 2) throw error(lineNumber, "not 0, 1 or 2: " + text.charAt(i));
            values[i] = digit;
        }
        return values;
    }

    private IOException error(int lineNumber, String message) {
        return new IOException(level + " file " + fileIndex + ", line " + lineNumber + ": " + message);
    }
}
