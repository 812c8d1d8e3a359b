/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.concurrent;

public enum UiExecutor {
    INSTANCE
}
