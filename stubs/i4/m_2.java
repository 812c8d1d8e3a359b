/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package i4;

/** Stands in for Firebase's UiExecutor. */
public enum m_2 {
    INSTANCE
}
