/* Stand-in for the Mintegral mediation adapter and MBridge SDK, which no registry serves here: own code, only the members the app calls; init reports success. */
package mediation;

/** Stands in for InitializationCompleteCallback. */
public interface InitCallback {
    void onInitializationSucceeded();
}
