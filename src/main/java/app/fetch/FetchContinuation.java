package app.fetch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for FetchEngine.execute; fetchEngine, entry and obj2 keep values across a
 * suspension.
 */
public final class FetchContinuation extends ContinuationImpl {

    public Object obj;

    public FetchEngine fetchEngine;

    public s2.f_2 entry;

    public Object obj2;
    public int label;

    public final FetchEngine owner;

    public FetchContinuation(FetchEngine companion, ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        // The sign bit marks this frame as resumed rather than new.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
