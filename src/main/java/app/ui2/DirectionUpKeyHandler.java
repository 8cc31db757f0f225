/*
 * Key-event predicate that calls onBack and reports the event as consumed only for a key-down of
 * the directional pad's up key. Key-up events, other keys and a null onBack all return false.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DirectionUpKeyHandler implements Function1 {
    public final Function0 onBack;

    public DirectionUpKeyHandler(Function0 onBack) {
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object arg) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) arg).getNativeKeyEvent();
        keyEvent.getClass();
        boolean handled = false;
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            Function0 onBack = this.onBack;
            // Both sides go through Key(), so the comparison is between Compose key values built
            // from Android key codes.
            if (onBack != null && Key_androidKt.Key(keyEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
                onBack.invoke();
                handled = true;
            }
        }
        return handled;
    }
}
