package ads.topics;

import callbacks.Completion;
import steps.SuspendStep;

public final class FetchTopicsContinuation extends SuspendStep {
    public RequestBuilder topicsResult;
    public Object value;
    public int labelBits;
    public final RequestBuilder owner;

    public FetchTopicsContinuation(RequestBuilder requestBuilder, Completion completion) {
        owner = requestBuilder;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The high bit is set on each resume, before fetchTopics is re-entered with this
        // continuation and the stored result.
        this.labelBits |= 0x80000000;
        return RequestBuilder.fetchTopics(this.owner, null, this);
    }
}
