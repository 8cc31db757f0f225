package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Extracted lambdas.
 */
public final class DpadKeyHandler3 implements x4.c_2 {
    public final x4.a_2 $onDown;
    public final x4.a_2 $onEnter;
    public final x4.a_2 $onUp;

    public DpadKeyHandler3(x4.a_2 onUp, x4.a_2 onDown, x4.a_2 onEnter) {
        this.$onUp = onUp;
        this.$onDown = onDown;
        this.$onEnter = onEnter;
    }

    @Override // x4.c_2
    public final Object invoke(Object keyEventArg) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) keyEventArg).unbox_impl();
        keyEvent.getClass();
        boolean handled = false;
        // Only key-down events act; held keys repeat as further key-downs and fire the callback
        // each time.
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(keyEvent), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            long key = KeyEvent_androidKt.getKey_ZmokQxo(keyEvent);
            Key.Companion companion = Key.Companion;
            if (Key.equals_impl0(key, companion.getDirectionUp_EK5gGoQ())) {
                this.$onUp.invoke();
                handled = true;
            } else if (Key.equals_impl0(key, companion.getDirectionDown_EK5gGoQ())) {
                this.$onDown.invoke();
                handled = true;
            } else if (Key.equals_impl0(key, companion.getEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(key, companion.getDirectionCenter_EK5gGoQ())) {
                this.$onEnter.invoke();
                handled = true;
            }
        }
        // False leaves other keys, and all key-up events, to other handlers.
        return Boolean.valueOf(handled);
    }
}
