/*
 * Maps D-pad key presses to three actions: up runs onUp, down runs onDown, and Enter, numpad Enter
 * or D-pad center run onEnter. The result is true only when one of those actions ran, which lets
 * the caller treat the event as handled. Every other key, and every non-down event, returns false
 * and passes through.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class KeyNavigationHandler implements Function1 {
    public final Function0 onDown;
    public final Function0 onEnter;
    public final Function0 onUp;

    public KeyNavigationHandler(Function0 function0, Function0 function02, Function0 function03) {
        this.onUp = function0;
        this.onDown = function02;
        this.onEnter = function03;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        boolean z = true;
        event.getClass();
        // Only ACTION_DOWN acts: the key-up of a handled key returns false, and each auto-repeat
        // down event fires the action again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The native key code is wrapped as a Compose Key so it can be compared with the keys
            // built the same way below.
            long key_ZmokQxo = Key_androidKt.Key(event.getKeyCode());
            if (key_ZmokQxo == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
                this.onUp.invoke();
            } else if (key_ZmokQxo == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN)) {
                this.onDown.invoke();
            } else if ((key_ZmokQxo == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)) || (key_ZmokQxo == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)) || (key_ZmokQxo == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER))) {
                this.onEnter.invoke();
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        return Boolean.valueOf(z);
    }
}
