/*
 * Holds requestFocusWithRetry's saved fields and label across a suspension. On resume it records
 * the result, sets the sign bit of label and calls requestFocusWithRetry again with this object,
 * so the call can pick up the saved fields.
 */
package app.ui2;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state of requestFocusWithRetry. */
public final class ResumeContinuation extends ContinuationImpl {
    public FocusRequester focusRequester;
    public int index;
    public int count;
    public boolean flag;
    public Object result;
    public int label;

    public ResumeContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return SeriesSeasonsScreenKt.requestFocusWithRetry(null, 0, this);
    }
}
