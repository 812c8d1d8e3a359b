/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package Q0;

/** Stands in for the notification interface CallbackDispatcher implements: a = notify(listener, subject). */
public interface q_2 {
    void a(p_2 listener, r_2 subject);
}
