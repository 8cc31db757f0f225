package app.ui2;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import kotlin.jvm.functions.Function1;

/**
 * Sets confirmed on a key-down of Enter, numpad Enter or D-pad center, and consumes only those
 * events. Key-up events and other keys return false, so they keep propagating.
 */
public final class EnterKeyListener implements Function1<androidx.compose.ui.input.key.KeyEvent, Boolean> {
    public final MutableState confirmed;

    public EnterKeyListener(MutableState confirmed) {
        this.confirmed = confirmed;
    }

    @Override
    public final Boolean invoke(androidx.compose.ui.input.key.KeyEvent keyEvent) {
        KeyEvent nativeEvent = keyEvent.unbox_impl();
        nativeEvent.getClass();
        boolean handled = false;
        // Only key-down is matched, so the release of the same key is not consumed here.
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(nativeEvent), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(nativeEvent), Key.Companion.getEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(nativeEvent), Key.Companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(nativeEvent), Key.Companion.getDirectionCenter_EK5gGoQ())) {
                this.confirmed.setValue(Boolean.TRUE);
                handled = true;
            }
        }
        return handled;
    }
}
