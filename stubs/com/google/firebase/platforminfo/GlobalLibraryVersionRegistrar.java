/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.platforminfo;

/** One shared instance. */
public final class GlobalLibraryVersionRegistrar {
    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

    private GlobalLibraryVersionRegistrar() {}

    public static GlobalLibraryVersionRegistrar getInstance() { return INSTANCE; }
}
