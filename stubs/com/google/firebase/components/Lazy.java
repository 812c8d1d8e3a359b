/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** A value its provider makes on first use. */
public class Lazy<T> implements Provider<T> {
    private final Provider<T> provider;
    private T value;

    public Lazy(Provider<T> provider) { this.provider = provider; }

    @Override
    public synchronized T get() {
        if (value == null) {
            value = provider.get();
        }
        return value;
    }
}
