package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import x4.Function0;
import x4.Function1;

/**
 * Handles key-down events only. Left runs onLeft; Enter, numpad Enter and D-pad center run
 * onSelect.
 */
public final class DirectionKeyHandler implements Function1 {
    public final Function0 $onLeft;
    public final Function0 $onSelect;

    public DirectionKeyHandler(Function0 function0, Function0 function02) {
        this.$onLeft = function0;
        this.$onSelect = function02;
    }

    @Override // x4.Function1
    public final Object invoke(Object obj) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();
        boolean z = false;
        // Key-up events return false even for these keys, so each press fires its callback once.
        // Unlisted keys also return false and pass on to other handlers.
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getDirectionLeft_EK5gGoQ())) {
                this.$onLeft.invoke();
                z = true;
            } else {
                if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getDirectionCenter_EK5gGoQ())) {
                    this.$onSelect.invoke();
                    z = true;
                }
            }
        }
        return Boolean.valueOf(z);
    }
}
