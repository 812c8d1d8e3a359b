/*
 * Drives the app through Robolectric from the main screen's menu into settings, how to play,
 * intro, about, the privacy policy and more games, and checks what each screen shows or starts.
 * Every test begins with launch(), and open() clicks a menu item and takes the activity that main
 * started. Picking a theme, night mode or language recreates running screens, so tests fetch the
 * new instance through resumed() instead of keeping the old reference. Preference rows are found
 * by key among the laid-out rows of the settings list. click() takes the next intent a screen
 * started, so each check sees only its own tap.
 */
package settings;

import static com.cybetro.grid_puzzle.tango.AppDriver.await;
import static com.cybetro.grid_puzzle.tango.AppDriver.dao;
import static com.cybetro.grid_puzzle.tango.AppDriver.idle;
import static com.cybetro.grid_puzzle.tango.AppDriver.launch;
import static com.cybetro.grid_puzzle.tango.AppDriver.next;
import static com.cybetro.grid_puzzle.tango.AppDriver.offMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager2.widget.ViewPager2;
import app.puzzle.db.GridSpec;
import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;
import com.cybetro.grid_puzzle.shared.ui.settings.SettingsActivity;
import com.cybetro.grid_puzzle.tango.R;
import com.google.android.material.tabs.TabLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7-10: settings, how to play and intro, about and privacy policy, more puzzle games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class OtherScreensTest {
    // ---- job 7: settings

    @Test
    public void settingsChangesShowOnTheScreens() {
        Activity main = launch();
        // open() asserts the menu item was handled and returns the activity that main started in
        // response.
        Activity settings = open(main, R.id.item_settings);

        // dark mode reaches AppCompat and the running screens turn to night
        pick(settings, "dark_mode", 1);
        // The default night mode is process-wide state on AppCompatDelegate, so it can be checked
        // before any screen has been recreated.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The night mode change recreates the settings screen, so the old reference no longer
        // points at the running one.
        settings = resumed(SettingsActivity.class);
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightBits(settings));
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightBits(resumed(MainActivity.class)));
        // the labels on the theme colour stay white at night, as by day
        assertEquals(Color.WHITE, ((TextView) resumed(MainActivity.class).findViewById(R.id.new_mild_button)).getCurrentTextColor());

        // ten colour themes; each choice recreates the screen in its own style (a key without its style
        // would make ThemedActivity recreate without end)
        assertEquals(10, ((ListPreference) fragment(settings).findPreference("color_theme")).getEntryValues().length);
        // Collects each theme's colorPrimary; ending with 10 entries proves no two themes share a
        // primary colour, since a duplicate would leave the set smaller.
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            // Each pick recreates the settings screen, which is why the reference is fetched again
            // on the next line before any attribute is read.
            pick(settings, "color_theme", i);
            settings = resumed(SettingsActivity.class);
            // Index i in the preference list must match entry i of ThemeColor, so both lists have
            // to keep the same order.
            assertEquals(ThemeColor.getEntries().get(i).getValue(), attr(settings, R.attr.colorThemeName).string);
            colours.add(attr(settings, androidx.appcompat.R.attr.colorPrimary).data);
            assertEquals(Color.WHITE, attr(settings, com.google.android.material.R.attr.colorOnPrimary).data);
        }
        assertEquals(10, colours.size());

        // the consent entry stays hidden while the consent SDK asks for no privacy options
        assertFalse(fragment(settings).findPreference("user_consent").isVisible());

        // timer and keep-screen-on off, then a puzzle: no timer, no screen lock flag, the chosen theme
        row(settings, "show_puzzle_timer").performClick();
        row(settings, "keep_screen_on").performClick();
        // Lets the switch changes be stored before a puzzle screen reads them.
        idle();
        // openPuzzle launches a fresh main screen, so the puzzle picks up the stored settings
        // rather than state held by the old screen.
        Activity puzzle = openPuzzle();
        assertEquals(View.INVISIBLE, puzzle.findViewById(R.id.tango_chronometer).getVisibility());
        // Masking isolates the keep-screen-on bit; zero means the window did not set it.
        assertEquals(0, puzzle.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The expected name is the theme left by the last pick in the loop, index 9.
        assertEquals("teal", attr(puzzle, R.attr.colorThemeName).string);
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightBits(puzzle));

        // Finishes by checking that the up button leads back to the main screen.
        assertUpGoesToMain(settings);
    }

    @Test
    public void resetPuzzlesClearsProgressOnlyAfterConfirming() {
        Activity main = launch();
        // Gives puzzle (0, 0) progress, time and a date so there is something for the reset to
        // clear; the reads and writes go through offMain.
        GridSpec played = offMain(() -> dao().getPuzzle(0, 0));
        played.progress = 40;
        played.timePlayed = 65_000L;
        played.lastPlayed = new Date();
        // This lambda returns null because, like the other offMain calls, it has to yield a value.
        offMain(() -> {
            dao().update(played);
            return null;
        });
        Activity settings = open(main, R.id.item_settings);

        AlertDialog dialog = resetDialog(settings);
        assertEquals("Reset puzzles", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Cancelling must close the dialog and write nothing, which the unchanged progress of 40
        // shows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Integer.valueOf(40), offMain(() -> dao().getPuzzle(0, 0)).progress);

        // again, now confirmed: progress, time and date are gone
        resetDialog(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed reset is not read once; await repeats the read until progress becomes
        // null, and only then are time and date checked.
        await(() -> offMain(() -> dao().getPuzzle(0, 0)).progress == null);
        GridSpec reset = offMain(() -> dao().getPuzzle(0, 0));
        assertNull(reset.timePlayed);
        assertNull(reset.lastPlayed);
    }

    @Test
    public void darkModeListOffersDayNightAndSystemAndMapsEach() {
        Activity settings = open(launch(), R.id.item_settings);
        // from Android 10 on, "follow system" is offered once (not the battery saver variant)
        ListPreference darkMode = fragment(settings).findPreference("dark_mode");
        // Only three entries are offered, and the screen opens on followSystem.
        assertEquals(3, darkMode.getEntryValues().length);
        assertEquals("followSystem", darkMode.getValue());
        // Index 1 is picked first so that picking index 0 afterwards is an observable change;
        // index 0 maps to MODE_NIGHT_NO, 1 to MODE_NIGHT_YES and 2 to MODE_NIGHT_FOLLOW_SYSTEM.
        pick(settings, "dark_mode", 1);
        settings = resumed(SettingsActivity.class);
        pick(settings, "dark_mode", 0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        settings = resumed(SettingsActivity.class);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightBits(settings));
        // Only the stored mode is checked here, because the screen's night bits would follow
        // whatever the device reports.
        pick(settings, "dark_mode", 2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void languageAndTimeSwitchesKeepTheirRulesWhenSettingsReopen() {
        Activity main = launch();
        Activity settings = open(main, R.id.item_settings);
        ListPreference language = fragment(settings).findPreference("language");
        assertEquals("default", language.getValue());
        assertEquals("System default", language.getEntries()[0].toString());
        // Entry index 2 stores the language tag de as the application locale.
        pick(settings, "language", 2);
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        // show_time off hides the puzzle timer switch, now and when the screen opens again
        row(settings, "show_time").performClick();
        idle();
        assertFalse(fragment(settings).findPreference("show_puzzle_timer").isVisible());

        // Opening settings again from the same main screen gives a new activity, so what it shows
        // has to come from stored values.
        Activity reopened = open(main, R.id.item_settings);
        assertEquals("de", ((ListPreference) fragment(reopened).findPreference("language")).getValue());
        assertFalse(fragment(reopened).findPreference("show_puzzle_timer").isVisible());
        row(reopened, "show_time").performClick();
        idle();
        assertTrue(fragment(reopened).findPreference("show_puzzle_timer").isVisible());

        // Index 0 is the default entry, and picking it clears the application locales, leaving an
        // empty list.
        pick(reopened, "language", 0);
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty());
    }

    // ---- job 8: how to play and intro

    @Test
    public void howToPlayTabsAndPagesMoveTogether() {
        Activity howTo = open(launch(), R.id.item_how_to_play);
        TabLayout tabs = howTo.findViewById(R.id.tabs);
        ViewPager2 pager = howTo.findViewById(R.id.pager);
        String[] titles = {"Tutorial", "Basic rules", "Advanced rules"};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(3, pager.getAdapter().getItemCount());

        // Checks the link in both directions: a tab click moves the pager, then moving the pager
        // moves the selected tab.
        tabs.getTabAt(2).view.performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        // the page shown has its picture
        ImageView picture = pageView(pager).findViewById(2131362109);
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void introNextWalksThePagesWithTheDotsAndEndsTheIntro() {
        Activity intro = open(launch(), R.id.item_intro);
        LinearLayout dots = intro.findViewById(R.id.dots_layout);
        ViewPager2 pager = intro.findViewById(R.id.viewPager);
        View next = intro.findViewById(R.id.next_button);
        // There are seven dots and seven pages, and the loop taps next seven times: the first six
        // advance from page 0 to 6, and the seventh, on the last page, ends the intro.
        assertEquals(7, dots.getChildCount());
        assertEquals(7, pager.getAdapter().getItemCount());
        for (int page = 0; page < 7; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, activeDot(dots));
            assertNotNull(((ImageView) pageView(pager).findViewById(2131362114)).getDrawable());
            // The intro must not end early, so every page checks that the screen is still running
            // before next is tapped.
            assertFalse(intro.isFinishing());
            next.performClick();
            idle();
        }
        assertEquals(6, pager.getCurrentItem());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introSwipeMovesTheDotAndNextEndsOnTheLastPage() {
        Activity intro = open(launch(), R.id.item_intro);
        LinearLayout dots = intro.findViewById(R.id.dots_layout);
        ViewPager2 pager = intro.findViewById(R.id.viewPager);
        // Jumps straight to the last page without animation; the active dot has to follow a pager
        // move that was not made with the next button.
        pager.setCurrentItem(6, false);
        idle();
        assertEquals(6, activeDot(dots));
        // A single tap on the last page ends the intro, with no idle needed before the check.
        intro.findViewById(R.id.next_button).performClick();
        assertTrue(intro.isFinishing());
    }

    // ---- job 9: about and the privacy policy

    @Test
    public void aboutSendsItsLinksAndMailAndShowsVersion() {
        Activity main = launch();
        Activity about = open(main, R.id.item_about);
        // click() returns the view intent the about screen started, which assertView compares by
        // action and data.
        assertView("https://puzzlemaker.example/puzzle_games", click(about, about.findViewById(R.id.website_button)));

        Intent mail = click(about, about.findViewById(R.id.contact_button));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("info@puzzlemaker.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail subject carries the same app name and version text that the screen shows below.
        assertEquals("Tango 3.15.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // By default Robolectric does not check whether an activity can handle an intent, so the
        // store scheme is sent as is; the next test covers the case where nothing can handle it.
        assertView("market://details?id=" + about.getPackageName(), click(about, about.findViewById(R.id.rate_button)));
        assertView("https://puzzlemaker.example/puzzle_games/privacy_policy", click(about, about.findViewById(R.id.privacy_button)));

        assertEquals("Tango 3.15.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        // The expected year comes from the current clock, so this assertion follows the year the
        // test runs in.
        assertEquals("\u00a9 " + Calendar.getInstance().get(Calendar.YEAR) + " - puzzlemaker", ((TextView) about.findViewById(R.id.copyright_text)).getText().toString());
        assertNotNull(((ImageView) about.findViewById(R.id.logo_image)).getDrawable());
        assertUpGoesToMain(about);

        // the privacy policy screen of the main screen loads the policy page
        main.findViewById(R.id.main_policy_button).performClick();
        Activity policy = next(main);
        ViewGroup content = policy.findViewById(android.R.id.content);
        // Takes the web view as the second child of the content root's first child, so this
        // depends on the policy screen's layout order.
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        assertEquals(policy.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutStoreOrMailAppRateFallsBackToTheWebAndContactDoesNothing() {
        Activity about = open(launch(), R.id.item_about);
        // With checkActivities(true), starting an intent that no activity resolves throws. The
        // only registered handler is a browser for https view intents, so the store scheme and the
        // mail intent have no handler.
        shadowOf(about.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(browser, https);

        // With the store scheme unresolved, the rate button must fall back to the https store
        // page, which the browser can handle.
        assertView("https://play.google.com/store/apps/details?id=" + about.getPackageName(),
                click(about, about.findViewById(R.id.rate_button)));
        about.findViewById(R.id.contact_button).performClick();
        // A null next intent shows the contact tap started nothing, and a screen that is not
        // finishing shows it did not fail.
        assertNull(shadowOf(about).getNextStartedActivity());
        assertFalse(about.isFinishing());
    }

    // ---- job 10: more puzzle games

    @Test
    public void moreGamesRowsOpenTheirOwnPages() {
        Activity more = open(launch(), R.id.item_more_games);
        LinearLayout list = more.findViewById(R.id.game_list);
        // More than one row is needed for the distinct-pages check to mean anything.
        assertTrue(list.getChildCount() > 1);
        Set<String> pages = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(((TextView) list.getChildAt(i)).getText().length() > 0);
            Intent page = click(more, list.getChildAt(i));
            // The expected URL is built from the intent's own last path segment, so this checks
            // the action and the path before it; uniqueness is checked through the set.
            assertView("https://puzzlemaker.example/puzzle_games/" + page.getData().getLastPathSegment(), page);
            pages.add(page.getDataString());
        }
        // The set ends as large as the row count only if no two rows open the same page.
        assertEquals(list.getChildCount(), pages.size());
        assertUpGoesToMain(more);
    }

    // ---- helpers

    private static Activity open(Activity main, int item) {
        // clickMenuItem returns false if the item was not handled, which fails the test here
        // instead of later in next().
        assertTrue(shadowOf(main).clickMenuItem(item));
        return next(main);
    }

    /** A recreated screen is a new object. */
    private static <T extends Activity> T resumed(Class<T> type) {
        // Takes the first resumed activity of the given type and fails when none is resumed.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        throw new AssertionError("no running " + type.getSimpleName());
    }

    private static Activity openPuzzle() {
        Activity main = launch();
        main.findViewById(R.id.new_mild_button).performClick();
        Activity level = next(main);
        RecyclerView list = level.findViewById(R.id.level_list);
        // The level rows are not there at once, so await waits until at least one is laid out
        // before tapping the first.
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        return next(level);
    }

    private static SettingsFragment fragment(Activity settings) {
        return (SettingsFragment) ((FragmentActivity) settings).getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
    }

    private static View row(Activity settings, String key) {
        // Only rows currently laid out are searched, so a preference outside the visible part of
        // the list leads to the error below.
        RecyclerView list = fragment(settings).getListView();
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Maps the child to its adapter position and reads the preference there, because child
            // order does not have to match adapter order.
            Preference preference = adapter.getItem(list.getChildAdapterPosition(child));
            if (key.equals(preference.getKey())) {
                return child;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static ListView openList(Activity settings, String key) {
        row(settings, key).performClick();
        idle();
        // Looks up the dialog by the tag under which the preference fragment shows it, in the
        // fragment's parent manager.
        DialogFragment shown = (DialogFragment) fragment(settings).getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        return ((AlertDialog) shown.getDialog()).getListView();
    }

    /** Taps a list preference and then the entry at index in its dialog. */
    private static void pick(Activity settings, String key, int index) {
        ListView list = openList(settings, key);
        // The entry index serves as both position and id; getChildAt(index) needs that entry to be
        // laid out in the dialog's list.
        list.performItemClick(list.getChildAt(index), index, index);
        // Lets the change listener run, which may recreate the screen; callers fetch it again
        // through resumed().
        idle();
    }

    private static AlertDialog resetDialog(Activity settings) {
        row(settings, "reset_puzzles").performClick();
        idle();
        // Takes the newest dialog Robolectric has seen, so the reset row click must be the last
        // thing to open one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static TypedValue attr(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed so data and string hold final values; the
        // assertion fails if the theme lacks the attribute.
        assertTrue(activity.getTheme().resolveAttribute(attr, value, true));
        return value;
    }

    private static int nightBits(Activity activity) {
        // Keeps only the night bits, for example a uiMode of 0x21 masked with 0x30 gives 0x20,
        // which is UI_MODE_NIGHT_YES.
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    private static void assertUpGoesToMain(Activity screen) {
        // The screen must show an action bar, name MainActivity as its parent, and handle the home
        // item click.
        assertTrue(((AppCompatActivity) screen).getSupportActionBar().isShowing());
        assertEquals(MainActivity.class.getName(),
                ((AppCompatActivity) screen).getSupportParentActivityIntent().getComponent().getClassName());
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
    }

    private static Intent click(Activity activity, View view) {
        view.performClick();
        // getNextStartedActivity removes the intent from the queue, so the next click() sees only
        // what its own tap started.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing sent", sent);
        return sent;
    }

    private static void assertView(String url, Intent sent) {
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(url, sent.getDataString());
    }

    private static View pageView(ViewPager2 pager) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The pager's first child is its RecyclerView; findViewByPosition returns null when the
        // current page is not laid out.
        return pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    private static int activeDot(LinearLayout dots) {
        // Stays at -1 when no dot is active; each dot's source drawable resource is compared, and
        // a second active dot fails the test.
        int active = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            int drawn = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            if (drawn == com.cybetro.grid_puzzle.shared.R.drawable.dot_active) {
                assertEquals("two active dots", -1, active);
                active = i;
            }
        }
        return active;
    }
}
