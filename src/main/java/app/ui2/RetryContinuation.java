/*
 * Continuation that carries the locals of a suspended SeriesSeasonsScreenKt.loadPage call and
 * re-enters loadPage when resumed.
 */
package app.ui2;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public FocusRequester focusRequester;
    public int limit;
    public int offset;
    public Object result;
    public int label;
    public String query;
    public int page;

    public RetryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption under Kotlin's coroutine
        // convention.
        this.label |= Integer.MIN_VALUE;
        return SeriesSeasonsScreenKt.loadPage(null, null, 0, this);
    }
}
