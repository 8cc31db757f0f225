/*
 * Holds the suspended state of FontScaleDialogs.requestFocusWithRetry: the int and FocusRequester
 * fields keep its locals across suspensions, and resuming passes this object back to that
 * function.
 */
package app.ui;

import androidx.compose.ui.focus.FocusRequester;

public final class ConfirmFocusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int I$0;
    public int I$1;
    public FocusRequester L$0;
    public int label;
    public Object result;

    public ConfirmFocusContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return FontScaleDialogs.requestFocusWithRetry(null, this);
    }
}
