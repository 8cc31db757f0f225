package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Consumes only key-down events; key-up and any other type return false so the event passes on.
 */
public final class DpadKeyHandler implements x4.c_2 {
    public final x4.a_2 onDown;
    public final x4.a_2 onEnter;
    public final x4.a_2 onUp;

    @Override
    public final Object invoke(Object keyEvent) {
        KeyEvent it = ((androidx.compose.ui.input.key.KeyEvent) keyEvent).unbox_impl();
        Key.Companion companion = Key.Companion;
        boolean handled = false;
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(it), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            long key = KeyEvent_androidKt.getKey_ZmokQxo(it);
            // Enter, numpad Enter and D-pad center all trigger onEnter, which is called without a
            // null check and so must be set.
            if (Key.equals_impl0(key, companion.getEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getDirectionCenter_EK5gGoQ())) {
                this.onEnter.invoke();
                return Boolean.TRUE;
            }
            if (Key.equals_impl0(key, companion.getDirectionUp_EK5gGoQ())) {
                x4.a_2 upAction = this.onUp;
                if (upAction != null) {
                    upAction.invoke();
                }
                // Up counts as handled only when onUp is set, so a null onUp lets the event pass
                // on.
                return Boolean.valueOf(upAction != null);
            }
            // Tab is treated the same as D-pad down.
            if (Key.equals_impl0(key, companion.getTab_EK5gGoQ()) || Key.equals_impl0(key, companion.getDirectionDown_EK5gGoQ())) {
                x4.a_2 downAction = this.onDown;
                if (downAction != null) {
                    downAction.invoke();
                }
                return Boolean.valueOf(downAction != null);
            }
        }
        return Boolean.valueOf(handled);
    }

    public DpadKeyHandler(x4.a_2 onEnter, x4.a_2 onUp, x4.a_2 onDown) {
        this.onEnter = onEnter;
        this.onUp = onUp;
        this.onDown = onDown;
    }
}
