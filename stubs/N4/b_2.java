/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package N4;

import java.util.Set;

/** Stands in for Firebase's DefaultUserAgentPublisher. */
public final class b_2 {
    public b_2(Set libraryVersions, c_2 registrar) {
    }
}
