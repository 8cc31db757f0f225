/*
 * Resumption frame for AuthApi.syncSection, re-entered from invokeSuspend with this frame once the
 * resumed value is saved in obj.
 */
package app.api;

public final class SectionSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object obj;
    public int label;

    /**
     * AuthApi instance whose syncSection is resumed.
     */
    public final AuthApi owner;

    public SectionSyncContinuation(AuthApi companion, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        // The sign bit of label flags re-entry; syncSection gets two nulls besides this frame.
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in kotlin.Result.
        Object syncSection = this.owner.syncSection(null, null, this);
        if (syncSection == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return syncSection;
        }
        return Results.box(syncSection);
    }
}
