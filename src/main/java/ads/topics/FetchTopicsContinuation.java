/*
 * Holds the suspended state of RequestBuilder.fetchTopics. invokeSuspend stores the resumed
 * result, sets the top bit of labelBits and calls fetchTopics again with this same continuation,
 * so the call can continue from the point where it suspended.
 */
package ads.topics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchTopicsContinuation extends ContinuationImpl {
    public RequestBuilder topicsResult;
    public Object value;
    public int labelBits;
    public final RequestBuilder owner;

    public FetchTopicsContinuation(RequestBuilder requestBuilder, Continuation completion) {
        super(completion);
        owner = requestBuilder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.labelBits |= 0x80000000;
        return RequestBuilder.fetchTopics(this.owner, null, this);
    }
}
