package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import x4.Function0;
import x4.Function1;

/**
 * Handles D-pad up and the select keys on key-down. onUp may be null, but onEnter must not be.
 */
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
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            long key = KeyEvent_androidKt.getKey_ZmokQxo(event);
            Key.Companion companion = Key.Companion;
            if (Key.equals_impl0(key, companion.getDirectionUp_EK5gGoQ())) {
                // Without onUp, Up returns false, so other handlers and focus navigation still
                // receive it.
                consumed = false;
                Function0 upAction = this.onUp;
                // Up is only consumed when there is a handler for it
                if (upAction != null) {
                    upAction.invoke();
                    consumed = true;
                }
            } else {
                if (Key.equals_impl0(key, companion.getEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getDirectionCenter_EK5gGoQ())) {
                    this.onEnter.invoke();
                    consumed = true;
                } else {
                    consumed = false;
                }
            }
        } else {
            // Key-up is never consumed, even for keys whose key-down was.
            consumed = false;
        }
        return Boolean.valueOf(consumed);
    }
}
