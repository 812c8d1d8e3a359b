/*
 * Gives Java a hand-written suspend entry point around one piece of work. execute either starts
 * the work with a fresh StateMachineContinuation frame or, when that frame comes back resuming,
 * returns the result it stored.
 */
package app.db;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Owner of the suspend function that StateMachineContinuation resumes: one suspension point, the work itself left to
 * a subclass.
 */
public abstract class QueryExecutor {

    /** The suspending work: returns its result, or COROUTINE_SUSPENDED and later resumes continuation with it. */
    public abstract Object run(Object arg, Continuation<Object> continuation);

    /**
     * Suspend entry seen from Java. A fresh call runs the work with a new frame; the frame re-enters here with the
     * high bit of its label set and the work's result stored, which is then returned (or rethrown).
     */
    public static Object execute(QueryExecutor owner, Object arg, Continuation completion) {
        // Integer.MIN_VALUE is the high bit; a frame with it set is being resumed, and any other
        // continuation starts the work anew.
        if (completion instanceof StateMachineContinuation
                && (((StateMachineContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            StateMachineContinuation resumed = (StateMachineContinuation) completion;
            resumed.label &= Integer.MAX_VALUE;
            // A stored failure is rethrown to the caller instead of being returned.
            ResultKt.throwOnFailure(resumed.result);
            return resumed.result;
        }
        return owner.run(arg, new StateMachineContinuation(owner, completion));
    }
}
