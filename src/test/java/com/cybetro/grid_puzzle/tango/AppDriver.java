/*
 * Starts screens the way the system would and lets tests wait for background work. launch releases
 * the previous test's AppCompat delegates, clears the record of started controllers and starts the
 * manifest's launcher activity. It then blocks until the import has put puzzles into the database.
 * start and next build activities from intents, recording each controller so the next launch can
 * release it. Database access goes through dao inside offMain. await alternates idling the main
 * looper with short sleeps until a condition holds.
 */
package com.cybetro.grid_puzzle.tango;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;
import app.puzzle.db.PuzzleDatabase2;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import repository.PuzzleConverters;

/** Runs the app as a user does: the launcher entry first, then the screens its intents start. */
public final class AppDriver {
    private AppDriver() {
    }

    /** The activities this driver started in the running test. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the launcher activity of the manifest and waits until the first start's puzzle import is done. */
    public static Activity launch() {
        // AppCompat keeps the delegates of an earlier test's screens; a night mode change would recreate them too
        for (ActivityController<? extends Activity> controller : started) {
            // Destroyed activities are skipped; only live AppCompat activities have their delegate
            // released.
            if (controller.get() instanceof AppCompatActivity && !controller.get().isDestroyed()) {
                ((AppCompatActivity) controller.get()).getDelegate().onDestroy();
            }
        }
        // After clearing, the list holds only the controllers of the test now running.
        started.clear();
        // Runs whatever the teardown queued before the new start.
        idle();
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(intent);
        Activity main = start(intent);
        // A positive count from countInPacks(0, 1) is taken as the sign that the import has
        // written puzzles. The count is queried off the main thread and polled for up to 30 s.
        await(() -> offMain(() -> dao().countInPacks(0, 1)) > 0);
        return main;
    }

    /** Builds and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name an explicit component. A class that cannot be loaded fails the
            // test with an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume and makes it visible.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            T activity = controller.get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the next intent the activity started. */
    public static <T extends Activity> T next(Activity from) {
        // Reading the next started intent removes it from the shadow's queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return start(intent);
    }

    /** The puzzle DAO of the running app; Room refuses it on the main thread, so call it through offMain. */
    public static PuzzleDatabase2 dao() {
        return PuzzleConverters.getInstance().puzzlesDatabase.puzzleDao();
    }

    /** Runs a blocking call (database) on another thread, as the app does, and returns its result. */
    public static <T> T offMain(Callable<T> call) {
        try {
            // Each call gets a fresh single-thread executor. Both a timeout after 10 s and any
            // exception thrown by the call become an AssertionError carrying the cause.
            return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is queued on the main thread. */
    public static void idle() {
        // idle runs the tasks already due without moving the clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (database, coroutines) and the main thread run until the condition holds (30 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // The looper is idled before each check so that results posted by background threads
            // are delivered first. A condition that holds is accepted even if the deadline has
            // passed, because the check comes before the deadline test.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 30 s");
            }
            try {
                // Sleeping on the test thread gives real background threads time to run between
                // checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
