/*
 * Zero-argument handler that adjusts a percentage held in Compose state and reports the matching
 * scale through onScaleChanged. Variant 0 steps down by one, 1 steps up by one, and 2 and any
 * other value reset to 100. Every applied change also records the operation in lastAction and adds
 * one to changeCount, while a clamped step that leaves the value unchanged writes nothing.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import dev.zenrara.kstream.settings.UiScaleDefaultsKt;

public final class ScaleStepAction implements Function0 {
    public final int variant;
    /**
     * Counts applied changes; a step that the clamp turns into a no-op leaves it untouched, while
     * a reset always adds one.
     */
    public final MutableIntState changeCount$delegate;
    public final MutableState lastAction$delegate;
    public final Function1 onScaleChanged;
    public final MutableIntState scalePercent$delegate;

    public ScaleStepAction(Function1 onScaleChanged, MutableIntState scalePercent, MutableState lastAction, MutableIntState changeCount, int variant) {
        this.variant = variant;
        this.onScaleChanged = onScaleChanged;
        this.scalePercent$delegate = scalePercent;
        this.lastAction$delegate = lastAction;
        this.changeCount$delegate = changeCount;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Step down by one percent, not below 70; returns whether the value changed.
                MutableIntState mutableIntState = this.scalePercent$delegate;
                boolean changed = true;
                int newPercent = mutableIntState.getIntValue() - 1;
                // Example: at 71 the step gives 70 and is applied, reporting 0.70f; at 70 the step
                // gives 69, is clamped back to 70 and matches the current value, so nothing is
                // written. From 65 the clamp lifts the value to 70, which counts as a change.
                if (newPercent < 70) {
                    newPercent = 70;
                }
                if (newPercent == mutableIntState.getIntValue()) {
                    changed = false;
                } else {
                    mutableIntState.setIntValue(newPercent);
                    this.onScaleChanged.invoke(Float.valueOf(newPercent / 100.0f));
                    this.lastAction$delegate.setValue(CounterOperation.MINUS);
                    MutableIntState mutableIntState2 = this.changeCount$delegate;
                    mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                }
                // The steppers return a Boolean; the reset variants return Unit.
                return changed;
            case 1:
                // Step up by one percent, not above 140; returns whether the value changed.
                MutableIntState mutableIntState3 = this.scalePercent$delegate;
                boolean changed2 = true;
                int newPercent2 = mutableIntState3.getIntValue() + 1;
                // At 140 the step yields 141, clamps back to 140 and returns false; at 139 it
                // writes 140 and reports 1.4f.
                if (newPercent2 > 140) {
                    newPercent2 = 140;
                }
                if (newPercent2 == mutableIntState3.getIntValue()) {
                    changed2 = false;
                } else {
                    mutableIntState3.setIntValue(newPercent2);
                    this.onScaleChanged.invoke(Float.valueOf(newPercent2 / 100.0f));
                    this.lastAction$delegate.setValue(CounterOperation.PLUS);
                    MutableIntState mutableIntState4 = this.changeCount$delegate;
                    mutableIntState4.setIntValue(mutableIntState4.getIntValue() + 1);
                }
                return changed2;
            case 2:
                MutableIntState mutableIntState5 = this.scalePercent$delegate;
                // Resets skip the equality check, so they fire the callback, lastAction and
                // changeCount even when the value is already 100.
                mutableIntState5.setIntValue(100);
                this.onScaleChanged.invoke(Float.valueOf(1.0f));
                this.lastAction$delegate.setValue(CounterOperation.RESET);
                MutableIntState mutableIntState6 = this.changeCount$delegate;
                mutableIntState6.setIntValue(mutableIntState6.getIntValue() + 1);
                break;
            default:
                MutableIntState mutableIntState7 = this.scalePercent$delegate;
                mutableIntState7.setIntValue(100);
                // This reset stores 100 but reports displayToUiScale(1.0f) rather than 1.0f, and
                // it records a UiScaleAction instead of a CounterOperation in the same lastAction
                // state.
                this.onScaleChanged.invoke(Float.valueOf(UiScaleDefaultsKt.displayToUiScale(1.0f)));
                this.lastAction$delegate.setValue(UiScaleAction.RESET);
                MutableIntState mutableIntState8 = this.changeCount$delegate;
                mutableIntState8.setIntValue(mutableIntState8.getIntValue() + 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
