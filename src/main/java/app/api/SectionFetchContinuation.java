/*
 * Resumption frame for AuthApi.fetchSection, which invokeSuspend re-enters with this frame after
 * saving the resumed value in obj.
 */
package app.api;

public final class SectionFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object obj;
    public int label;

    /**
     * AuthApi instance whose fetchSection is resumed.
     */
    public final AuthApi owner;

    public SectionFetchContinuation(AuthApi companion, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.obj = obj;
        // The sign bit of label flags re-entry; apart from this frame, fetchSection receives three
        // nulls and two zeros.
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other value
        // is wrapped in kotlin.Result.
        Object fetchSection = this.owner.fetchSection(null, null, null, 0, 0, this);
        if (fetchSection == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchSection;
        }
        return Results.box(fetchSection);
    }
}
