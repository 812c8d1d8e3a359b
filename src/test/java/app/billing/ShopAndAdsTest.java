/*
 * Robolectric tests that drive the whole app through its screens: launching main, opening the shop
 * from the menu, buying through PlayBillingClient's test hooks, opening puzzles from level lists
 * and solving them with the hint tool. Each test first clears purchases, billing tables, the
 * active expansion packs and the ads manager, and clears purchases again afterwards. Ad spacing is
 * tested by moving TangoApp.startTime back instead of waiting; the tests treat it as the time of
 * the last ad, read the interstitial's state from TangoActivity.interstitialAd and the reward
 * dialog from its fragment tag.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.topics.Topic;
import ads.topics.TopicList;
import adsclient.AdsSettingManager;
import adstatus.AdapterStatusInfo;
import adstatus.InitStatus;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.tango.main.AdsInitializer;
import billingclient.PlayBillingClient;
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase;
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase;
import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;
import com.cybetro.grid_puzzle.tango.AppDriver;
import com.cybetro.grid_puzzle.tango.R;
import com.cybetro.grid_puzzle.tango.TangoApp;
import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 11 (shop) and 13 (ads and consent), run from the launcher entry. The billing stand-in answers unpaid; a
 * purchase exists only where a test sets one through PlayBillingClient.setPurchaseForTest (the store's side).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ShopAndAdsTest {
    /**
     * Subtracted from app.startTime so that more than the two-minute gap between ads looks passed:
     * 180,000 ms.
     */
    private static final long THREE_MINUTES = 3 * 60_000L;

    /** Robolectric keeps static state between tests: start every test as a fresh install would. */
    @Before
    public void freshInstall() {
        // The @After cleanup runs here too, so state left by anything run earlier in this process
        // is gone before the test.
        forgetPurchases();
        // Marks the ads SDK start as not done, so tests awaiting initialized see this launch's own
        // start.
        AdsSettingManager.getInstance().initialized = false;
        // Collection starts off so the consent test can prove that the main screen turned it on.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
    }

    @After
    public void forgetPurchases() {
        PlayBillingClient.clearPurchasesForTest();
        AppDriver.offMain(() -> {
            // Null checks skip databases this process has not opened yet.
            if (BillingDatabase.INSTANCE != null) {
                BillingDatabase.INSTANCE.clearAllTables();
            }
            if (PuzzleDatabase.INSTANCE != null) {
                // Deactivates the expansion pack range 1 to 5 so only pack 0 stays active, as
                // after a first start.
                PuzzleDatabase.INSTANCE.puzzleDao().setPackActive(false, 1, 5);
            }
            // offMain takes a value-returning lambda, hence the null.
            return null;
        });
    }

    // ---- job 11: the shop ----

    @Test
    public void shopListsTheProductsWithPricesAndAPurchaseEndsUnpaid() {
        Activity main = AppDriver.launch();
        TangoApp app = (TangoApp) main.getApplication();
        Activity shop = openShop(main);
        LinearLayout rows = shop.findViewById(R.id.shop_products);
        // One row for ad-free plus one per expansion name; since openShop already waited for five
        // rows, this passes only with four expansion names.
        assertEquals(1 + app.getExpansionFileNames().length, rows.getChildCount());
        assertEquals("Ad free", title(rows, 0));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every price must look like a dollar amount with cents, such as $1.99; the row's
            // title is the failure message.
            assertTrue(title(rows, i), price(rows, i).matches("\\$\\d+\\.\\d\\d"));
            assertTrue(buy(rows, i).isEnabled());
        }
        for (int i = 1; i < rows.getChildCount(); i++) {
            // Row i sells expansion i-1: row 1 is titled Expansion 00…, row 2 Expansion 01….
            assertTrue(title(rows, i), title(rows, i).startsWith("Expansion 0" + (i - 1)));
        }

        String adFreePrice = price(rows, 0);
        // No purchase was registered with setPurchaseForTest, so the flow ends canceled.
        buy(rows, 0).performClick();
        TextView status = shop.findViewById(R.id.shop_status);
        AppDriver.await(() -> status.getText().toString().equals(shop.getString(R.string.shop_purchase_canceled)));
        assertEquals(View.VISIBLE, status.getVisibility());
        // nothing was bought: the row still sells at its price, and the app still shows ads
        assertEquals(adFreePrice, price(rows, 0));
        assertTrue(buy(rows, 0).isEnabled());
        assertFalse(AppDriver.offMain(() -> BillingRepository.getInstance().isAdFree()));
    }

    @Test
    public void boughtExpansionAddsItsPuzzlesToTheLevelScreens() {
        Activity main = AppDriver.launch();
        TangoApp app = (TangoApp) main.getApplication();
        // the first start imports every pack; only pack 0 is active
        AppDriver.await(() -> AppDriver.offMain(() -> AppDriver.dao().countInPacks(1, 2)) > 0);
        // -1 accepts any non-empty list; free is the difficult level's count with only pack 0
        // active.
        int free = levelListSize(main, R.id.new_difficult_button, -1);

        // bought on the store (e.g. on another device): opening the shop restores it
        PlayBillingClient.setPurchaseForTest(app.getExpansionFileNames()[0]);
        Activity shop = openShop(main);
        LinearLayout rows = shop.findViewById(R.id.shop_products);
        // Row 1 (expansion 00) shows the purchased label instead of a price once restored.
        AppDriver.await(() -> price(rows, 1).equals(shop.getString(R.string.shop_purchased)));
        assertFalse(buy(rows, 1).isEnabled());
        // Row 2 still sells, so only the one registered product was granted.
        assertEquals(shop.getString(R.string.shop_buy), buy(rows, 2).getText().toString());
        assertTrue(buy(rows, 2).isEnabled());

        // expansion 00 is pack 1 (files 2 and 3): as many puzzles again, in every level, and no other pack
        assertEquals(2 * free, levelListSize(main, R.id.new_difficult_button, 2 * free));
        assertEquals(2 * free, levelListSize(main, R.id.new_mild_button, 2 * free));
        // Level 3 is checked straight in the database with the same count.
        assertEquals(2 * free, (int) AppDriver.offMain(() -> AppDriver.dao().getActivePuzzles(3).size()));
        // An expansion must not grant ad-free.
        assertFalse(AppDriver.offMain(() -> BillingRepository.getInstance().isAdFree()));
    }

    // ---- job 13: consent, ads, interstitial ----

    @Test
    public void consentStartsAdsAndASolvedPuzzleShowsTheInterstitialThenTheRewardDialog() {
        Activity main = AppDriver.launch();
        // consent not required here: the main screen starts the ads SDK and lets Crashlytics collect
        AppDriver.await(() -> AdsSettingManager.getInstance().initialized);
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        TangoActivity puzzle = openPuzzle(main, R.id.new_difficult_button, 0);
        // An ad must be loaded before solving, or there would be none to show.
        AppDriver.await(() -> puzzle.interstitialAd != null);
        TangoApp app = (TangoApp) puzzle.getApplication();
        // Puts the last ad three minutes back, past the two-minute gap.
        app.startTime -= THREE_MINUTES;

        solve(puzzle);
        // the stand-in ad reports "showed" (reward dialog) then "dismissed" (ad dropped)
        assertNotNull(puzzle.getSupportFragmentManager().findFragmentByTag("rewardDialog"));
        assertNull("the interstitial was not shown", puzzle.interstitialAd);
        // Showing the ad moves startTime to about now, so less than a minute has passed since it.
        assertTrue(System.currentTimeMillis() - app.startTime < 60_000L);
    }

    @Test
    public void adFreeBoughtInTheShopStopsTheInterstitial() {
        Activity main = AppDriver.launch();
        TangoApp app = (TangoApp) main.getApplication();
        Activity shop = openShop(main);
        LinearLayout rows = shop.findViewById(R.id.shop_products);
        TextView status = shop.findViewById(R.id.shop_status);

        // the store takes the payment: the purchase flow answers OK with the purchase
        PlayBillingClient.setPurchaseForTest(app.getAdFreeSku());
        buy(rows, 0).performClick();
        AppDriver.await(() -> status.getText().toString().equals(shop.getString(R.string.shop_purchase_done)));
        // Restored purchases and a new purchase both end in the purchased label.
        AppDriver.await(() -> price(rows, 0).equals(shop.getString(R.string.shop_purchased)));
        assertFalse(buy(rows, 0).isEnabled());
        assertTrue(AppDriver.offMain(() -> BillingRepository.getInstance().isAdFree()));
        // Buying ad-free leaves the first expansion for sale.
        assertEquals(shop.getString(R.string.shop_buy), buy(rows, 1).getText().toString());

        TangoActivity puzzle = openPuzzle(main, R.id.new_difficult_button, 0);
        // Gives background ad loading a second; the check below is that nothing arrived.
        settle(1000);
        assertNull("an ad was loaded although ad-free was bought", puzzle.interstitialAd);
        app.startTime -= THREE_MINUTES;
        solve(puzzle);
        // The reward dialog still appears; only the ad is left out.
        assertNotNull(puzzle.getSupportFragmentManager().findFragmentByTag("rewardDialog"));
        assertNull(puzzle.interstitialAd);
    }

    @Test
    public void interstitialSkipsTheFirstThreeMildPuzzlesAndWaitsTwoMinutesBetweenAds() {
        Activity main = AppDriver.launch();
        TangoApp app = (TangoApp) main.getApplication();

        // first mild puzzle: no ad even with one loaded and the time passed
        TangoActivity first = openPuzzle(main, R.id.new_mild_button, 0);
        AppDriver.await(() -> first.interstitialAd != null);
        app.startTime -= THREE_MINUTES;
        long start = app.startTime;
        // Called directly instead of through a solve, so only its own rules decide.
        first.maybeShowAd();
        AppDriver.idle();
        // The ad still being held means it was not shown.
        assertNotNull("an ad was shown on one of the first three mild puzzles", first.interstitialAd);
        // An unchanged startTime confirms no ad was recorded.
        assertEquals(start, app.startTime);
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("rewardDialog"));

        // the fourth mild puzzle (#101) may show one, but not within two minutes of the last
        TangoActivity fourth = openPuzzle(main, R.id.new_mild_button, 3);
        // Passes for any index past the first three, such as 101.
        assertTrue(fourth.getViewModel().puzzleIndex >= 3);
        AppDriver.await(() -> fourth.interstitialAd != null);
        // Last ad one minute ago: inside the two-minute gap.
        app.startTime = System.currentTimeMillis() - 60_000L;
        fourth.maybeShowAd();
        AppDriver.idle();
        assertNotNull("an ad was shown within two minutes", fourth.interstitialAd);
        assertNotNull(fourth.getSupportFragmentManager().findFragmentByTag("rewardDialog"));

        // Three more minutes back puts the last ad four minutes ago, so now it shows.
        app.startTime -= THREE_MINUTES;
        fourth.maybeShowAd();
        AppDriver.idle();
        assertNull("no ad after two minutes", fourth.interstitialAd);
        assertTrue(System.currentTimeMillis() - app.startTime < 60_000L);
    }

    /** A start while the SDK's own start is pending queues the status logger, which logs each adapter when told. */
    @Test
    public void aPendingAdsStartQueuesTheStatusLoggerAsACompletionListener() {
        MainActivity main = (MainActivity) AppDriver.launch();
        AdsSettingManager manager = AdsSettingManager.getInstance();
        AppDriver.await(() -> manager.initialized);
        // Fakes an SDK start that is still running, so the initializer must queue its listener
        // instead of starting another.
        manager.initialized = false;
        manager.initializing = true;
        // Runs the initializer's body directly on the test thread, as its coroutine would, with a
        // unit result.
        new AdsInitializer(main, null).invokeSuspend(Unit.INSTANCE);
        // Taken before initializeNow, which must empty the queue.
        OnInitializationCompleteListener logger = manager.listeners.get(0);
        manager.initializeNow();
        assertTrue(manager.listeners.isEmpty());

        // One adapter with description Ready and latency 12; the log line must carry all three
        // values in that format.
        logger.onInitializationComplete(new InitStatus(Map.of("Mintegral", new AdapterStatusInfo("Ready", 12))));
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.equals("Adapter name: Mintegral, Description: Ready, Latency: 12")));
    }

    /** Topic lists compare without regard to order, so they must hash alike as keys. */
    @Test
    public void topicListsWithTheSameTopicsInAnotherOrderAreOneKey() {
        // The two topics differ only in their last field, so the list holds two distinct elements.
        Topic first = new Topic(2, 5, 10);
        Topic second = new Topic(2, 5, 20);
        Set<TopicList> seen = new HashSet<>(List.of(new TopicList(Arrays.asList(first, second))));
        // The reversed list must hash alike and compare equal, or the set misses it.
        assertTrue(seen.contains(new TopicList(Arrays.asList(second, first))));
    }

    // ---- helpers: the user's way through the screens ----

    private static Activity openShop(Activity from) {
        // The assertion fails when the activity does not handle the shop item, before next() would
        // wait for a screen that never opens.
        assertTrue(shadowOf(from).clickMenuItem(R.id.item_shop));
        Activity shop = AppDriver.next(from);
        LinearLayout rows = shop.findViewById(R.id.shop_products);
        // Products load asynchronously; five rows are ad-free and the four expansions.
        AppDriver.await(() -> rows.getChildCount() == 5);
        return shop;
    }

    /** Opens the level screen of a difficulty and returns its list length once it is {@code expected} (-1: any). */
    private static int levelListSize(Activity main, int button, int expected) {
        // Each call opens a new level screen from main; earlier ones stay open.
        main.findViewById(button).performClick();
        Activity level = AppDriver.next(main);
        RecyclerView list = level.findViewById(R.id.level_list);
        // An exact expected count makes this wait for a list that refills, such as 2 * free after
        // a pack turns active.
        AppDriver.await(() -> expected < 0 ? list.getAdapter().getItemCount() > 0
                : list.getAdapter().getItemCount() == expected);
        return list.getAdapter().getItemCount();
    }

    private static TangoActivity openPuzzle(Activity main, int button, int row) {
        main.findViewById(button).performClick();
        Activity level = AppDriver.next(main);
        RecyclerView list = level.findViewById(R.id.level_list);
        // Waits for laid-out child rows, since the click needs a view and not just an adapter
        // item.
        AppDriver.await(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        TangoActivity puzzle = AppDriver.next(level);
        // A non-null session marks the puzzle as loaded and playable.
        AppDriver.await(() -> puzzle.getViewModel().session != null);
        return puzzle;
    }

    /** Presses the hint tool until the board is solved, then lets the one-second follow-up run. */
    private static void solve(TangoActivity puzzle) {
        // At most 200 presses; if hints stop solving, the assertion below fails instead of the
        // loop running forever.
        for (int i = 0; i < 200 && !puzzle.getViewModel().session.completion.isComplete(); i++) {
            puzzle.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_hint, 0);
            AppDriver.idle();
        }
        assertTrue(puzzle.getViewModel().session.completion.isComplete());
        // Advances the main looper 1,500 ms of its own time, covering the one-second delay with
        // margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppDriver.idle();
    }

    /** Lets background work run for a while where the test checks that something does not happen. */
    private static void settle(long millis) {
        // A wall-clock deadline, not the looper's time; await polls until it passes.
        long end = System.currentTimeMillis() + millis;
        AppDriver.await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Rows are counted from 0, the ad-free row; each holds title, price and buy views.
     */
    private static ViewGroup row(LinearLayout rows, int i) {
        return (ViewGroup) rows.getChildAt(i);
    }

    private static String title(LinearLayout rows, int i) {
        return ((TextView) row(rows, i).findViewById(R.id.shop_product_title)).getText().toString();
    }

    private static String price(LinearLayout rows, int i) {
        return ((TextView) row(rows, i).findViewById(R.id.shop_product_price)).getText().toString();
    }

    private static TextView buy(LinearLayout rows, int i) {
        return row(rows, i).findViewById(R.id.shop_product_buy);
    }
}
