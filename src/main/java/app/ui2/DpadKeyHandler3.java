/*
 * Key handler for a focusable element. On key-down it maps D-pad up, D-pad down, and the three
 * select keys (Enter, numpad Enter, D-pad center) to three callbacks. It returns true only for
 * those keys, so Compose stops passing them on.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Extracted lambdas.
 */
public final class DpadKeyHandler3 implements Function1 {
    public final Function0 $onDown;
    public final Function0 $onEnter;
    public final Function0 $onUp;

    public DpadKeyHandler3(Function0 onUp, Function0 onDown, Function0 onEnter) {
        this.$onUp = onUp;
        this.$onDown = onDown;
        this.$onEnter = onEnter;
    }

    @Override // Function1
    public final Object invoke(Object keyEventArg) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) keyEventArg).getNativeKeyEvent();
        keyEvent.getClass();
        boolean handled = false;
        // Only key-down events act. A held key sends repeated down events, so holding up or down
        // fires the callback again on each repeat, while key-up is never consumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // The native key code is converted to a Compose Key value so it can be compared with
            // the converted Android constants.
            long key = Key_androidKt.Key(keyEvent.getKeyCode());
            Key.Companion companion = Key.Companion;
            if (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
                this.$onUp.invoke();
                handled = true;
            } else if (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN)) {
                this.$onDown.invoke();
                handled = true;
            } else if (key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER) || key == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER) || key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER)) {
                this.$onEnter.invoke();
                handled = true;
            }
        }
        // Any other key, or any key-up, returns false and stays available to other handlers.
        return Boolean.valueOf(handled);
    }
}
