/*
 * Starts the app with the package manager's launch intent through ActivityScenario and lets the
 * first-start import run. It then checks that the main screen shows the four difficulty buttons
 * and writes the rendered decor view to a PNG file. Native graphics mode is what lets the drawing
 * produce real pixels.
 */
package com.cybetro.grid_puzzle.tango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher does (the package manager's launch intent) and saves what the first screen shows
 * as target/screens/main.png. Run alone with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    @Test
    public void launcherEntryShowsTheMainScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(launch)) {
            AtomicReference<Activity> started = new AtomicReference<>();
            // onActivity runs on the main thread, and the AtomicReference carries the activity out
            // to the test thread.
            scenario.onActivity(started::set);
            Activity activity = started.get();
            // the first start imports the puzzles off the main thread; let it finish and the screen follow
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // A final idle delivers whatever finished during the last sleep.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("com.cybetro.grid_puzzle.shared.ui.main.MainActivity", activity.getClass().getName());
            for (int id : new int[]{R.id.new_mild_button, R.id.new_difficult_button, R.id.new_fiendish_button,
                    R.id.new_super_fiendish_button}) {
                assertTrue(activity.findViewById(id).isShown());
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. With the configured qualifiers the
            // screen is 360×720 dp at xhdpi, a factor of 2, so 720×1440 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screens/main.png");
            // mkdirs creates target/screens when it is missing. PNG is lossless, so the quality
            // argument has no effect.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        }
    }
}
