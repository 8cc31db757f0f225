/*
 * Steps a percentage UI-scale value down or up by one, clamped to limit, and reports each real
 * change. Selector 0 decrements and treats limit as a floor; any other selector increments and
 * treats limit as a ceiling. On a change it stores the new percentage, passes the converted scale
 * to onChange, records the direction and bumps changeCount. It returns true in that case, and
 * false when clamping leaves the value unchanged.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import dev.zenrara.kstream.settings.UiScaleDefaultsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiScaleStepAction implements Function0 {
    public final int selector;
    public final MutableState direction;
    public final Function1 onChange;
    public final MutableIntState scaleValue;
    public final MutableIntState changeCount;
    public final int limit;

    public UiScaleStepAction(int limit, Function1 onChange, MutableIntState scaleValue, MutableState direction, MutableIntState changeCount, int selector) {
        this.selector = selector;
        this.limit = limit;
        this.onChange = onChange;
        this.scaleValue = scaleValue;
        this.direction = direction;
        this.changeCount = changeCount;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                // Example: value 90 with limit 85 becomes 89. Value 85 would give 84, which is
                // clamped back to 85; that equals the current value, so false is returned.
                int next = this.scaleValue.getIntValue() - 1;
                int bound = this.limit;
                if (next < bound) {
                    next = bound;
                }
                // Returning early leaves onChange, direction and changeCount untouched, so presses
                // at the floor never count as changes.
                if (next == this.scaleValue.getIntValue()) {
                    return false;
                }
                this.scaleValue.setIntValue(next);
                // The percentage is divided by 100 before conversion, so 89 becomes 0.89f for
                // displayToUiScale; the result reaches onChange as a boxed Float.
                this.onChange.invoke(Float.valueOf(UiScaleDefaultsKt.displayToUiScale(((float) next) / 100f)));
                this.direction.setValue(ScaleDirection.MINUS);
                MutableIntState counter = this.changeCount;
                // changeCount rises by one per real step in either direction, so its value differs
                // after every change even when direction repeats.
                counter.setIntValue(counter.getIntValue() + 1);
                return true;
            }
            default: {
                int next = this.scaleValue.getIntValue() + 1;
                int bound = this.limit;
                // If the value already exceeds limit, next is pulled down to limit, so this step
                // can lower the value while still recording PLUS.
                if (next > bound) {
                    next = bound;
                }
                if (next == this.scaleValue.getIntValue()) {
                    // Example: value 149 with limit 150 becomes 150. At 150 the clamp yields 150
                    // again, and false is returned.
                    return false;
                }
                this.scaleValue.setIntValue(next);
                this.onChange.invoke(Float.valueOf(UiScaleDefaultsKt.displayToUiScale(((float) next) / 100f)));
                this.direction.setValue(ScaleDirection.PLUS);
                MutableIntState counter = this.changeCount;
                counter.setIntValue(counter.getIntValue() + 1);
                return true;
            }
        }
    }
}
