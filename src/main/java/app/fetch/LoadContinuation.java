/*
 * Stores the value it is resumed with and sets the sign bit of label to flag re-entry before
 * handing itself to executeNetworkRequest.
 */
package app.fetch;

import coil.fetch.HttpUriFetcher;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for HttpUriFetcher.executeNetworkRequest, which is called again through this frame on resumption.
 */
public final class LoadContinuation extends ContinuationImpl {

    public Object obj;

    public final HttpUriFetcher loader;
    public int label;

    public LoadContinuation(HttpUriFetcher companion, ContinuationImpl continuation) {
        super(continuation);
        this.loader = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null and only the frame is passed; the result is returned unboxed.
        return this.loader.executeNetworkRequest(null, this);
    }
}
