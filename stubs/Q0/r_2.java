/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package Q0;

/** Stands in for the subject of the notification CallbackDispatcher declares (no served class has this shape). */
public class r_2 {
}
