/*
 * Continuation for a suspended ContentScreens.resolveText call. On resume it stores the result,
 * sets the sign bit of label and re-enters resolveText with itself, so the call continues from its
 * saved state.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public String text;
    public Object result;
    public int label;

    public SuspendContinuation(Continuation completion) {
        super(completion);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ContentScreens.resolveText(null, null, null, this);
    }
}
