/*
 * Key-event callback that acts only on key-down. D-pad up runs the optional up handler, and Enter,
 * numpad Enter or D-pad centre run the enter handler. It returns a Boolean telling whether the
 * event was consumed. Key-up events, other keys and an up press with no handler all return FALSE.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DirectionKeyHandler implements Function1 {
    public final Function0 onEnter;
    public final Function0 onUp;

    public DirectionKeyHandler(Function0 onUp, Function0 onEnter) {
        this.onUp = onUp;
        this.onEnter = onEnter;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean consumed;
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        // Only ACTION_DOWN events can trigger an action; every other action type leaves consumed
        // FALSE.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The Android key code is wrapped as a Compose Key so it can be compared with the
            // wrapped constants below.
            long key = Key_androidKt.Key(event.getKeyCode());
            Key.Companion companion = Key.Companion;
            if (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
                consumed = false;
                Function0 upAction = this.onUp;
                // Up is only consumed when there is a handler for it
                if (upAction != null) {
                    upAction.invoke();
                    consumed = true;
                }
            } else {
                if ((key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER))) {
                    // onEnter is called without the null check that guards onUp, so it must be
                    // non-null.
                    this.onEnter.invoke();
                    consumed = true;
                } else {
                    consumed = false;
                }
            }
        } else {
            consumed = false;
        }
        return Boolean.valueOf(consumed);
    }
}
