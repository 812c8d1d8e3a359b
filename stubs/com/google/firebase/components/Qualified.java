/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.components;

public final class Qualified<T> {
    private Qualified() {}

    public static <T> Qualified<T> unqualified(Class<T> type) { return new Qualified<>(); }
}
