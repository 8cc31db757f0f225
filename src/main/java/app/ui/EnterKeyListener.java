package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import x4.Function0;
import x4.Function1;

/**
 * Runs onEnter when Enter, numpad Enter or D-pad center goes down.
 */
public final class EnterKeyListener implements Function1 {
    public final Function0 onEnter;

    public EnterKeyListener(Function0 onEnter) {
        this.onEnter = onEnter;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean consumed = false;
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();
        // Only key-down counts. The matching key-up returns false and reaches other handlers, and
        // a held key runs onEnter again for each repeated key-down.
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            long key = KeyEvent_androidKt.getKey_ZmokQxo(event);
            Key.Companion companion = Key.Companion;
            if (Key.equals_impl0(key, companion.getEnter_EK5gGoQ())
                    || Key.equals_impl0(key, companion.getNumPadEnter_EK5gGoQ())
                    || Key.equals_impl0(key, companion.getDirectionCenter_EK5gGoQ())) {
                this.onEnter.invoke();
                consumed = true;
            }
        }
        return Boolean.valueOf(consumed);
    }
}
