/*
 * Resumption frame for AuthApi.cacheSection. invokeSuspend saves the value it was resumed with in
 * obj and calls cacheSection again with itself as the continuation.
 */
package app.api;

public final class SectionCacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object obj;
    public int label;

    public final AuthApi owner;

    public SectionCacheContinuation(AuthApi companion, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        // Setting the sign bit of label flags re-entry through this frame; apart from the frame,
        // the call below passes only null and zero.
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in kotlin.Result.
        Object cacheSection = this.owner.cacheSection(null, null, 0, 0, this);
        if (cacheSection == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return cacheSection;
        }
        return Results.box(cacheSection);
    }
}
