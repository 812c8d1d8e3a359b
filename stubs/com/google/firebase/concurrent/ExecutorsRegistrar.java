/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The background, blocking and lite executors, each made on first use. */
public final class ExecutorsRegistrar {
    public static final Lazy BG_EXECUTOR = new Lazy();
    public static final Lazy LITE_EXECUTOR = new Lazy();
    public static final Lazy BLOCKING_EXECUTOR = new Lazy();

    private ExecutorsRegistrar() {}

    public static final class Lazy {
        private ScheduledExecutorService value;

        public synchronized Object get() {
            if (value == null) {
                value = Executors.newSingleThreadScheduledExecutor();
            }
            return value;
        }
    }
}
