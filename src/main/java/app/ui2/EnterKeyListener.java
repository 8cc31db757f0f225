/*
 * Compose key handler that records a confirm key press as true in the given state and reports
 * whether it consumed the event.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

import kotlin.jvm.functions.Function1;

public final class EnterKeyListener implements Function1<androidx.compose.ui.input.key.KeyEvent, Boolean> {
    public final MutableState confirmed;

    public EnterKeyListener(MutableState confirmed) {
        this.confirmed = confirmed;
    }

    @Override
    public final Boolean invoke(androidx.compose.ui.input.key.KeyEvent keyEvent) {
        KeyEvent nativeEvent = keyEvent.getNativeKeyEvent();
        nativeEvent.getClass();
        boolean handled = false;
        // Only key-down counts, so one press sets the state once and the matching key-up returns
        // false.
        if (nativeEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Enter, numpad Enter and D-pad center all confirm, so keyboards and D-pad input
            // behave alike.
            if (Key_androidKt.Key(nativeEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER) || Key_androidKt.Key(nativeEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER) || Key_androidKt.Key(nativeEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER)) {
                this.confirmed.setValue(Boolean.TRUE);
                handled = true;
            }
        }
        // Any other key returns false, leaving the event to other handlers.
        return handled;
    }
}
