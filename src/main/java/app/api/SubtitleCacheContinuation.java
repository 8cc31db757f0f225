/*
 * Resumption frame for ContentRepository2.requestFiltered. invokeSuspend keeps the resumed value
 * in obj and calls requestFiltered again with this frame.
 */
package app.api;

public final class SubtitleCacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object obj;
    public int label;

    /**
     * ContentRepository2 instance whose requestFiltered is resumed.
     */
    public final ContentRepository2 owner;

    public SubtitleCacheContinuation(ContentRepository2 companion, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        // Setting the sign bit of label flags re-entry; requestFiltered gets six nulls besides the
        // frame.
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in kotlin.Result before returning.
        Object requestFiltered = this.owner.requestFiltered(null, null, null, null, null, null, this);
        if (requestFiltered == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return requestFiltered;
        }
        return Results.box(requestFiltered);
    }
}
