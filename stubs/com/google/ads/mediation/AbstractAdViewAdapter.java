/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.ads.mediation;

/** Stands in for the mediation adapter base class. */
public abstract class AbstractAdViewAdapter {
}
