/*
 * A no-argument callback that first passes false to onStart and then passes a second value to
 * onDone, returning Unit. The variant given at construction picks that second value: variant 1
 * passes EmptyState.INSTANCE, and every other variant passes true.
 */
package app.ui2;

import app.ui.EmptyState;

public final class BooleanCallbackAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 onDone;
    public final kotlin.jvm.functions.Function1 onStart;

    public BooleanCallbackAction(int i, kotlin.jvm.functions.Function1 onStart, kotlin.jvm.functions.Function1 onDone) {
        this.variant = i;
        this.onStart = onStart;
        this.onDone = onDone;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch calls onStart before onDone. If onStart throws, onDone is never reached and
        // invoke does not return Unit.
        switch (this.variant) {
            case 0:
                this.onStart.invoke(Boolean.FALSE);
                this.onDone.invoke(Boolean.TRUE);
                break;
            case 1:
                this.onStart.invoke(Boolean.FALSE);
                // This is the only branch whose onDone receives a non-Boolean value, so an onDone
                // used with variant 1 must accept EmptyState.
                this.onDone.invoke(EmptyState.INSTANCE);
                break;
            case 2:
                this.onStart.invoke(Boolean.FALSE);
                this.onDone.invoke(Boolean.TRUE);
                break;
            case 3:
                this.onStart.invoke(Boolean.FALSE);
                this.onDone.invoke(Boolean.TRUE);
                break;
            case 4:
                this.onStart.invoke(Boolean.FALSE);
                this.onDone.invoke(Boolean.TRUE);
                break;
            default:
                this.onStart.invoke(Boolean.FALSE);
                this.onDone.invoke(Boolean.TRUE);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
