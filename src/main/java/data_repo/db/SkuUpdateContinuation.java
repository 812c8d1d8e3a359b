/*
 * Continuation that resumes SuspendFunctions.updateSkus, keeping the flow collector and dao in
 * fields across suspension and re-entering the function with itself from invokeSuspend.
 */
package data_repo.db;

import data_repo.billing.SuspendFunctions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SkuUpdateContinuation extends ContinuationImpl {

    public SkuUpdateContinuation(Continuation completion) {
        super(completion);
    }

    public kotlinx.coroutines.flow.FlowCollector collector;
    public SkuDao repo;
    public Object value;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // value now holds the suspended call's result for the re-entered function to read.
        return SuspendFunctions.updateSkus(null, null, this);
    }
}
