/*
 * Suspension state for SettingsPanel.requestFocusWithRetry, keeping a FocusRequester and two ints
 * across suspensions.
 */
package app.ui;

import androidx.compose.ui.focus.FocusRequester;

public final class RequesterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public FocusRequester L$0;

    public int I$0;

    public int I$1;

    public Object result;

    public int label;

    public RequesterContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks a resume, so the function reuses this object.
        this.label |= Integer.MIN_VALUE;
        return SettingsPanel.requestFocusWithRetry(null, this);
    }
}
