/*
 * Resume hook for AuthApi.fetchPageItems. It saves the value the coroutine resumed with, flags
 * label, and calls fetchPageItems again with null, zero and false arguments plus itself.
 */
package app.api;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FetchPageItemsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public final AuthApi parser;

    public FetchPageItemsContinuation(AuthApi parser, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.parser = parser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resume of this continuation.
        this.label |= Integer.MIN_VALUE;
        Object objFetchPageItems = this.parser.fetchPageItems(null, null, null, 0, 0, false, this);
        // COROUTINE_SUSPENDED passes through unchanged so the caller suspends as well. Any other
        // result is wrapped by Results.box.
        return objFetchPageItems == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchPageItems : Results.box(objFetchPageItems);
    }
}
