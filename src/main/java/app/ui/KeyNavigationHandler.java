package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import functions.Function0;
import functions.KeyEventHandler;

/**
 * Maps D-pad up, D-pad down and the confirm keys to three callbacks, and reports whether the event
 * was consumed.
 */
public final class KeyNavigationHandler implements KeyEventHandler {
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
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();
        boolean z = true;
        event.getClass();
        // Only key-down is handled. Key-up and other event types return false, so they pass on to
        // other handlers.
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            long key_ZmokQxo = KeyEvent_androidKt.getKey_ZmokQxo(event);
            if (Key.equals_impl0(key_ZmokQxo, Key.Companion.getDirectionUp_EK5gGoQ())) {
                this.onUp.invoke();
            } else if (Key.equals_impl0(key_ZmokQxo, Key.Companion.getDirectionDown_EK5gGoQ())) {
                this.onDown.invoke();
            } else if (Key.equals_impl0(key_ZmokQxo, Key.Companion.getEnter_EK5gGoQ()) || Key.equals_impl0(key_ZmokQxo, Key.Companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(key_ZmokQxo, Key.Companion.getDirectionCenter_EK5gGoQ())) {
                this.onEnter.invoke();
            } else {
                // Unhandled keys return false so other handlers can receive them.
                z = false;
            }
        } else {
            z = false;
        }
        return Boolean.valueOf(z);
    }
}
