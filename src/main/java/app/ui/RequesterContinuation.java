package app.ui;

import androidx.compose.ui.focus.FocusRequester;

/**
 * Suspension frame for SettingsPanel.requestFocusWithRetry. Its fields hold that function's locals
 * across suspensions.
 */
public final class RequesterContinuation extends p4.c_2 {

    public FocusRequester L$0;

    public int I$0;

    public int I$1;

    public Object result;

    public int label;

    public RequesterContinuation(n4.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resuming, so the call reuses it instead of allocating a
        // new one.
        this.label |= Integer.MIN_VALUE;
        return SettingsPanel.requestFocusWithRetry(null, this);
    }
}
