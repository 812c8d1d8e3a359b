/*
 * Fetches advertising topics from the platform TopicsManager as a Kotlin suspend call written by
 * hand in Java. fetchTopics builds a request and passes an OutcomeReceiver that resumes a
 * SafeContinuation. It then either converts the response at once or returns COROUTINE_SUSPENDED.
 * On resumption the FetchTopicsContinuation frame calls fetchTopics again, which takes the resumed
 * branch and converts the stored value. convertResponse copies each framework Topic into this
 * package's Topic and gathers them in a TopicList.
 */
package ads.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.os.OutcomeReceiver;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Smallest copy of androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon (ads-adservices is not on
 * the class path): builds the framework request, asks the TopicsManager and hands back a TopicList.
 */
public class RequestBuilder {
    public final TopicsManager topicsManager;

    public RequestBuilder(TopicsManager topicsManager) {
        this.topicsManager = topicsManager;
    }

    public GetTopicsRequest buildRequest(TopicsRequest request) {
        return new GetTopicsRequest.Builder().build();
    }

    public TopicList convertResponse(GetTopicsResponse response) {
        // The order follows response.getTopics(), and an empty response gives an empty TopicList.
        ArrayList<Topic> topics = new ArrayList<>();
        for (android.adservices.topics.Topic topic : response.getTopics()) {
            topics.add(new Topic(topic.getTaxonomyVersion(), topic.getModelVersion(), topic.getTopicId()));
        }
        return new TopicList(topics);
    }

    /**
     * Suspend function getTopics(request) seen from Java: returns the TopicList, or COROUTINE_SUSPENDED and later
     * resumes completion through a FetchTopicsContinuation, which re-enters here with its high label bit set.
     */
    public static Object fetchTopics(RequestBuilder owner, Object request, Continuation completion) {
        // A set high bit marks a frame coming back with a result; any other continuation, or a
        // frame without the bit, starts a fresh call.
        if (completion instanceof FetchTopicsContinuation
                && (((FetchTopicsContinuation) completion).labelBits & 0x80000000) != 0) {
            FetchTopicsContinuation resumed = (FetchTopicsContinuation) completion;
            // The bit is cleared so the frame no longer reads as resuming if it is passed in
            // again.
            resumed.labelBits &= 0x7fffffff;
            // A failure delivered through onError is rethrown here instead of being converted.
            ResultKt.throwOnFailure(resumed.value);
            return owner.convertResponse((GetTopicsResponse) resumed.value);
        }
        FetchTopicsContinuation frame = new FetchTopicsContinuation(owner, completion);
        // intercepted routes the resumption through the caller's dispatcher, and SafeContinuation
        // accepts a result whether it arrives before or after getOrThrow.
        SafeContinuation<Object> waiting = new SafeContinuation<>(IntrinsicsKt.intercepted(frame));
        // Runnable::run makes the receiver run on whichever thread the platform reports on.
        owner.topicsManager.getTopics(owner.buildRequest((TopicsRequest) request), Runnable::run,
                new OutcomeReceiver<GetTopicsResponse, Exception>() {
                    @Override
                    public void onResult(GetTopicsResponse response) {
                        waiting.resumeWith(response);
                    }

                    @Override
                    public void onError(Exception error) {
                        waiting.resumeWith(ResultKt.createFailure(error));
                    }
                });
        // If the receiver has already run, this returns the response, or throws its error, and the
        // call finishes without suspending.
        Object outcome = waiting.getOrThrow();
        // Suspended: the caller's completion is resumed later through the frame, which re-enters
        // fetchTopics.
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return owner.convertResponse((GetTopicsResponse) outcome);
    }
}
