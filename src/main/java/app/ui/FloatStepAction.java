/*
 * Steps a Compose float state by one and reports the result: kind 0 subtracts 1 with a floor of 0,
 * kind 1 adds 1 with a ceiling of 12, and any other kind resets to 0. Each branch writes the state
 * before calling the callback with the same value, so the stored value and the reported value
 * always agree.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FloatStepAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableFloatState state;

    public FloatStepAction(Function1 keyEventHandler, MutableFloatState mutableFloatState, int i) {
        this.kind = i;
        this.callback = keyEventHandler;
        this.state = mutableFloatState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                float floatValue = this.state.getFloatValue() - 1.0f;
                // Clamp at the bottom: 0.5 - 1 = -0.5 is stored as 0.
                if (floatValue < 0.0f) {
                    floatValue = 0.0f;
                }
                this.state.setFloatValue(floatValue);
                this.callback.invoke(Float.valueOf(floatValue));
                return Unit.INSTANCE;
            case 1:
                float floatValue2 = this.state.getFloatValue() + 1.0f;
                // Clamp at the top: 11.5 + 1 = 12.5 is stored as 12.
                if (floatValue2 > 12.0f) {
                    floatValue2 = 12.0f;
                }
                this.state.setFloatValue(floatValue2);
                this.callback.invoke(Float.valueOf(floatValue2));
                return Unit.INSTANCE;
            default:
                this.state.setFloatValue(0.0f);
                this.callback.invoke(Float.valueOf(0.0f));
                return Unit.INSTANCE;
        }
    }
}
