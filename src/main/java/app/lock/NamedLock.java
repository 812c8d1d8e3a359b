/*
 * Gives each name one shared ReentrantLock, created on first request and reused afterwards, and
 * optionally a FileLock for the same name. Constructing a NamedLock acquires neither lock.
 */
package app.lock;

import androidx.room.concurrent.FileLock;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLock {
    /**
     * Guards access to the shared map of locks by name.
     */
    public static final Object LOCK_MAP_GUARD = new Object(); // atomicfu SynchronizedObject is Object on the JVM

    public static final LinkedHashMap<String, ReentrantLock> lockMap = new LinkedHashMap<>();

    public final ReentrantLock lock;

    public final FileLock tracker;

    public NamedLock(String name, boolean z) {
        ReentrantLock reentrantLock;
        // Lookup and insert run under one guard, so two threads asking for the same new name get
        // the same lock.
        synchronized (LOCK_MAP_GUARD) {
            LinkedHashMap m = lockMap;
            Object obj = m.get(name);
            if (obj == null) {
                obj = new ReentrantLock();
                m.put(name, obj);
            }
            reentrantLock = (ReentrantLock) obj;

        }

        this.lock = reentrantLock;
        this.tracker = z ? new FileLock(name) : null;
    }


}
