/*
 * Selects a value and reports it. Kinds 0 and 1 write the index into an int state and then pass it
 * to the callback. Kind 2 passes the value to the callback first and then sets a boolean state to
 * false.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectIndexAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;
    public final int value;

    /**
     * For kinds 0 and 1 the state must be a MutableIntState, because invoke casts it back to one.
     */
    public SelectIndexAction(int i, Function1 keyEventHandler, MutableIntState mutableIntState, int i2) {
        this.kind = i2;
        this.value = i;
        this.callback = keyEventHandler;
        this.state = mutableIntState;
    }

    public SelectIndexAction(MutableState mutableState, Function1 keyEventHandler, int i) {
        this.kind = 2;
        this.callback = keyEventHandler;
        this.value = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableIntState) this.state).setIntValue(this.value);
                this.callback.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            case 1:
                ((MutableIntState) this.state).setIntValue(this.value);
                this.callback.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            default:
                // Kind 2 reverses the order, so the callback sees the value before the state is
                // set to false.
                this.callback.invoke(Integer.valueOf(this.value));
                this.state.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
