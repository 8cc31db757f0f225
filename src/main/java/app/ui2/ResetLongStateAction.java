/*
 * Action that sets a Compose long state back to 0 each time it is invoked, whatever value the
 * state held.
 */
package app.ui2;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetLongStateAction implements Function0<Unit> {

    // Selects which call site this instance serves; both reset the state.
    public final int variant;
    public final MutableLongState state;

    public ResetLongStateAction(MutableLongState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
            // Any variant value, not only 0, falls through to this reset.
            default:
                this.state.setLongValue(0L);
                return Unit.INSTANCE;
        }
    }
}
