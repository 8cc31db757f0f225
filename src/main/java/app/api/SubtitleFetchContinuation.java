/*
 * Resumption frame for ContentRepository2.requestText, re-entered with this frame after
 * invokeSuspend saves the resumed value in obj.
 */
package app.api;

public final class SubtitleFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object obj;
    public int label;

    /**
     * ContentRepository2 instance whose requestText is resumed.
     */
    public final ContentRepository2 owner;

    public SubtitleFetchContinuation(ContentRepository2 companion, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        // The sign bit of label flags re-entry; requestText gets two nulls besides the frame.
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in kotlin.Result first.
        Object requestText = this.owner.requestText(null, null, this);
        if (requestText == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return requestText;
        }
        return Results.box(requestText);
    }
}
