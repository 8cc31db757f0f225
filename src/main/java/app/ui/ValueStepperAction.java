/*
 * Button action that steps a shared seconds value by 1 or 10, clamps it, writes it back to the
 * MutableIntState and then passes the new value to $onValueChanged. The variant fixes both the
 * step and the bound, so one class serves eight stepper actions.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;

public final class ValueStepperAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    /**
     * Snapshot state shared with the composable that shows the value, so a write here changes the
     * number on its next recomposition.
     */
    public final MutableIntState $valueState;
    public final kotlin.jvm.functions.Function1 $onValueChanged;

    /**
     * Any variant outside 0 to 6 behaves like variant 7, which adds 10 and caps at 300.
     */
    public ValueStepperAction(kotlin.jvm.functions.Function1 onValueChanged, MutableIntState valueState, int variant) {
        this.variant = variant;
        this.$onValueChanged = onValueChanged;
        this.$valueState = valueState;
    }

    // Variants 0-3 step within 0..300, variants 4-7 within 5..300
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                MutableIntState state = this.$valueState;
                // Example: 3 - 10 = -7 clamps to 0, while 25 - 10 = 15 stays as it is.
                int value = state.getIntValue() - 10;
                if (value < 0) {
                    value = 0;
                }
                // The state is written before the callback, so the callback and the display agree
                // on the clamped value.
                state.setIntValue(value);
                this.$onValueChanged.invoke(Integer.valueOf(value));
                break;
            }
            case 1: {
                MutableIntState state = this.$valueState;
                int value = state.getIntValue() - 1;
                if (value < 0) {
                    value = 0;
                }
                state.setIntValue(value);
                this.$onValueChanged.invoke(Integer.valueOf(value));
                break;
            }
            case 2: {
                MutableIntState state = this.$valueState;
                int value = state.getIntValue() + 1;
                // Stepping up checks only the 300 cap: 299 + 1 = 300, and 300 + 1 stays at 300.
                if (value > 300) {
                    value = 300;
                }
                state.setIntValue(value);
                this.$onValueChanged.invoke(Integer.valueOf(value));
                break;
            }
            case 3: {
                MutableIntState state = this.$valueState;
                int value = state.getIntValue() + 10;
                if (value > 300) {
                    value = 300;
                }
                state.setIntValue(value);
                this.$onValueChanged.invoke(Integer.valueOf(value));
                break;
            }
            case 4: {
                MutableIntState state = this.$valueState;
                int value = state.getIntValue() - 10;
                // The floor here is 5, so 12 - 10 = 2 becomes 5.
                if (value < 5) {
                    value = 5;
                }
                state.setIntValue(value);
                this.$onValueChanged.invoke(Integer.valueOf(value));
                break;
            }
            case 5: {
                MutableIntState state = this.$valueState;
                int value = state.getIntValue() - 1;
                if (value < 5) {
                    value = 5;
                }
                state.setIntValue(value);
                this.$onValueChanged.invoke(Integer.valueOf(value));
                break;
            }
            case 6: {
                MutableIntState state = this.$valueState;
                int value = state.getIntValue() + 1;
                if (value > 300) {
                    value = 300;
                }
                state.setIntValue(value);
                this.$onValueChanged.invoke(Integer.valueOf(value));
                break;
            }
            default: {
                MutableIntState state = this.$valueState;
                // Example: 295 + 10 = 305, capped at 300.
                int value = state.getIntValue() + 10;
                if (value > 300) {
                    value = 300;
                }
                state.setIntValue(value);
                this.$onValueChanged.invoke(Integer.valueOf(value));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
