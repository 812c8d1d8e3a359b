/*
 * Continuation that resumes a suspended QueryExecutor.execute: it stores the value it was resumed
 * with and re-enters execute with itself, which continues from the step recorded in label.
 */
package app.db;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {

    public Object savedState;

    public Object result;

    public int label;

    public final QueryExecutor owner;

    public StateMachineContinuation(QueryExecutor owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Passes null for the second argument. On resumption execute is expected to take its state
        // from this continuation rather than from its parameters.
        return QueryExecutor.execute(this.owner, null, this);
    }
}
