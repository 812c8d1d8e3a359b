/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package N4;

/** Stands in for Firebase's GlobalLibraryVersionRegistrar; c is the shared instance. */
public final class c_2 {
    public static volatile c_2 c;

    public c_2(int unused) {}
}
