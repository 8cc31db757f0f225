package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Runs onConfirm on every key-down of Enter, numpad Enter or D-pad center. Held-key repeats arrive
 * as further key-downs and fire it again.
 */
public final class EnterKeyHandler2 implements x4.c_2 {

    public final x4.a_2 onConfirm;

    public EnterKeyHandler2(x4.a_2 onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent androidEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();

        long key = KeyEvent_androidKt.getKey_ZmokQxo(androidEvent);
        boolean isConfirmKey = Key.equals_impl0(key, Key.Companion.getEnter_EK5gGoQ()) || Key.equals_impl0(key, Key.Companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(key, Key.Companion.getDirectionCenter_EK5gGoQ());

        // Key-ups and all other keys are left unconsumed.
        if (!KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(androidEvent), KeyEventType.Companion.getKeyDown_CS__XNY()) || !isConfirmKey) {
            return Boolean.FALSE;
        }

        this.onConfirm.invoke();
        return Boolean.TRUE;
    }
}
