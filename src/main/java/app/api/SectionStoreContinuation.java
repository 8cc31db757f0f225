/*
 * Resumption frame for AuthApi.storeSection. On invokeSuspend it saves the resumed value in obj
 * and re-enters storeSection with itself.
 */
package app.api;

public final class SectionStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object obj;
    public int label;

    /**
     * AuthApi instance whose storeSection is resumed.
     */
    public final AuthApi owner;

    public SectionStoreContinuation(AuthApi companion, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        // Setting the sign bit of label flags re-entry; apart from the frame, storeSection gets
        // two nulls and a zero.
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in kotlin.Result.
        Object storeSection = this.owner.storeSection(null, null, 0, this);
        if (storeSection == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return storeSection;
        }
        return Results.box(storeSection);
    }
}
