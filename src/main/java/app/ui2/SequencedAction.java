/*
 * Runs a no-argument action and passes false to a callback, in an order set by which constructor
 * was used. The callback-first constructor (variant 0) calls the callback before the action. The
 * action-first constructor (variant 1) runs the action first. Either way, invoke returns Unit.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SequencedAction implements Function0 {
    public final int variant;
    public final Function0 action;
    public final Function1 callback;

    public SequencedAction(Function0 function0, Function1 callback) {
        this.variant = 1;
        this.action = function0;
        this.callback = callback;
    }

    public SequencedAction(Function1 callback, Function0 function0) {
        this.variant = 0;
        this.callback = callback;
        this.action = function0;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // If the first call throws, the second one is skipped in both branches.
                this.callback.invoke(Boolean.FALSE);
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                this.callback.invoke(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
