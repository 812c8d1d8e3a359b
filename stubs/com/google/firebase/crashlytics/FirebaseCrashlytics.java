/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    /**
     * Only in memory and false at start; Crashlytics persists this setting.
     */
    private volatile boolean collectionEnabled;

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() { return instance; }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { this.collectionEnabled = enabled; }

    public boolean isCrashlyticsCollectionEnabled() { return collectionEnabled; }
}
