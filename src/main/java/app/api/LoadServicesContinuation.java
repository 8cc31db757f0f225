/*
 * Resume hook for AuthApi.loadServices. It records the resumed value, sets label's sign bit, and
 * calls loadServices again with two null arguments and itself.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoadServicesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public final AuthApi parser;

    public LoadServicesContinuation(AuthApi parser, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.parser = parser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resume of this continuation.
        this.label |= Integer.MIN_VALUE;
        Object objLoadServices = this.parser.loadServices(null, null, this);
        // The suspension marker is returned unboxed so suspension propagates, and real results are
        // boxed.
        return objLoadServices == CoroutineSingletons.COROUTINE_SUSPENDED ? objLoadServices : Results.box(objLoadServices);
    }
}
