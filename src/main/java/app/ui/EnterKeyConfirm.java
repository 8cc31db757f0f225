/*
 * Key handler that runs onConfirm when Enter, numpad Enter or D-pad center goes down while
 * enabled. It returns whether it consumed the event.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

public final class EnterKeyConfirm implements kotlin.jvm.functions.Function1 {
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onConfirm;

    public EnterKeyConfirm(boolean z, kotlin.jvm.functions.Function0 function0) {
        this.enabled = z;
        this.onConfirm = function0;
    }

    @Override
    public final Object invoke(Object event) {
        KeyEvent event2 = ((androidx.compose.ui.input.key.KeyEvent) event).getNativeKeyEvent();
        boolean handled = false;
        // Only key-down events count, so the release of the same key returns false and passes on;
        // when disabled, every event passes on.
        if (this.enabled && (event2.getAction() == KeyEvent.ACTION_DOWN)) {
            // Any other key returns false so that other handlers still receive it.
            if (!(Key_androidKt.Key(event2.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)) && !(Key_androidKt.Key(event2.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)) && !(Key_androidKt.Key(event2.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER))) {
                return handled;
            }
            this.onConfirm.invoke();
            handled = true;
        }
        return handled;
    }
}
