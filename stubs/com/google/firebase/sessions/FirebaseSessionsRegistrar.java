/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseSessionsRegistrar {
    private FirebaseSessionsRegistrar() {}

    /** The sessions components: inert objects here. */
    public static Object a(ComponentContainer container) { return new Object(); }

    public static Object b(ComponentContainer container) { return new Object(); }
}
