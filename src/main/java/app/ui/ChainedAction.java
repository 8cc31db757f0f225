/*
 * Wraps two no-argument callbacks into one. Mode 0 runs the primary callback, or the fallback when
 * primary is null. Any other mode runs primary and then fallback, and every call returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChainedAction implements Function0 {
    public final int mode;
    public final Function0 fallback;
    public final Function0 primary;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Function0 first = this.primary;
                // Only mode 0 tolerates a null primary; in other modes both callbacks must be
                // non-null or invoke throws a NullPointerException.
                Function0 target = first == null ? this.fallback : first;
                target.invoke();
                break;
            default:
                this.primary.invoke();
                this.fallback.invoke();
                break;
        }
        return Unit.INSTANCE;
    }

    public ChainedAction(Function0 primary, Function0 fallback, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.fallback = fallback;
    }
}
