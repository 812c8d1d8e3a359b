/*
 * RequestBuilder variant whose kind chooses how a TopicsRequest is turned into a platform
 * GetTopicsRequest. For kind 1 the request carries the caller's shouldRecordObservation flag;
 * every other kind uses the superclass's request.
 */
package ads.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

import util.Preconditions;

public final class TopicsRequestBuilder extends RequestBuilder {
    public final int kind;

    public TopicsRequestBuilder(TopicsManager manager, int kind) {
        super(manager);
        this.kind = kind;
    }

    @Override
    public GetTopicsRequest buildRequest(TopicsRequest request) {
        switch (kind) {
            case 1:
                // A null request fails here, before any builder work, but only on the kind-1 path.
                Preconditions.checkNotNull(request, "request");
                GetTopicsRequest getTopicsRequest = new GetTopicsRequest.Builder().setShouldRecordObservation(request.shouldRecordObservation).build();
                // Checks that build() returned a non-null request before handing it back.
                Preconditions.checkExpressionValueIsNotNull(getTopicsRequest, "Builder()\n            .s\u2026ion)\n            .build()");
                return getTopicsRequest;
        }
        return super.buildRequest(request);
    }
}
