/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The background, blocking and lite executors, each made on first use. */
public final class ExecutorsRegistrar {
    /**
     * Each has one thread here; Firebase's background and blocking executors are pools.
     */
    public static final Lazy<ScheduledExecutorService> BG_EXECUTOR = new Lazy<>(Executors::newSingleThreadScheduledExecutor);
    public static final Lazy<ScheduledExecutorService> LITE_EXECUTOR = new Lazy<>(Executors::newSingleThreadScheduledExecutor);
    public static final Lazy<ScheduledExecutorService> BLOCKING_EXECUTOR = new Lazy<>(Executors::newSingleThreadScheduledExecutor);

    private ExecutorsRegistrar() {}
}
