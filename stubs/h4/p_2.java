/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package h4;

/** Stands in for Firebase's Qualified: a = unqualified(Class). */
public final class p_2 {
    private p_2() {}

    public static p_2 a(Class<?> type) { return new p_2(); }
}
