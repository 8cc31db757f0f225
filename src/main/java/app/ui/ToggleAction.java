/*
 * Click callback that, when enabled, passes the opposite of the captured value to onValueChange,
 * and does nothing when disabled.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {
    public final boolean enabled;
    public final boolean value;
    public final Function1 onValueChange;

    public ToggleAction(boolean enabled, boolean value, Function1 onValueChange) {
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.value = value;
    }

    @Override // Function0
    public final Object invoke() {
        if (this.enabled) {
            // The value is fixed at construction, so with value = true every call sends false
            // until a new instance is built.
            this.onValueChange.invoke(Boolean.valueOf(!this.value));
        }
        return Unit.INSTANCE;
    }
}
