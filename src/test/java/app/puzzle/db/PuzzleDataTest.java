/*
 * Robolectric tests of the puzzle data: the first-start import of gzip raw files into the puzzle
 * database, pack activation on purchase, progress kept across a restart, the line parser, the
 * column converters, and the DAO queries behind next-unfinished, statistics, the recent list and
 * reset. Expected counts come straight from the raw resources and are compared with what the DAO
 * and screens report. Each level has ten files and each pack two of them, so pack p is files 2p
 * and 2p+1; puzzle numbers start at 100 × file, so pack 1 begins at 200.
 */
package app.puzzle.db;

import static com.cybetro.grid_puzzle.tango.AppDriver.await;
import static com.cybetro.grid_puzzle.tango.AppDriver.dao;
import static com.cybetro.grid_puzzle.tango.AppDriver.launch;
import static com.cybetro.grid_puzzle.tango.AppDriver.next;
import static com.cybetro.grid_puzzle.tango.AppDriver.offMain;
import static com.cybetro.grid_puzzle.tango.AppDriver.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import billingclient.PlayBillingClient;
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase;
import com.cybetro.grid_puzzle.tango.R;
import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;
import com.cybetro.grid_puzzle.tango.ui.puzzle.view.TangoView;
import converters.PuzzleConverters;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;
import model.Difficulty;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import parser.PuzzleParser;

