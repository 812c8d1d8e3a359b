/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package G2;

import java.util.Set;

import h4.p_2;

/** Stands in for Firebase's ComponentContainer: e = setOf(Qualified). */
public interface o_2 {
    Set e(p_2 qualified);
}
