package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Calls onEscape on an Escape key-down and consumes it.
 */
public final class EscapeKeyListener implements x4.c_2 {
    public final x4.a_2 $onEscape;

    public EscapeKeyListener(x4.a_2 onEscape) {
        this.$onEscape = onEscape;
    }

    @Override
    public final Object invoke(Object event) {
        boolean handled;
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) event).unbox_impl();
        // Key-up and every other key return false, so they keep propagating to other handlers.
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(keyEvent), KeyEventType.Companion.getKeyDown_CS__XNY()) && Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(keyEvent), Key.Companion.getEscape_EK5gGoQ())) {
            this.$onEscape.invoke();
            handled = true;
        } else {
            handled = false;
        }
        return Boolean.valueOf(handled);
    }
}