/** Job 12 (puzzle data) from the app's start, and the data rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleDataTest {
    private static final int FIRST_RAW = 2131886084; // mild_0 .. super_fiendish_9, ten a level

    @After
    public void forgetPurchases() {
        PlayBillingClient.clearPurchasesForTest();
    }

    /** Puzzles (non-empty lines) in the raw files of one level, file indices from .. to - 1. */
    private static int rawPuzzles(int level, int from, int to) throws IOException {
        Context context = ApplicationProvider.getApplicationContext();
        int count = 0;
        for (int file = from; file < to; file++) {
            // The raw id of level L, file f is FIRST_RAW + 10L + f, e.g. FIRST_RAW + 23 for level
            // 2, file 3; this holds only while those resources get consecutive ids in that order.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(
                    context.getResources().openRawResource(FIRST_RAW + 10 * level + file)), StandardCharsets.US_ASCII))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) count++;
                }
            }
        }
        return count;
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Measures and lays out by hand at 720 × 4000 px so the RecyclerView creates child rows,
        // which getChildAt needs; the tall height keeps many rows on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static int allRaw() throws IOException {
        int all = 0;
        // All ten files of all four levels, every pack.
        for (int level = 0; level < 4; level++) all += rawPuzzles(level, 0, 10);
        return all;
    }

    @Test
    public void firstStartImportsEveryPackAndTheScreensListTheFreeOne() throws Exception {
        Activity main = launch();
        int all = allRaw();
        // The import is done once the count over pack range 0 to 5 equals the raw total.
        await(() -> offMain(() -> dao().countInPacks(0, 5)) == all);
        for (int level = 0; level < 4; level++) {
            final int l = level;
            List<PuzzleSummary> active = offMain(() -> dao().getActivePuzzles(l));
            // After a first start only files 0 and 1 of each level are active, and each active row
            // belongs to pack 0.
            assertEquals(rawPuzzles(level, 0, 2), active.size());
            for (PuzzleSummary puzzle : active) assertEquals(0, puzzle.pack);
        }
        main.findViewById(R.id.new_fiendish_button).performClick();
        Activity level = next(main);
        // The fiendish button is level 2, hence active(2).
        await(() -> list(level, R.id.level_list).getAdapter().getItemCount() == active(2));
        RecyclerView rows = list(level, R.id.level_list);
        String first = ((TextView) rows.getChildAt(0).findViewById(R.id.row_title)).getText().toString();
        // Titles count from 1: row 0 reads …#1, while row 1 opens index 1 below.
        assertTrue(first, first.endsWith("#1"));
        // a row opens its puzzle, read back from the database
        rows.getChildAt(1).performClick();
        TangoActivity tango = next(level);
        await(() -> tango.getViewModel().activeSession != null);
        GridSpec row = offMain(() -> dao().getPuzzle(2, 1));
        // Equal shades show that the screen reads its puzzle back from the database.
        assertArrayEquals(row.shades, tango.getViewModel().activeSession.grid.shades());
    }

    private static int active(int level) {
        return offMain(() -> dao().getActivePuzzles(level).size());
    }

    @Test
    public void aBoughtExpansionActivatesItsPackOnEveryLevel() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.new_mild_button).performClick();
        Activity level = next(main);
        // Level 0, files 0 and 1: pack 0.
        int free = rawPuzzles(0, 0, 2);
        await(() -> list(level, R.id.level_list).getAdapter().getItemCount() == free);
        // The level screen's action button opens the shop.
        level.findViewById(R.id.level_action_button).performClick();
        Activity shop = next(level);
        ViewGroup products = shop.findViewById(R.id.shop_products);
        await(() -> products.getChildCount() == 5);
        // Registering the product on the store side before the click makes the buy succeed.
        PlayBillingClient.setPurchaseForTest("bd.tango.expansion.00");
        View expansion = null;
        for (int i = 0; i < products.getChildCount(); i++) {
            View row = products.getChildAt(i);
            // Found by its title ending in 00, not by position.
            if (((TextView) row.findViewById(R.id.shop_product_title)).getText().toString().endsWith("00")) expansion = row;
        }
        assertNotNull(expansion);
        expansion.findViewById(R.id.shop_product_buy).performClick();
        // Pack 1 adds level 0's files 2 and 3.
        int withPack1 = free + rawPuzzles(0, 2, 4);
        // the level screen that stayed open shows the new puzzles (indices 200..) from the database
        await(() -> list(level, R.id.level_list).getAdapter().getItemCount() == withPack1);
        // Every level now has files 0 to 3 active.
        for (int l = 0; l < 4; l++) assertEquals(rawPuzzles(l, 0, 4), active(l));
        List<PuzzleSummary> mild = offMain(() -> dao().getActivePuzzles(0));
        // Pack at most 1 and number below 400 confirm nothing beyond files 0 to 3 became active.
        for (PuzzleSummary puzzle : mild) assertTrue(puzzle.pack <= 1 && puzzle.number < 400);
    }

    @Test
    public void progressWrittenWhilePlayingIsThereAfterANewStart() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.new_mild_button).performClick();
        Activity level = next(main);
        await(() -> list(level, R.id.level_list).getAdapter().getItemCount() > 0);
        list(level, R.id.level_list).getChildAt(0).performClick();
        TangoActivity tango = next(level);
        await(() -> tango.getViewModel().activeSession != null);
        GridSpec before = offMain(() -> dao().getPuzzle(0, 0));
        int cell = 0;
        while (before.fixedShadesMask[cell]) cell++;
        TangoView board = tango.findViewById(R.id.tango_view);
        await(() -> board.layout.ready);
        // Cell centre: with n 6 and pitch 50, cell 8 is column 2, row 1, so x = offsetX + 125 and
        // y = offsetY + 75.
        int pitch = board.layout.cellSize + board.layout.lineWidth, n = board.layout.gridSize;
        float x = board.layout.offsetX + (cell % n) * pitch + pitch / 2f;
        float y = board.layout.offsetY + (cell / n) * pitch + pitch / 2f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; the test expects that alone to shade the cell.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        final int tapped = cell;
        // The tap must reach the database: shade 1 after one tap on an empty cell.
        await(() -> offMain(() -> dao().getPuzzle(0, 0).shades[tapped]) == 1);
        // Finishing all three screens makes the next start a fresh one through the launcher
        // intent.
        tango.finish();
        level.finish();
        main.finish();

        // a new start: the launcher entry again; the main screen offers to continue the puzzle and lists it
        Activity again = start(main.getIntent());
        await(() -> again.findViewById(R.id.main_continue_button).getVisibility() == View.VISIBLE);
        // Exactly one recent puzzle, the only one played.
        assertEquals(1, list(again, R.id.main_recent_list).getAdapter().getItemCount());
        again.findViewById(R.id.main_continue_button).performClick();
        TangoActivity resumed = next(again);
        await(() -> resumed.getViewModel().activeSession != null);
        assertEquals(1, resumed.getViewModel().activeSession.grid.shadeAt(tapped));

        // the same file read by a second database object, as a new process would open it
        PuzzleDatabase file = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), PuzzleDatabase.class,
                "puzzles.db").addMigrations(PuzzleDatabase.MIGRATION_1_2, PuzzleDatabase.MIGRATION_2_3).build();
        GridSpec stored = offMain(() -> file.puzzleDao().getPuzzle(0, 0));
        // Closed right after the read so it does not keep the file open beside the app's instance.
        file.close();
        assertEquals(1, stored.shades[tapped]);
        // Play date and progress are stored, not only the shades.
        assertNotNull(stored.lastPlayed);
        assertNotNull(stored.progress);
    }

    // ---- the rules the jobs rest on ----

    private static final String CELLS = "100000" + "000000" + "002000" + "000000" + "000000" + "000001";
    /**
     * 60 = 2 × 6 × 5, one per pair of neighbouring cells; the first is 1, the last 2, the rest 0.
     */
    private static final String SIGNS = "1" + "0".repeat(58) + "2";
    /**
     * Rows alternate 121212 and 212121, so cell 18, the first of row 3, is 2.
     */
    private static final String SOLUTION = "121212".repeat(3) + "212121".repeat(3);

    private static List<GridSpec> parse(String text) throws IOException {
        // Reads as FIENDISH file 3 with base 300, so the first puzzle is numbered 300 and the
        // second 301.
        return new PuzzleParser(Difficulty.FIENDISH, 3, 300)
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void parserReadsCellsSignsAndSolutionAndNamesTheBadLine() throws IOException {
        String line = CELLS + " " + SIGNS + " " + SOLUTION;
        // Leading, blank and space-padded lines are skipped, so five lines yield two puzzles.
        List<GridSpec> puzzles = parse("\n" + line + "\n\n  " + line + "  \n");
        assertEquals(2, puzzles.size());
        GridSpec puzzle = puzzles.get(1);
        assertEquals(301, puzzle.puzzleIndex);
        assertEquals(Difficulty.FIENDISH, puzzle.level);
        assertEquals(6, puzzle.numRows);
        assertTrue(puzzle.active);
        assertEquals(1, puzzle.shades[0]);
        assertEquals(2, puzzle.shades[14]);
        assertEquals(2, puzzle.values[18]);
        // Non-zero given cells are fixed; cell 1, empty, is fixed in neither mask.
        assertTrue(puzzle.fixedShadesMask[35] && puzzle.fixedValuesMask[35] && puzzle.fixedShadesMask[14]);
        assertFalse(puzzle.fixedShadesMask[1] || puzzle.fixedValuesMask[1]);
        assertEquals(60, puzzle.betweenCellValues.length);
        assertEquals(1, puzzle.betweenCellValues[0]);
        assertEquals(2, puzzle.betweenCellValues[59]);
        // A parsed puzzle has no progress yet.
        assertNull(puzzle.progress);
        // Four faults: no solution, 35 cells, 59 signs, and a digit 3 in the solution.
        String[] bad = {CELLS + " " + SIGNS, CELLS.substring(1) + " " + SIGNS + " " + SOLUTION,
                CELLS + " " + SIGNS.substring(1) + " " + SOLUTION, CELLS + " " + SIGNS + " " + SOLUTION.replace('2', '3')};
        for (String text : bad) {
            try {
                parse(line + "\n" + text);
                fail(text);
            } catch (IOException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().startsWith("FIENDISH file 3, line 2"));
            }
        }
    }

    @Test
    public void convertersKeepNullAndEmptyApartAndRoundTrip() {
        // Every converter maps null to null in both directions.
        for (Object value : new Object[]{PuzzleConverters.fromIntArray(null), PuzzleConverters.toIntArray(null),
                PuzzleConverters.fromBooleanArray(null), PuzzleConverters.toBooleanArray(null),
                PuzzleConverters.fromIntMatrix(null), PuzzleConverters.toIntMatrix(null),
                PuzzleConverters.fromBooleanMatrix(null), PuzzleConverters.toBooleanMatrix(null),
                PuzzleConverters.toDifficulty(null), PuzzleConverters.fromDifficulty(null)}) {
            assertNull(value);
        }
        // Empty survives as empty, not null, so the stored forms of null and empty differ.
        assertArrayEquals(new int[0], PuzzleConverters.toIntArray(PuzzleConverters.fromIntArray(new int[0])));
        int[] ints = {0, 12, -1, 2};
        assertArrayEquals(ints, PuzzleConverters.toIntArray(PuzzleConverters.fromIntArray(ints)));
        boolean[] flags = {true, false, false, true};
        assertArrayEquals(flags, PuzzleConverters.toBooleanArray(PuzzleConverters.fromBooleanArray(flags)));
        // Inner rows of different and zero length must keep their shape.
        int[][] matrix = {{1, 2}, {}, {3}};
        assertArrayEquals(matrix, PuzzleConverters.toIntMatrix(PuzzleConverters.fromIntMatrix(matrix)));
        boolean[][] notes = {{true}, {false, true}};
        assertArrayEquals(notes, PuzzleConverters.toBooleanMatrix(PuzzleConverters.fromBooleanMatrix(notes)));
        for (Difficulty level : Difficulty.values()) {
            assertEquals(level, PuzzleConverters.toDifficulty(PuzzleConverters.fromDifficulty(level)));
        }
    }

    /** Writes progress and a play date to a stored puzzle, as the puzzle screen does. */
    private static void play(int level, int index, Integer progress, long lastPlayed) {
        offMain(() -> {
            GridSpec row = dao().getPuzzle(level, index);
            row.progress = progress;
            row.lastPlayed = new Date(lastPlayed);
            // Time and history are set so the reset test can show them cleared.
            row.timePlayed = 5000L;
            row.history = "h";
            // Cell 34 becomes 2 unless it is a given, so the row differs from its fresh state.
            row.shades[34] = row.fixedShadesMask[34] ? row.shades[34] : 2;
            dao().update(row);
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T query(int kind) {
        // Runs app.db.PuzzleDaoQuery for the given kind through Room's DBUtil.performBlocking,
        // read-only and outside a transaction; the unchecked cast leaves the result type to the
        // caller.
        return offMain(() -> (T) androidx.room.util.DBUtil.performBlocking(dao().database, true, false,
                new app.db.PuzzleDaoQuery(kind)));
    }

    @Test
    public void nextUnfinishedStatsAndRecentCountOnlyActivePuzzles() throws Exception {
        launch();
        int all = allRaw();
        await(() -> offMain(() -> dao().countInPacks(0, 5)) == all);
        // Nothing played: the first unfinished after index -1 in level 0 is 0.
        assertEquals(Integer.valueOf(0), offMain(() -> dao().getNextUnfinished(0, -1)));
        // Puzzles 0 and 101 end finished at 100 %, puzzle 1 started at 40 %; play dates 1000, 3000
        // and 2000.
        play(0, 0, 100, 1000);
        play(0, 1, 40, 3000);
        play(0, 101, 100, 2000);
        // Puzzle 0 is finished, so the next is 1; 40 % counts as unfinished.
        assertEquals(Integer.valueOf(1), offMain(() -> dao().getNextUnfinished(0, -1)));
        // After 100, puzzle 101 is finished, so 102.
        assertEquals(Integer.valueOf(102), offMain(() -> dao().getNextUnfinished(0, 100)));
        // pack 1 (indices 200..) is not active: nothing after the last free puzzle
        assertNull(offMain(() -> dao().getNextUnfinished(0, 102)));
        // Range (1, 2) covers pack 1 only: files 2 and 3 of all four levels.
        assertEquals(rawPuzzles(0, 2, 4) + rawPuzzles(1, 2, 4) + rawPuzzles(2, 2, 4) + rawPuzzles(3, 2, 4),
                (int) offMain(() -> dao().countInPacks(1, 2)));
        // The empty range (2, 2) counts nothing.
        assertEquals(0, (int) offMain(() -> dao().countInPacks(2, 2)));

        // Kind 14 is read as a list of per-level ProgressStatistics.
        List<ProgressStatistics> stats = query(14);
        assertEquals(4, stats.size());
        for (ProgressStatistics level : stats) {
            boolean mild = level.level == Difficulty.MILD;
            assertEquals(rawPuzzles(level.level.ordinal(), 0, 2), level.numPuzzles);
            // Mild has 3 started (0, 1, 101) and 2 finished (0 and 101).
            assertEquals(mild ? 3 : 0, level.numStarted);
            assertEquals(mild ? 2 : 0, level.numFinished);
        }
        // Kind 11 is read as the recent list of PuzzleSummary.
        List<PuzzleSummary> recent = query(11);
        assertEquals(3, recent.size());
        // Newest play first: 1 at 3000, 101 at 2000, 0 at 1000.
        assertEquals(1, recent.get(0).number);
        assertEquals(101, recent.get(1).number);
        assertEquals(0, recent.get(2).number);
        assertEquals(Integer.valueOf(40), recent.get(0).percentCompleted);

        // a puzzle of a pack that is not (or no longer) active is left out of the stats and the recent list
        offMain(() -> {
            // Deactivating pack range 0 to 1 leaves no active played puzzle, so both queries come
            // back empty.
            dao().setPackActive(false, 0, 1);
            return null;
        });
        assertEquals(0, ((List<?>) query(14)).size());
        assertEquals(0, ((List<?>) query(11)).size());
    }

    @Test
    public void resetPutsPlayedPuzzlesBackToTheirGivens() throws Exception {
        launch();
        // Taken before any play, to compare with after the reset.
        GridSpec fresh = offMain(() -> dao().getPuzzle(0, 2));
        play(0, 0, 100, 1000);
        play(0, 1, 50, 2000);
        play(0, 2, 30, 3000);
        // the level screen's reset of chosen puzzles
        offMain(() -> {
            // Level 0 with index list {2}: only puzzle 2 is reset, and puzzle 1 keeps its 50.
            loader.PuzzleLoader.instance.save(0, new int[]{2});
            return null;
        });
        GridSpec two = offMain(() -> dao().getPuzzle(0, 2));
        assertArrayEquals(fresh.shades, two.shades);
        assertNull(two.progress);
        assertNull(two.lastPlayed);
        assertNull(two.history);
        assertEquals(Integer.valueOf(50), offMain(() -> dao().getPuzzle(0, 1)).progress);
        // settings: reset every puzzle
        offMain(() -> {
            dao().resetAll();
            return null;
        });
        for (int index : new int[]{0, 1}) {
            GridSpec row = offMain(() -> dao().getPuzzle(0, index));
            assertNull(row.progress);
            assertNull(row.lastPlayed);
            for (int i = 0; i < row.shades.length; i++) {
                // After resetAll each given cell shows its value and every other cell 0.
                assertEquals(row.fixedShadesMask[i] ? row.values[i] : 0, row.shades[i]);
            }
        }
        // With no puzzle finished, the next unfinished is 0 again.
        assertEquals(Integer.valueOf(0), offMain(() -> dao().getNextUnfinished(0, -1)));
    }

    @Test
    public void anExpansionBoughtBeforeTheImportReachedItsPackStaysActive() throws Exception {
        launch();
        int all = allRaw();
        await(() -> offMain(() -> dao().countInPacks(0, 5)) == all);
        // as if the import had not written pack 2 yet when the purchase came in
        offMain(() -> androidx.room.util.DBUtil.performBlocking(dao().database, false, true, connection -> {
            androidx.sqlite.SQLite.execSQL(connection, "DELETE FROM puzzle WHERE pack=2");
            return null;
        }));
        offMain(() -> {
            // Expansion 1 is pack 2, level 2's files 4 and 5, as the count below shows.
            loader.PuzzleLoader.instance.activateExpansion(1);
            return null;
        });
        // The pack's rows are back and active right after activation, although they were just
        // deleted.
        assertEquals(rawPuzzles(2, 0, 2) + rawPuzzles(2, 4, 6), active(2));
        // the import's step for that pack comes later and leaves it as it is
        com.cybetro.grid_puzzle.tango.TangoApp app = ApplicationProvider.getApplicationContext();
        // Runs the first-start import step again directly.
        offMain(() -> new startup.DatabaseCreatedTask(app, null).invoke(null, null));
        assertEquals(rawPuzzles(2, 0, 2) + rawPuzzles(2, 4, 6), active(2));
        // The pack stays active and the import adds no duplicate rows: the total still equals the
        // raw count.
        assertEquals(all, (int) offMain(() -> dao().countInPacks(0, 5)));
    }
}
