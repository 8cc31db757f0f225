/*
 * Handles Compose key events: on a key press, D-pad left runs one callback, and Enter,
 * numeric-keypad Enter or D-pad center runs another.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DirectionKeyHandler implements Function1 {
    public final Function0 $onLeft;
    public final Function0 $onSelect;

    public DirectionKeyHandler(Function0 function0, Function0 function02) {
        this.$onLeft = function0;
        this.$onSelect = function02;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        boolean z = false;
        // Only ACTION_DOWN is acted on, so the matching key release returns false and passes on,
        // while an auto-repeated press fires the callback again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT)) {
                this.$onLeft.invoke();
                z = true;
            } else {
                if (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER) || Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER) || Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER)) {
                    this.$onSelect.invoke();
                    z = true;
                }
            }
        }
        // true marks the event as consumed, so further key handlers do not receive it; both
        // callbacks are called without null checks and must be non-null.
        return Boolean.valueOf(z);
    }
}
