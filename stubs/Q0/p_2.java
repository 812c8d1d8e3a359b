/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package Q0;

/** Stands in for the listener that CallbackDispatcher notifies: a, f, d with the subject, b and c without. */
public interface p_2 {
    void a(r_2 subject);

    void f(r_2 subject);

    void d(r_2 subject);

    void b();

    void c();
}
