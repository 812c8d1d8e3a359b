/*
 * Runs once a review flow succeeds, storing in SharedPreferences the rating ask count and the next
 * rating threshold given at construction. The Void argument is ignored and Unit is returned so the
 * class fits Function1.
 */
package app.tango.main;

import android.content.SharedPreferences;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class RatingPrefsWriter implements Function1<Object, Object> {
    public final SharedPreferences prefs;
    public final int askCount;
    public final int threshold;

    public RatingPrefsWriter(SharedPreferences prefs, int askCount, int threshold) {
        this.prefs = prefs;
        this.askCount = askCount;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(Object obj) {
        Void v = (Void) obj;
        SharedPreferences.Editor editor = prefs.edit();
        // Each key is written through its own editor and applied; apply updates memory at once and
        // writes to disk in the background.
        editor.putInt("times_asked_for_rating", askCount);
        editor.apply();

        SharedPreferences.Editor editor2 = prefs.edit();
        editor2.putInt("next_rating_threshold", threshold);
        editor2.apply();

        return Unit.INSTANCE;
    }
}
