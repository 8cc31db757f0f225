/*
 * Frame that the coroutine runtime resumes. invokeSuspend stores the resumption value, sets the
 * sign bit of label to flag re-entry, and calls HttpUriFetcher.fetch again with this frame.
 */
package app.fetch;

import coil.fetch.HttpUriFetcher;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for HttpUriFetcher.fetch; fetchEngine, entry and obj2 keep values across a
 * suspension.
 */
public final class FetchContinuation extends ContinuationImpl {

    public Object obj;

    public HttpUriFetcher fetchEngine;

    public coil.disk.DiskCache.Snapshot entry;

    public Object obj2;
    public int label;

    public final HttpUriFetcher owner;

    public FetchContinuation(HttpUriFetcher companion, ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        this.label |= Integer.MIN_VALUE;
        // The fetch result is returned as it is, not boxed in kotlin.Result.
        return this.owner.fetch(this);
    }
}
