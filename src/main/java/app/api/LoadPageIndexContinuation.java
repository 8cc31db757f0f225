/*
 * Resume hook for AuthApi.loadPageIndex. It records the resumed value, sets label's sign bit, and
 * calls loadPageIndex again with null and zero arguments along with itself.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoadPageIndexContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public final AuthApi parser;

    public LoadPageIndexContinuation(AuthApi parser, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.parser = parser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resume of this continuation.
        this.label |= Integer.MIN_VALUE;
        Object objLoadPageIndex = this.parser.loadPageIndex(null, null, 0, this);
        // A suspension marker is handed back as it is, while a finished result is boxed through
        // Results.box.
        return objLoadPageIndex == CoroutineSingletons.COROUTINE_SUSPENDED ? objLoadPageIndex : Results.box(objLoadPageIndex);
    }
}
