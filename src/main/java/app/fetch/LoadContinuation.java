package app.fetch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for FetchEngine.load, which is called again through this frame on resumption.
 */
public final class LoadContinuation extends ContinuationImpl {

    public Object obj;

    public final FetchEngine loader;
    public int label;

    public LoadContinuation(FetchEngine companion, ContinuationImpl continuation) {
        super(continuation);
        this.loader = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        // The sign bit marks this frame as resumed rather than new.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(null, this);
    }
}
