/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.sessions;

import G2.o_2;

public final class FirebaseSessionsRegistrar {
    private FirebaseSessionsRegistrar() {}

    /** The sessions components: inert objects here. */
    public static Object a(o_2 container) { return new Object(); }

    public static Object b(o_2 container) { return new Object(); }
}
