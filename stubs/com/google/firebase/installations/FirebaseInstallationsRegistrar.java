/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseInstallationsRegistrar {
    private FirebaseInstallationsRegistrar() {}

    /** The installations component: an inert object here. */
    public static Object a(ComponentContainer container) { return new Object(); }
}
