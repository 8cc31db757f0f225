package app.actions;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LeftKeyHandler implements Function1 {
    public final Function0 action;

    public LeftKeyHandler(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final Object invoke(Object value) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) value).unbox_impl();
        boolean handled;
        // Only a key-down of DirectionLeft runs the action and reports the event handled. A left
        // key-up returns false, so other handlers still receive it.
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event),
                KeyEventType.Companion.getKeyDown_CS__XNY())
                && Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getDirectionLeft_EK5gGoQ())) {
            this.action.invoke();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
