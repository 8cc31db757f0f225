/*
 * Calls onDismiss and consumes the event when Escape is pressed down; every other event returns
 * FALSE.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

public final class EscapeKeyHandler implements kotlin.jvm.functions.Function1 {

    public final kotlin.jvm.functions.Function0 onDismiss;

    public EscapeKeyHandler(kotlin.jvm.functions.Function0 onDismiss) {
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent androidEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();

        // Only the key-down is handled, so the Escape key-up is left unconsumed and reaches other
        // handlers, and auto-repeat key-downs call onDismiss again.
        if (!(androidEvent.getAction() == KeyEvent.ACTION_DOWN) || !(Key_androidKt.Key(androidEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ESCAPE))) {
            return Boolean.FALSE;
        }

        this.onDismiss.invoke();
        return Boolean.TRUE;
    }
}
