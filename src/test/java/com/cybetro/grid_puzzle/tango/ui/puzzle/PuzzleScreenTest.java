/*
 * Plays puzzles on the real puzzle screen and checks the solver behind its error marks and hints.
 * The screen tests open a puzzle through the main and level screens, then drive the TangoView with
 * synthetic taps at cell centres and the bottom bar through its menu. State is read back from the
 * view model's PuzzleSession and from the saved database row. Time moves with the main looper's
 * idleFor, so timers and delayed work advance without real waiting. The solver tests build 6×6
 * boards from compact text, and the last test replays hints on every stored puzzle until it is
 * solved.
 */
package com.cybetro.grid_puzzle.tango.ui.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import app.grid.Cell;
import app.grid2.GridCellMarker;
import app.puzzle.db.GridSpec;
import app.session.PuzzleSession;
import com.cybetro.grid_puzzle.shared.ui.pause.PauseActivity;
import com.cybetro.grid_puzzle.tango.AppDriver;
import com.cybetro.grid_puzzle.tango.R;
import com.cybetro.grid_puzzle.tango.TangoApp;
import com.cybetro.grid_puzzle.tango.ui.puzzle.view.TangoView;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import model.Difficulty;
import move.Hint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import solver.PuzzleSolver;

/** Jobs 4 (play a puzzle), 5 (bottom-bar tools) and 6 (pause screen), and the solver rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PuzzleScreenTest {
    /**
     * Side length of the board. Cells are numbered row by row, so cell r * N + c is at row r and
     * column c.
     */
    private static final int N = 6;

    @Test
    public void playingAPuzzleFromTheMainScreenSolvesItSavesItAndOpensTheNext() {
        // The first row of the Difficult list is taken to be puzzle index 0, which row(1, 0) reads
        // from the database.
        TangoActivity tango = openPuzzle(R.id.new_difficult_button, 0);
        GridSpec row = row(1, 0);
        PuzzleSession session = tango.getViewModel().session;
        assertEquals("Difficult #1", tango.binding.toolbar.getTitle().toString());
        TangoView view = tango.findViewById(R.id.tango_view);

        // every = and x sign is drawn as a disc with its symbol
        long signs = java.util.Arrays.stream(row.betweenCellValues).filter(v -> v != 0).count();
        CircleCounter canvas = new CircleCounter(view.layout.markerRadius);
        view.draw(canvas);
        assertEquals(signs, canvas.count);

        // a tap cycles empty -> sun -> moon -> empty; a given cell takes no tap
        int free = firstFree(session);
        int given = 0;
        while (!session.grid.cells[given].locked) given++;
        int givenShade = session.grid.shadeAt(given);
        for (int expected : new int[]{1, 2, 0}) {
            tap(view, free);
            assertEquals(expected, session.grid.shadeAt(free));
        }
        tap(view, given);
        assertEquals(givenShade, session.grid.shadeAt(given));

        // a broken sign is marked on its two cells; emptied again, the mark goes
        int s = 0, a, b;
        do {
            int right = s - (N - 1) * N;
            a = right < 0 ? s : right % N * N + right / N;
            b = right < 0 ? a + N : a + 1;
        } while (row.betweenCellValues[s++] == 0 || session.grid.cells[a].locked || session.grid.cells[b].locked);
        // Both cells become suns. For an = sign (value 1) that would be valid, so b is tapped
        // again to make it a moon. Either way the sign is broken, and exactly a and b must be
        // marked.
        tap(view, a);
        tap(view, b);
        if (row.betweenCellValues[s - 1] == 1) tap(view, b);
        for (Cell cell : session.grid.cells) assertEquals(cell.index == a || cell.index == b, cell.rowError);
        // Two taps take a from sun to moon to empty, which removes the broken sign, so the grid
        // has no result.
        tap(view, a);
        tap(view, a);
        assertNull(session.grid.result);

        // the timer runs while the puzzle is on screen
        assertTrue(session.timing);
        pass(Duration.ofMinutes(3));
        assertTrue(session.playedMillis() >= 180_000);

        // solved 3 min after the app start, not ad-free: the interstitial, then the reward dialog
        ((TangoApp) tango.getApplication()).startTime = System.currentTimeMillis() - 180_000;
        assertNotNull("the interstitial is loaded", tango.interstitialAd);
        for (int i = 0; i < N * N; i++) {
            while (session.grid.shadeAt(i) != row.values[i]) tap(view, i);
        }
        assertTrue(session.completion.isComplete());
        assertEquals(View.VISIBLE, tango.binding.statusText.getVisibility());
        assertEquals("Solved!", tango.binding.toolbar.getSubtitle().toString());
        assertFalse(session.timing);
        // One second of looper time lets the delayed interstitial show and be cleared.
        pass(Duration.ofSeconds(1));
        assertNull("the interstitial was shown", tango.interstitialAd);
        DialogFragment dialog = (DialogFragment) tango.getSupportFragmentManager().findFragmentByTag("rewardDialog");
        assertNotNull(dialog);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(tango).getInt("num_finished", 0));

        // the finished puzzle, its shades and its time are in the database
        AppDriver.await(() -> row(1, 0).progress == 100);
        GridSpec saved = row(1, 0);
        assertArrayEquals(row.values, saved.shades);
        assertTrue(saved.timePlayed >= 180_000);

        // the dialog's next button opens the next unfinished puzzle
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        TangoActivity next = AppDriver.next(tango);
        loaded(next);
        assertEquals("Difficult #2", next.binding.toolbar.getTitle().toString());
    }

    @Test
    public void bottomBarToolsUndoRedoHintClearShowSolutionShareAndLeave() {
        TangoActivity tango = openPuzzle(R.id.new_mild_button, 0);
        GridSpec row = row(0, 0);
        PuzzleSession session = tango.getViewModel().session;
        int[] start = session.grid.shades();
        // With no moves yet, undo is disabled.
        assertFalse(enabled(tango, R.id.action_undo));

        // hint: the solver's next deduction is applied and explained
        menu(tango, R.id.action_hint);
        int[] hinted = session.grid.shades();
        int changed = 0;
        // Each changed cell adds 1 if it now matches the solution and 100 if it does not. A total
        // between 1 and 99 therefore means at least one cell changed and every change is correct.
        for (int i = 0; i < N * N; i++) changed += hinted[i] == start[i] ? 0 : hinted[i] == row.values[i] ? 1 : 100;
        assertTrue(changed > 0 && changed < 100);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(" must be "));

        // undo and redo (enabled: the menu takes them) walk the moves back and forth
        menu(tango, R.id.action_undo);
        assertArrayEquals(start, session.grid.shades());
        menu(tango, R.id.action_redo);
        assertArrayEquals(hinted, session.grid.shades());
        // After redoing the only move, nothing is left to redo.
        assertFalse(enabled(tango, R.id.action_redo));

        // show solution marks the cells of the next deduction; again, the marks go
        menu(tango, R.id.action_show_solution);
        assertTrue(tango.getViewModel().showSolution);
        // With show solution on, the first cell of the solver's next deduction is marked.
        assertTrue(session.grid.cells[session.grid.findFirstIssue().get(0).cell].regionError);
        menu(tango, R.id.action_show_solution);
        for (Cell cell : session.grid.cells) assertFalse(cell.regionError);

        // clear empties the player's cells in one move, which undo brings back
        menu(tango, R.id.action_clear);
        assertArrayEquals(start, session.grid.shades());
        menu(tango, R.id.action_undo);
        assertArrayEquals(hinted, session.grid.shades());

        // with a rule broken (suns all over row 0), hint explains the error and moves nothing
        TangoView view = tango.findViewById(R.id.tango_view);
        // Every free cell of row 0 is tapped until it is a sun, so that row is meant to hold more
        // suns than the rules allow.
        for (int i = 0; i < N; i++) while (!session.grid.cells[i].locked && session.grid.shadeAt(i) != 1) tap(view, i);
        int[] wrong = session.grid.shades();
        menu(tango, R.id.action_hint);
        assertArrayEquals(wrong, session.grid.shades());
        // The toast must be the formatted message of the grid's first error marker.
        assertEquals(text((GridCellMarker) session.grid.result.items.get(0)), ShadowToast.getTextOfLatestToast());
        menu(tango, R.id.action_clear);

        // hint after hint solves the puzzle to its solution; then share sends the result
        assertFalse(enabled(tango, R.id.menu_share));
        // At most N * N hints are asked, stopping as soon as the grid is complete.
        for (int i = 0; i < N * N && !session.completion.isComplete(); i++) menu(tango, R.id.action_hint);
        assertArrayEquals(row.values, session.grid.shades());
        menu(tango, R.id.menu_share);
        // Share starts a chooser, and the send intent travels in the chooser's EXTRA_INTENT.
        Intent send = shadowOf(tango).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Mild #1"));

        // up closes the puzzle screen
        assertTrue(shadowOf(tango).clickMenuItem(android.R.id.home));
        assertTrue(tango.isFinishing());

        // the next puzzle: a tap, back closes it; reopened, the move is back from the saved history
        TangoActivity second = AppDriver.start(TangoApp.createIntent(tango, Difficulty.MILD, 1));
        loaded(second);
        int cell = firstFree(second.getViewModel().session);
        tap(second.findViewById(R.id.tango_view), cell);
        second.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(second.isFinishing());
        // Reopening must restore the tap, and undo must remove it again. So the move history is
        // restored, not only the shades.
        TangoActivity again = AppDriver.start(TangoApp.createIntent(tango, Difficulty.MILD, 1));
        loaded(again);
        assertEquals(1, again.getViewModel().session.grid.shadeAt(cell));
        menu(again, R.id.action_undo);
        assertEquals(0, again.getViewModel().session.grid.shadeAt(cell));
    }

    @Test
    public void pauseScreenShowsThePuzzleAndItsTimeWhileTheTimerStops() {
        TangoActivity tango = openPuzzle(R.id.new_mild_button, 2);
        PuzzleSession session = tango.getViewModel().session;
        // 65 s of play should show as 1:05 on the pause screen.
        pass(Duration.ofSeconds(65));
        for (int i = 0; i < tango.binding.bottomAppBar.getChildCount(); i++) {
            View child = tango.binding.bottomAppBar.getChildAt(i);
            // Every ImageButton child of the bottom bar is clicked.
            if (child instanceof ImageButton) child.performClick();  // the navigation button: pause
        }
        PauseActivity pause = AppDriver.next(tango);
        // Starting the pause screen through the driver does not pause the puzzle screen, so its
        // onPause is called by hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(tango);
        assertEquals("Mild #3", text(pause, R.id.pause_difficulty));
        assertEquals("1:05", text(pause, R.id.pause_time));
        assertEquals(TangoApp.getAppName(pause), text(pause, R.id.pause_app_name));

        // while paused the play time stands still; it is saved
        long played = session.playedMillis();
        // The played time must be 65 000 ms, within 500 ms either way.
        assertEquals(65_000, played, 500);
        pass(Duration.ofSeconds(30));
        assertEquals(played, session.playedMillis());
        // The stored timePlayed must equal the frozen value exactly.
        AppDriver.await(() -> Long.valueOf(played).equals(row(0, 2).timePlayed));

        // continue closes the pause screen and the timer goes on from where it stood
        pause.findViewById(R.id.pause_button).performClick();
        assertTrue(pause.isFinishing());
        // The puzzle screen is resumed by hand, mirroring the manual pause.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tango);
        pass(Duration.ofSeconds(10));
        assertTrue(session.timing);
        // After 10 more seconds, the time must have grown by 10 000 ms within 500 ms, continuing
        // from the frozen value.
        assertEquals(played + 10_000, session.playedMillis(), 500);
    }

    @Test
    public void eachBrokenRuleIsReportedOnItsCells() {
        String same = "Cells joined by = must be the same.";
        // right(0, 0) is sign 30, joining cells 0 and 1. They hold a sun and a moon under an =
        // sign, so both are marked.
        assertError(board("12", right(0, 0), 1), same, 0, 1);
        assertError(board("..........1.....2", 10, 1), same, 10, 16);  // = below (1,4)
        // right(2, 3) is 30 + 18 + 2 = 50, which joins cells 15 and 16. Both are moons under a ×
        // sign.
        assertError(board("...............22", right(2, 3), 2), "Cells joined by × must be different.", 15, 16);
        // four suns in column 2, never three side by side: the whole column
        assertError(board("..1.....1...........1.....1", 0, 0), "This line has more than half suns.", 2, 8, 14, 20, 26, 32);
        // three moons side by side in row 3, after two suns and a gap: only the run
        assertError(board("..................11.222", 0, 0), "More than two moons side by side.", 21, 22, 23);

        // a full board is solved only when no rule is broken
        String solution = "112212" + "121122" + "212211" + "221121" + "112122" + "221211";
        assertTrue(board(solution, 0, 0).isSolved());
        // Swapping the first two cells of row 0 fills column 0 with 2, 1, 2, 2, 1, 2, which is
        // four moons. The board is full but broken, so it reports 99 and is not solved.
        PuzzleSolver broken = board("211212" + solution.substring(6), 0, 0);
        assertEquals(99, broken.completionPercent);
        assertFalse(broken.isSolved());
    }

    @Test
    public void hintDeductionsFillTheForcedCellsAndExplainThem() {
        String three = "otherwise three suns would stand side by side.";
        // Cells 1 and 2 are suns, so the cells on both sides of that pair, 0 and 3, must be moons.
        assertHint(board(".11", 0, 0), 2, "These cells must be moons: " + three, 0, 3);
        assertHint(board("2.2", 0, 0), 1, "This cell must be a sun: otherwise three moons would stand side by side.", 1);
        // The = sign joins cells 0 and 1, so cell 1 copies the sun in cell 0.
        assertHint(board("1", right(0, 0), 1), 1, "This cell must be a sun: the = sign makes it equal to its neighbour.", 1);
        // Sign 0 is vertical and joins cells 0 and 6, so under × cell 6 takes the moon opposite
        // the sun in cell 0.
        assertHint(board("1", 0, 2), 2, "This cell must be a moon: the × sign makes it the opposite of its neighbour.", 6);
        // an empty = pair next to a sun cannot be suns
        assertHint(board("1", right(0, 1), 1), 2, "These cells must be moons: " + three, 1, 2);
        // a line with its three suns: the rest are moons
        assertHint(board("121..1", 0, 0), 2, "These cells must be moons: the line already holds its half of the other shade.", 3, 4);
        // An empty board allows no deduction, so no hints are returned.
        assertNull(board("", 0, 0).findFirstIssue());
    }

    @Test
    public void theDeductionsSolveEveryStoredPuzzleToItsSolution() {
        // launch runs the import, which fills the database the loop reads.
        AppDriver.launch();
        for (Difficulty level : Difficulty.values()) {
            // Indices are read upward from 0 until getPuzzle returns null, so each level's puzzles
            // are expected to be numbered without gaps.
            for (int index = 0; ; index++) {
                int l = level.ordinal(), p = index;
                GridSpec row = row(l, p);
                if (row == null) break;
                PuzzleSolver grid = new PuzzleSolver(row);
                // Each round checks the found cells against the stored solution and applies them,
                // then recomputes completion so the next search sees the new state. The loop ends
                // when no deduction is left.
                for (List<Hint> hints; (hints = grid.findFirstIssue()) != null; ) {
                    // every find agrees with the solution; the explanation marks cells among them
                    Set<Integer> filled = new TreeSet<>();
                    for (Hint hint : hints) {
                        filled.add(hint.cell);
                        assertEquals(level + " #" + p, row.values[hint.cell], hint.newShade);
                    }
                    // The first explanation's marks may only fall on cells the same deduction
                    // fills.
                    grid.findFirstHint().next().applyMarks(grid);
                    for (Cell cell : grid.cells) assertFalse(cell.regionError && !filled.contains(cell.index));
                    for (Hint hint : hints) grid.cells[hint.cell].setShade(hint.newShade);
                    grid.updateCompletion();
                }
                assertTrue(level + " #" + p, grid.isSolved());
            }
        }
    }

    /**
     * position is a row of the level list. Which puzzle it opens depends on the order that screen
     * gives.
     */
    private static TangoActivity openPuzzle(int difficultyButton, int position) {
        Activity main = AppDriver.launch();
        main.findViewById(difficultyButton).performClick();
        Activity level = AppDriver.next(main);
        RecyclerView list = level.findViewById(R.id.level_list);
        AppDriver.await(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
        TangoActivity tango = AppDriver.next(level);
        loaded(tango);
        return tango;
    }

    private static GridSpec row(int level, int index) {
        // Returns null past the last index of a level, which the replay test uses to stop.
        return AppDriver.offMain(() -> AppDriver.dao().getPuzzle(level, index));
    }

    private static void pass(Duration time) {
        // idleFor advances the test clock and runs everything that falls due, so timers based on
        // uptime move along.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void loaded(TangoActivity tango) {
        // The session is built in the background after the screen starts.
        AppDriver.await(() -> tango.getViewModel().session != null);
    }

    private static int firstFree(PuzzleSession session) {
        int cell = 0;
        while (session.grid.cells[cell].locked) cell++;
        return cell;
    }

    /** A tap at the centre of the cell, as the finger gives it to the view. */
    private static void tap(TangoView view, int cell) {
        // The centre of a cell lies at offset + column * (cellSize + lineWidth) + cellSize / 2.
        // For column 2 that is offsetX + 2 * (cellSize + lineWidth) + cellSize / 2, and the row
        // works the same way with offsetY.
        float x = view.layout.offsetX + (cell % N) * (view.layout.cellSize + view.layout.lineWidth) + view.layout.cellSize / 2f;
        float y = view.layout.offsetY + (cell / N) * (view.layout.cellSize + view.layout.lineWidth) + view.layout.cellSize / 2f;
        long time = SystemClock.uptimeMillis();
        // Down and up arrive at the same time and place, with no move in between, so the view sees
        // a plain tap. idle then runs whatever the view posted.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    private static void menu(TangoActivity tango, int item) {
        // performIdentifierAction returns false for an item that is missing or disabled, so the
        // assertion also requires the item to be enabled.
        assertTrue(tango.binding.bottomAppBar.getMenu().performIdentifierAction(item, 0));
        AppDriver.idle();
    }

    private static boolean enabled(TangoActivity tango, int item) {
        return tango.binding.bottomAppBar.getMenu().findItem(item).isEnabled();
    }

    /** Sign index of the sign between (r, c) and the cell to its right. */
    private static int right(int r, int c) {
        // Horizontal signs come after the 30 vertical ones, grouped by column c and then by row r.
        // For example, right(2, 3) is 30 + 18 + 2 = 50.
        return (N - 1) * N + N * c + r;
    }

    /** A 6x6 board: shades from the text ('.' empty, 1 sun, 2 moon), one sign (1 =, 2 x), nothing given. */
    private static PuzzleSolver board(String shades, int signIndex, int sign) {
        int[] cells = new int[N * N];
        // Text shorter than 36 characters leaves the remaining cells empty. The digits map to 1
        // for a sun and 2 for a moon.
        for (int i = 0; i < shades.length(); i++) cells[i] = shades.charAt(i) == '.' ? 0 : shades.charAt(i) - '0';
        int[] signs = new int[2 * N * (N - 1)];
        // With sign 0, nothing is set, so board(text, 0, 0) is a board with no signs at all.
        signs[signIndex] = sign;
        return new PuzzleSolver(new GridSpec(Difficulty.MILD, 0, 0, N, N, null, 0L, 0, null, null, new int[N * N],
                new boolean[N * N], cells, new boolean[N * N], null, null, null, signs, true));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(GridCellMarker marker) {
        // The message is formatted with the application context so its string resources resolve.
        return marker.message.format(ApplicationProvider.getApplicationContext());
    }

    private static void assertError(PuzzleSolver grid, String message, Integer... cells) {
        // Only the first error's message is compared, but the marked cells must match the given
        // set exactly.
        assertEquals(message, text((GridCellMarker) grid.result.items.get(0)));
        Set<Integer> marked = new TreeSet<>();
        for (Cell cell : grid.cells) if (cell.rowError) marked.add(cell.index);
        assertEquals(new TreeSet<>(List.of(cells)), marked);
    }

    private static void assertHint(PuzzleSolver grid, int shade, String message, Integer... cells) {
        Set<Integer> filled = new TreeSet<>();
        // Every cell of the first deduction must take the same shade. Its cells must equal the
        // given set, and its first explanation must read as given.
        for (Hint hint : grid.findFirstIssue()) {
            filled.add(hint.cell);
            assertEquals(shade, hint.newShade);
        }
        assertEquals(new TreeSet<>(List.of(cells)), filled);
        assertEquals(message, text(grid.findFirstHint().next()));
    }

    /** Counts the discs drawn with the sign disc's radius. */
    private static final class CircleCounter extends Canvas {
        final float radius;
        int count;
        CircleCounter(float radius) { this.radius = radius; }
        /**
         * Only circles of exactly the sign radius are counted. Nothing is drawn, because super is
         * never called.
         */
        @Override public void drawCircle(float cx, float cy, float r, Paint paint) { count += r == radius ? 1 : 0; }
    }
}
