package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Confirms on key down of Enter, NumPad Enter or D-pad center, but only while enabled.
 */
public final class EnterKeyConfirm implements x4.c_2 {
    public final boolean enabled;
    public final x4.a_2 onConfirm;

    public EnterKeyConfirm(boolean z, x4.a_2 function0) {
        this.enabled = z;
        this.onConfirm = function0;
    }

    @Override
    public final Object invoke(Object event) {
        KeyEvent event2 = ((androidx.compose.ui.input.key.KeyEvent) event).unbox_impl();
        boolean handled = false;
        // When disabled, or on key up, the event is left unhandled so it propagates.
        if (this.enabled && KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event2), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            if (!Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event2), Key.Companion.getEnter_EK5gGoQ()) && !Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event2), Key.Companion.getNumPadEnter_EK5gGoQ()) && !Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event2), Key.Companion.getDirectionCenter_EK5gGoQ())) {
                // Other keys are not consumed.
                return handled;
            }
            this.onConfirm.invoke();
            handled = true;
        }
        return handled;
    }
}
