/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package G2;

import z2.q_2;

/** Stands in for the SDK's binder wrapper of a FullScreenContentCallback. */
public final class t_2 {
    public final q_2 callback;

    public t_2(q_2 callback) { this.callback = callback; }
}
