/*
 * Carries one flag chosen by the caller; RequestBuilder.fetchTopics receives it as its request
 * argument.
 */
package ads.topics;

/**
 * Smallest copy of androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest (ads-adservices is not on the
 * class path); only the member this code reads.
 */
public final class TopicsRequest {
    public final boolean shouldRecordObservation;

    public TopicsRequest(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }
}
