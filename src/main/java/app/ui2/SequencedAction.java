package app.ui2;

/**
 * Runs an action and calls callback with false. The constructor overload fixes the order: callback
 * first for variant 0, action first for variant 1.
 */
public final class SequencedAction implements x4.a_2 {
    public final int variant;
    public final x4.a_2 action;
    public final x4.c_2 callback;

    public SequencedAction(x4.a_2 function0, x4.c_2 callback) {
        this.variant = 1;
        this.action = function0;
        this.callback = callback;
    }

    public SequencedAction(x4.c_2 callback, x4.a_2 function0) {
        this.variant = 0;
        this.callback = callback;
        this.action = function0;
    }

    @Override // x4.a_2
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(Boolean.FALSE);
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                // If action throws, callback is never reached in this order.
                this.callback.invoke(Boolean.FALSE);
                break;
        }
        return j4.r.a;
    }
}
