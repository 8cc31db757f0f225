/*
 * Resumption frame for ContentRepository2.requestWithTimestamp. invokeSuspend stores the resumed
 * value in obj and re-enters that method with this frame.
 */
package app.api;

public final class SubtitleSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object obj;
    public int label;

    /**
     * ContentRepository2 instance whose requestWithTimestamp is resumed.
     */
    public final ContentRepository2 owner;

    public SubtitleSyncContinuation(ContentRepository2 companion, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        // Setting the sign bit of label flags re-entry; besides the frame, the call passes two
        // nulls and 0L.
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in kotlin.Result before returning.
        Object requestWithTimestamp = this.owner.requestWithTimestamp(null, null, 0L, this);
        if (requestWithTimestamp == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return requestWithTimestamp;
        }
        return Results.box(requestWithTimestamp);
    }
}
