/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package G4;

/** Stands in for Firebase's Deferred.DeferredHandler: g = handleDeferred(Provider). */
public interface a_2 {
    void g(b_2 provider);
}
