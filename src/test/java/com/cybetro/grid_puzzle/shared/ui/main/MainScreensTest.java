/*
 * Checks the main screen, its menu, the level screen and the in-app review request by running the
 * real app under Robolectric through AppDriver. Each test calls launch, which starts the launcher
 * activity afresh and waits for the puzzle import. Play is not simulated on the puzzle screen:
 * played writes progress straight into the database rows. The test then uses await, which idles
 * the main looper until the screens reflect the new rows. Screens opened by a click are read back
 * from the shadow's started-intent queue, either checked with opened or built and followed with
 * next.
 */
package com.cybetro.grid_puzzle.shared.ui.main;

import static com.cybetro.grid_puzzle.tango.AppDriver.await;
import static com.cybetro.grid_puzzle.tango.AppDriver.dao;
import static com.cybetro.grid_puzzle.tango.AppDriver.launch;
import static com.cybetro.grid_puzzle.tango.AppDriver.next;
import static com.cybetro.grid_puzzle.tango.AppDriver.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import app.puzzle.db.GridSpec;
import app.puzzle.db.PuzzleSummary;
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity;
import com.cybetro.grid_puzzle.shared.ui.main.view.ProgressBarButton;
import com.cybetro.grid_puzzle.tango.R;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Jobs 1, 2, 3 and 14: the main screen, its menu, the level screen and the review request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MainScreensTest {

    /** Stands in for the Play Store: the review library's own fake manager (used by the review test only). */
    @Implements(ReviewManagerFactory.class)
    public static class PlayStoreStandIn {
        @Implementation
        protected static ReviewManager create(Context context) {
            // The factory's create is replaced so the review flow completes within the test. The
            // review test waits for that completion before it reads the stored counters.
            return new FakeReviewManager(context);
        }
    }

    /** Plays puzzle puzzleIndex of a level to progress percent at time playedAt, as the puzzle screen saves it. */
    private static void played(int level, int puzzleIndex, int progress, long playedAt) {
        // The read, change and write run as one callable on a worker thread, because the DAO is
        // refused on the main thread. The callable must return a value, hence the null.
        offMain(() -> {
            GridSpec puzzle = dao().getPuzzle(level, puzzleIndex);
            puzzle.lastPlayed = new Date(playedAt);
            puzzle.progress = progress;
            // A fixed 65 000 ms of play is what rows later show as 1:05, that is 1 min 5 s.
            puzzle.timePlayed = 65_000L;
            dao().update(puzzle);
            return null;
        });
    }

    /** The active puzzles of a level in puzzle order. */
    private static List<PuzzleSummary> puzzlesOf(int level) {
        List<PuzzleSummary> puzzles = offMain(() -> dao().getActivePuzzles(level));
        // The DAO's order is not relied on. Sorting by puzzleIndex lets callers take elements 0
        // and 1 as the two lowest active puzzles of the level.
        puzzles.sort((a, b) -> Integer.compare(a.puzzleIndex, b.puzzleIndex));
        return puzzles;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Rows are bound after layout passes, so the test waits until at least position + 1
        // children exist before indexing them.
        await(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static Intent opened(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start. A click that started nothing fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was opened", intent != null);
        return intent;
    }

    private static void assertOpensPuzzle(Intent intent, int level, int puzzleIndex) {
        // The target is compared by class name and by the two int extras. The -1 defaults make a
        // missing extra fail the comparison, since levels and indices are never negative.
        assertEquals("com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity", intent.getComponent().getClassName());
        assertEquals(level, intent.getIntExtra("difficulty_level", -1));
        assertEquals(puzzleIndex, intent.getIntExtra("puzzle_index", -1));
    }

    // Job 1: the start shows the four difficulties; progress, the continue button and the recent list follow play.
    @Test
    public void startShowsDifficultiesAndFollowsProgress() {
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        View continueButton = main.findViewById(R.id.main_continue_button);
        ProgressBarButton mildProgress = main.findViewById(R.id.progress_mild);
        for (int id : new int[]{R.id.new_mild_button, R.id.new_difficult_button, R.id.new_fiendish_button,
                R.id.new_super_fiendish_button}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // Before any play, the mild bar is gone and the continue button is only invisible, so it
        // keeps its layout space. The recent list holds a single placeholder row.
        assertEquals(View.GONE, mildProgress.getVisibility());
        assertEquals(View.INVISIBLE, continueButton.getVisibility());
        assertEquals(main.getString(R.string.no_recent_puzzles), text(row(main, R.id.main_recent_list, 0), R.id.row_title));

        // The bar's step count is expected to equal the number of active mild puzzles.
        int total = puzzlesOf(0).size();
        // Two mild puzzles are written: index 0 finished at time 1000 and index 1 at 40 % at time
        // 2000. The bar is then expected to show 1 and 1 for its two steps. The continue button
        // should offer index 1, labelled with index + 1 as Mild #2.
        played(0, 0, 100, 1000);
        played(0, 1, 40, 2000);
        // The writes reach the screen through background loads, so the test waits until both the
        // button and the bar have caught up.
        await(() -> continueButton.getVisibility() == View.VISIBLE && mildProgress.stepCount > 0);
        assertTrue(mildProgress.isShown());
        assertEquals(1, mildProgress.firstStep);
        assertEquals(1, mildProgress.secondStep);
        assertEquals(total, mildProgress.stepCount);
        // A level with no play keeps its bar gone.
        assertEquals(View.GONE, main.findViewById(R.id.progress_difficult).getVisibility());
        assertEquals("Mild #2", ((TextView) continueButton).getText().toString());
        continueButton.performClick();
        assertOpensPuzzle(opened(main), 0, 1);

        // The recent rows are ordered by lastPlayed, newest first, so time 2000 comes before time
        // 1000.
        View newest = row(main, R.id.main_recent_list, 0);
        View older = row(main, R.id.main_recent_list, 1);
        assertEquals("Mild #2", text(newest, R.id.row_title));
        assertEquals("40%", text(newest, R.id.row_percent));
        // An unfinished puzzle shows no time. The finished one shows its 65 000 ms as 1:05, and
        // clicking it opens index 0.
        assertEquals("", text(newest, R.id.row_time));
        assertEquals("100%", text(older, R.id.row_percent));
        assertEquals("1:05", text(older, R.id.row_time));
        older.performClick();
        assertOpensPuzzle(opened(main), 0, 0);
    }

    // The continue button offers the unfinished puzzle played last, skips finished ones, and hides when none is left;
    // the levels button opens the level of that puzzle.
    @Test
    public void continueButtonFollowsTheLastUnfinishedPuzzle() {
        Activity main = launch();
        TextView continueButton = main.findViewById(R.id.main_continue_button);
        // Mild #2 is at 40 % (time 2000) and Difficult #1 is finished (time 3000). The later
        // puzzle is finished, so the button still offers Mild #2.
        played(0, 1, 40, 2000);
        played(1, 0, 100, 3000);
        await(() -> continueButton.getVisibility() == View.VISIBLE);
        assertEquals("Mild #2", continueButton.getText().toString());

        // Fiendish index 2, started at time 4000, becomes the newest unfinished puzzle, labelled
        // Fiendish #3.
        played(2, 2, 10, 4000);
        await(() -> "Fiendish #3".equals(continueButton.getText().toString()));
        continueButton.performClick();
        assertOpensPuzzle(opened(main), 2, 2);
        // The level button follows the level of the offered puzzle, which is 2.
        main.findViewById(R.id.main_level_button).performClick();
        assertEquals(2, next(main).getIntent().getIntExtra("difficulty_level", -1));

        // Both unfinished puzzles are finished at later times, leaving nothing to continue. The
        // button turns invisible, and a click on it starts no activity.
        played(0, 1, 100, 5000);
        played(2, 2, 100, 6000);
        await(() -> continueButton.getVisibility() == View.INVISIBLE);
        continueButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // The "show time" setting is read again on resume: the recent list drops the times of finished puzzles.
    @Test
    public void recentListFollowsTheShowTimeSetting() {
        // launch runs the import and resets the driver. The screen under test gets its own
        // controller so it can be paused and resumed.
        launch();
        played(0, 0, 100, 1000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> "1:05".equals(text(row(main, R.id.main_recent_list, 0), R.id.row_time)));
        // commit writes synchronously, so the new value is in place before the resume reads it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("show_time", false).commit();
        controller.pause().resume();
        await(() -> "".equals(text(row(main, R.id.main_recent_list, 0), R.id.row_time)));
    }

    // Job 2: each item of the main menu opens its screen.
    @Test
    public void menuItemsOpenTheirScreens() {
        Activity main = launch();
        String ui = "com.cybetro.grid_puzzle.shared.ui.";
        Object[][] items = {
                {R.id.item_how_to_play, ui + "how_to_play.HowToPlayActivity"},
                {R.id.item_more_games, ui + "more_puzzle_games.MorePuzzleGamesActivity"},
                {R.id.item_settings, ui + "settings.SettingsActivity"},
                {R.id.item_shop, ui + "shop.ShopActivity"},
                {R.id.item_about, ui + "about.AboutActivity"},
                {R.id.item_intro, ui + "intro.IntroActivity"}};
        // Each menu item must be handled, meaning clickMenuItem returns true. The screen it
        // started is then built by next and compared by class name.
        for (Object[] item : items) {
            assertTrue(shadowOf(main).clickMenuItem((Integer) item[0]));
            assertEquals(item[1], next(main).getClass().getName());
        }
        main.findViewById(R.id.main_policy_button).performClick();
        assertEquals("app.tango.main.PrivacyPolicyActivity", next(main).getClass().getName());
    }

    // Job 3: a difficulty button opens its level screen, which lists its puzzles with their progress and opens them;
    // the floating button opens the first unfinished one; the other button opens the shop.
    @Test
    public void levelScreenListsAndOpensThePuzzlesOfOneDifficulty() {
        Activity main = launch();
        // first and second are the two lowest active indices of level 1, which need not be 0 and
        // 1. The row titles therefore use first + 1.
        List<PuzzleSummary> puzzles = puzzlesOf(1);
        int first = puzzles.get(0).puzzleIndex;
        int second = puzzles.get(1).puzzleIndex;
        played(1, first, 100, 1000);
        main.findViewById(R.id.new_difficult_button).performClick();
        AppCompatActivity level = next(main);
        assertEquals("com.cybetro.grid_puzzle.shared.ui.level.LevelActivity", level.getClass().getName());
        assertEquals("Difficult", level.getSupportActionBar().getTitle().toString());
        RecyclerView list = level.findViewById(R.id.level_list);
        // The adapter is expected to list exactly the active puzzles of the level.
        await(() -> list.getAdapter().getItemCount() == puzzles.size());
        View finished = row(level, R.id.level_list, 0);
        assertEquals("Difficult #" + (first + 1), text(finished, R.id.row_title));
        assertEquals("100%", text(finished, R.id.row_percent));
        assertEquals("1:05", text(finished, R.id.row_time));
        // An unplayed puzzle shows an empty percent.
        assertEquals("", text(row(level, R.id.level_list, 1), R.id.row_percent));
        row(level, R.id.level_list, 1).performClick();
        assertOpensPuzzle(opened(level), 1, second);

        View fab = level.findViewById(R.id.level_fab);
        // The floating button gets its listener only after the next unfinished puzzle is worked
        // out. With first finished, that puzzle is second.
        await(() -> fab.hasOnClickListeners());
        fab.performClick();
        assertOpensPuzzle(opened(level), 1, second);
        level.findViewById(R.id.level_action_button).performClick();
        assertEquals("com.cybetro.grid_puzzle.shared.ui.shop.ShopActivity", next(level).getClass().getName());
    }

    // Back on the level screen (resume) the floating button is worked out again: with every puzzle finished it goes.
    @Test
    public void levelScreenHidesNextUnfinishedOnceAllAreFinished() {
        Activity main = launch();
        main.findViewById(R.id.new_super_fiendish_button).performClick();
        // The level screen is rebuilt from the intent the difficulty button started, with its own
        // controller so it can be paused and resumed. Calling opened also consumes that intent.
        ActivityController<LevelActivity> level = Robolectric.buildActivity(LevelActivity.class, opened(main)).setup();
        View fab = level.get().findViewById(R.id.level_fab);
        await(() -> fab.getVisibility() == View.VISIBLE);
        // Every active super-fiendish puzzle, level 3, is marked finished behind the screen's
        // back.
        for (PuzzleSummary puzzle : puzzlesOf(3)) {
            played(3, puzzle.puzzleIndex, 100, 1000);
        }
        level.pause().resume();
        await(() -> fab.getVisibility() == View.GONE);
        assertTrue(!fab.hasOnClickListeners());
    }

    // Job 14: the review is asked for at 30 finished puzzles, then 30 later, twice at most; the asked count and the
    // next threshold are stored only once the review flow has run.
    @Test
    @Config(shadows = PlayStoreStandIn.class, instrumentedPackages = "com.google.android.play.core.review")
    public void reviewIsRequestedAfterThirtyFinishedPuzzles() {
        // Each launch starts a new main screen, which reads num_finished from the default
        // preferences.
        Activity first = launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(first);
        // At 29 finished puzzles nothing is asked, so the counter key stays absent and reads as
        // the -1 default.
        prefs.edit().putInt("num_finished", 29).commit();
        launch();
        assertEquals(-1, prefs.getInt("times_asked_for_rating", -1));

        prefs.edit().putInt("num_finished", 30).commit();
        launch();
        // The counter is written only after the review flow finishes in the background, hence the
        // wait. The threshold moves to 60, which is 30 + 30.
        await(() -> prefs.getInt("times_asked_for_rating", 0) == 1);
        assertEquals(60, prefs.getInt("next_rating_threshold", 0));

        // 59 is still below the threshold of 60, so no new request is made.
        prefs.edit().putInt("num_finished", 59).commit();
        launch();
        assertEquals(1, prefs.getInt("times_asked_for_rating", 0));
        // At 75 the second request is made, and the threshold becomes 105, which is 75 + 30. The
        // next threshold counts from the finished count at the time of asking, not from the
        // previous threshold.
        prefs.edit().putInt("num_finished", 75).commit();
        launch();
        await(() -> prefs.getInt("times_asked_for_rating", 0) == 2);
        assertEquals(105, prefs.getInt("next_rating_threshold", 0));

        // After two requests the limit is reached: even at 200, neither value changes.
        prefs.edit().putInt("num_finished", 200).commit();
        launch();
        assertEquals(2, prefs.getInt("times_asked_for_rating", 0));
        assertEquals(105, prefs.getInt("next_rating_threshold", 0));
    }
}
