/*
 * Wraps one of six no-argument actions over a shared callback and one Compose MutableState, picked
 * by variant each time invoke runs. Each variant reads or clears the state and decides whether to
 * call the callback, so one class can serve handlers that differ only in step order and guard. The
 * state's value type depends on the variant: variants 0 and 2 use a Boolean, 1 a ContentItem, the
 * default a String, and 3 and 4 any nullable value.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ActionStateLambda implements Function0 {
    public final int variant;
    public final Function0 $onFocusField;
    public final MutableState $pendingAction;

    public ActionStateLambda(Function0 function0, MutableState mutableState, int variant) {
        this.variant = variant;
        this.$onFocusField = function0;
        this.$pendingAction = mutableState;
    }

    @Override
    public final Object invoke() {
        // Variants 0 through 4 are matched explicitly; every other value, negatives included,
        // falls to the default branch.
        switch (this.variant) {
            case 0:
                this.$onFocusField.invoke();
                // The callback runs before the state is set to false, so it still observes the
                // earlier value.
                this.$pendingAction.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                if (((ContentItem) this.$pendingAction.getValue()) == null) {
                    this.$onFocusField.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                MutableState mutableState = this.$pendingAction;
                // A true flag is consumed by resetting it, and the callback runs only on a call
                // that finds it false; the value must be a non-null Boolean because it is unboxed.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    this.$onFocusField.invoke();
                }
                return Unit.INSTANCE;
            // state is cleared before the callback so it sees null; this variant returns
            // Boolean.TRUE instead of Unit.INSTANCE
            case 3:
                this.$pendingAction.setValue(null);
                this.$onFocusField.invoke();
                return Boolean.TRUE;
            case 4:
                this.$pendingAction.setValue(null);
                this.$onFocusField.invoke();
                return Unit.INSTANCE;
            default:
                MutableState textState = this.$pendingAction;
                // A non-null text is cleared first, and only a call that finds it already null
                // reaches the callback, so two calls go from "abc" to null and then to the
                // callback.
                if (((String) textState.getValue()) != null) {
                    textState.setValue(null);
                } else {
                    this.$onFocusField.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
