/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.platforminfo;

import java.util.Set;

public final class DefaultUserAgentPublisher {
    /**
     * Both arguments are ignored here.
     */
    public DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
    }
}
