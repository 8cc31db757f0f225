package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import x4.Function0;
import x4.Function1;

/**
 * Same rule as EnterKeyListener: onEnter runs on key-down of Enter, numpad Enter or D-pad center,
 * and only that event is consumed.
 */
public final class SelectKeyListener implements Function1 {
    public final Function0 onEnter;

    public SelectKeyListener(Function0 onEnter) {
        this.onEnter = onEnter;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean consumed;
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            long key = KeyEvent_androidKt.getKey_ZmokQxo(event);
            Key.Companion companion = Key.Companion;
            if (Key.equals_impl0(key, companion.getEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getDirectionCenter_EK5gGoQ())) {
                this.onEnter.invoke();
                consumed = true;
            } else {
                consumed = false;
            }
        } else {
            // Key-up returns false even for select keys, so it reaches other handlers.
            consumed = false;
        }
        return Boolean.valueOf(consumed);
    }
}
