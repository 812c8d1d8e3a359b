/*
 * Continuation that resumes SuspendFunctions.syncPurchases: its fields carry the iterator, dao and
 * current purchase between suspension points, and invokeSuspend re-enters the function with
 * itself.
 */
package data_repo.db;

import com.android.billingclient.api.Purchase;

import data_repo.billing.SuspendFunctions;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseSyncContinuation extends ContinuationImpl {
    public PurchaseSyncContinuation(Continuation completion) {
        super(completion);
    }

    public Iterator purchases;
    public SkuDao repo;
    public Purchase purchase;
    public Object value;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // Re-enters syncPurchases with this object, whose value field now carries the result the
        // suspended call produced.
        return SuspendFunctions.syncPurchases(null, null, this);
    }
}
