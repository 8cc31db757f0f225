/*
 * Calls onConfirm and consumes the event on each key-down of Enter, numpad Enter or D-pad center.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

public final class EnterKeyHandler2 implements kotlin.jvm.functions.Function1 {

    public final kotlin.jvm.functions.Function0 onConfirm;

    public EnterKeyHandler2(kotlin.jvm.functions.Function0 onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent androidEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();

        long key = Key_androidKt.Key(androidEvent.getKeyCode());
        boolean isConfirmKey = (key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER));

        // Auto-repeat events also arrive as ACTION_DOWN, so holding the key calls onConfirm again
        // on each repeat; key-ups and all other keys return FALSE and propagate.
        if (!(androidEvent.getAction() == KeyEvent.ACTION_DOWN) || !isConfirmKey) {
            return Boolean.FALSE;
        }

        this.onConfirm.invoke();
        return Boolean.TRUE;
    }
}
