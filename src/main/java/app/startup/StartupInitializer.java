/*
 * Lazily creates one process-wide instance that runs androidx.startup Initializer components named
 * in a metadata Bundle. discoverAllComponents collects each key whose value equals a marker string
 * from resources, loads it as a class, keeps those implementing Initializer, and passes each to
 * doInitialize. doInitialize builds a component through its no-argument constructor, first
 * initializes dependencies not yet cached, calls create with the application context, and caches
 * the result in mInitialized, so later requests return the cached object. A set of components in
 * progress detects dependency cycles.
 */
package app.startup;

import androidx.annotation.NonNull;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Discovers the {@link Initializer}s named in a metadata bundle and initializes them
 * once, together with their dependencies.
 */
public final class StartupInitializer {
    /**
     * volatile pairs with the double-checked lock in getInstance, so other threads see a fully
     * built instance.
     */
    public static volatile StartupInitializer sInstance;
    public static final Object sLock = new Object();

    public final Context mContext;
    public final HashSet<Class<?>> mDiscovered;
    public final HashMap<Class<?>, Object> mInitialized;

    public StartupInitializer(@NonNull Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // context.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Gets the singleton {@link StartupInitializer} instance.
     */
    @NonNull
    public static StartupInitializer getInstance(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new StartupInitializer(context);
                }
            }
        }
        // Later calls ignore their context argument and return the instance built from the first
        // caller's context.
        return sInstance;
    }


    /**
     * Discovers every {@link Initializer} whose metadata value matches the marker string
     * and initializes each of them.
     *
     * @param metadata the metadata to scan, may be null.
     */
    public final void discoverAllComponents(Bundle metadata) {
        // Marker value that tags a metadata key as a component class name
        String startup = mContext.getString(2131951645);
        if (metadata != null) {
            try {
                // One cycle-tracking set is shared by all top-level components in this scan.
                HashSet<Class<?>> discovered = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    // Missing or non-string values come back null and never equal the marker.
                    if (startup.equals(value)) {
                        // A matching key that names no loadable class raises
                        // ClassNotFoundException, which is rethrown as StartupException.
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            // mDiscovered belongs to the instance, so the loop below also revisits
                            // components found by earlier scans; those are served from the cache.
                            mDiscovered.add(clazz);
                        }
                    }
                }

                for (Class<?> component : mDiscovered) {
                    doInitialize(component, discovered);
                }

            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "TryFinallyCanBeTryWithResources"})
    public final Object doInitialize(
            @NonNull Class<?> component,
            @NonNull HashSet<Class<?>> initializing
    ) {
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // A component already in progress means a dependency leads back to it. For example, if
            // A depends on B and B on A, B's request for A throws here, and the enclosing calls
            // wrap the error in StartupException.
            if (initializing.contains(component)) {
                String message = String.format(
                    "Cannot initialize %s. Cycle detected.", component.getName()
                );
                throw new IllegalStateException(message);
            }
            Object result;
            if (!mInitialized.containsKey(component)) {
                // Marked as in progress before its dependencies run, so a dependency that needs
                // this component hits the cycle check.
                initializing.add(component);
                try {
                    Object instance =
                            component.getDeclaredConstructor().newInstance();
                    Initializer<?> startupComponent = (Initializer<?>) instance;

                    List<Class<? extends Initializer<?>>> dependencies =
                            startupComponent.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz : dependencies) {
                            // Cached dependencies are skipped; their results are not passed to
                            // create, which receives only the context.
                            if (!mInitialized.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }
                    result = startupComponent.create(mContext);
                    // The component leaves the in-progress set only on success; on failure the
                    // exception propagates.
                    initializing.remove(component);
                    mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    // Any failure here, including a nested StartupException or a cycle error, is
                    // wrapped again.
                    throw new StartupException(throwable);
                }
            } else {
                result = mInitialized.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
