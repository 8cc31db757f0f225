/*
 * Key handler that sends the confirm keys to $onSelect and D-pad right to $onDirectionRight, and
 * returns true only when one of them ran.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

public final class SelectKeyListener2 implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function0 $onSelect;
    public final kotlin.jvm.functions.Function0 $onDirectionRight;

    public SelectKeyListener2(kotlin.jvm.functions.Function0 onSelect, kotlin.jvm.functions.Function0 onDirectionRight) {
        this.$onSelect = onSelect;
        this.$onDirectionRight = onDirectionRight;
    }

    @Override
    public final Object invoke(Object event) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) event).getNativeKeyEvent();
        boolean handled = false;
        // Key-up events and all other keys fall through with handled false, so each press fires at
        // most one callback.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            long key = Key_androidKt.Key(keyEvent.getKeyCode());
            Key.Companion companion = Key.Companion;
            // Enter, numpad Enter and D-pad center all confirm, and they are checked before D-pad
            // right.
            if ((key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER))) {
                this.$onSelect.invoke();
                handled = true;
            } else if (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                this.$onDirectionRight.invoke();
                handled = true;
            }
        }
        return Boolean.valueOf(handled);
    }
}
