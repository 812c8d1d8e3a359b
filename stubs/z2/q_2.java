/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package z2;

/** Stands in for FullScreenContentCallback: a() dismissed, c(error) failed to show, e() showed. */
public abstract class q_2 {
    public void a() {}

    public void c(a_2 adError) {}

    public void e() {}
}
