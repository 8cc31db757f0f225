package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Runs onDismiss only on an Escape key-down and consumes only that event. Escape key-up and all
 * other keys pass through.
 */
public final class EscapeKeyHandler implements x4.c_2 {

    public final x4.a_2 onDismiss;

    public EscapeKeyHandler(x4.a_2 onDismiss) {
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent androidEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();

        if (!KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(androidEvent), KeyEventType.Companion.getKeyDown_CS__XNY()) || !Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(androidEvent), Key.Companion.getEscape_EK5gGoQ())) {
            return Boolean.FALSE;
        }

        this.onDismiss.invoke();
        return Boolean.TRUE;
    }
}
