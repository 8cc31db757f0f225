/*
 * Key handler that calls $onEscape when the Escape key goes down and reports whether it consumed
 * the event.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

public final class EscapeKeyListener implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function0 $onEscape;

    public EscapeKeyListener(kotlin.jvm.functions.Function0 onEscape) {
        this.$onEscape = onEscape;
    }

    @Override
    public final Object invoke(Object event) {
        boolean handled;
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) event).getNativeKeyEvent();
        // Only ACTION_DOWN counts, so the matching key-up does not call $onEscape a second time.
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (Key_androidKt.Key(keyEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ESCAPE))) {
            this.$onEscape.invoke();
            handled = true;
        } else {
            handled = false;
        }
        // Returning false for other keys leaves them to other handlers.
        return Boolean.valueOf(handled);
    }
}
