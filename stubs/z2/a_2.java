/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package z2;

/** Stands in for AdError. */
public class a_2 {
}
