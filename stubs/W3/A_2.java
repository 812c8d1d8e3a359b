/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package W3;

/** Stands in for an unnamed Firebase callback interface that CallbackDispatcher declares (no member is called). */
public interface A_2 {
}
