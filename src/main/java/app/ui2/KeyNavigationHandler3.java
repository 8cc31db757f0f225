/*
 * Key-event handler that calls onKeyUp for a D-pad up press and onKeyLeft for a D-pad left press,
 * and returns true only when one of them ran. Only ACTION_DOWN events are checked, so the release
 * of the same key is neither handled nor consumed.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class KeyNavigationHandler3 implements Function1 {
    public KeyNavigationHandler3(Function0 onKeyUp, Function0 onKeyLeft) {
        this.onKeyUp = onKeyUp;
        this.onKeyLeft = onKeyLeft;
    }

    @Override
    public final Object invoke(Object p1) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) p1).getNativeKeyEvent();
        boolean isKeyDown = event.getAction() == KeyEvent.ACTION_DOWN;
        boolean handled = false;
        if (isKeyDown) {
            long key = Key_androidKt.Key(event.getKeyCode());
            Key.Companion companion = Key.Companion;
            Function0 onKeyUp;
            // When onKeyUp is null, an up press falls through to the left test, which fails, so
            // the event stays unhandled.
            if (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP) && (onKeyUp = this.onKeyUp) != null) {
                onKeyUp.invoke();
                handled = true;
            } else if (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT)) {
                Function0 onKeyLeft = this.onKeyLeft;
                if (onKeyLeft != null) {
                    onKeyLeft.invoke();
                    handled = true;
                }
            }
        }
        // Returned boxed; false leaves the event for other handlers.
        return handled;
    }

    public final Function0 onKeyUp, onKeyLeft;
}
