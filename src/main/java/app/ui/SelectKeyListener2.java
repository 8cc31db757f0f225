package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Key handler. Enter, numpad Enter and D-pad center call onSelect, and D-pad right calls
 * onDirectionRight.
 */
public final class SelectKeyListener2 implements x4.c_2 {
    public final x4.a_2 $onSelect;
    public final x4.a_2 $onDirectionRight;

    public SelectKeyListener2(x4.a_2 onSelect, x4.a_2 onDirectionRight) {
        this.$onSelect = onSelect;
        this.$onDirectionRight = onDirectionRight;
    }

    @Override
    public final Object invoke(Object event) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) event).unbox_impl();
        boolean handled = false;
        // Only key-down acts, so each press fires once and its key-up is not consumed.
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(keyEvent), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            long key = KeyEvent_androidKt.getKey_ZmokQxo(keyEvent);
            Key.Companion companion = Key.Companion;
            if (Key.equals_impl0(key, companion.getEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getDirectionCenter_EK5gGoQ())) {
                this.$onSelect.invoke();
                handled = true;
            } else if (Key.equals_impl0(key, companion.getDirectionRight_EK5gGoQ())) {
                this.$onDirectionRight.invoke();
                handled = true;
            }
        }
        // True consumes the event. Every other key returns false and keeps propagating.
        return Boolean.valueOf(handled);
    }
}
