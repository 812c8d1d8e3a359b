/* Stand-in for Firebase (Crashlytics and the component registrars), which no registry serves here: own code, only the members the app calls; accepts calls and does nothing else. */
package h4;

import G2.o_2;

/** Stands in for Firebase's ComponentFactory: b = create(ComponentContainer). */
public interface c_2 {
    Object b(o_2 container);
}
