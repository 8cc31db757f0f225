/*
 * Handles key-down events for a Compose key handler: select keys call onEnter, D-pad up calls
 * onUp, and Tab or D-pad down call onDown. Every key-up and every other key returns false, so
 * unlike the direction handler it never consumes a select key's release.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DpadKeyHandler implements Function1 {
    public final Function0 onDown;
    /**
     * onEnter is invoked without a null check, so it must be non-null; onUp and onDown may be
     * null.
     */
    public final Function0 onEnter;
    public final Function0 onUp;

    @Override
    public final Object invoke(Object keyEvent) {
        KeyEvent it = ((androidx.compose.ui.input.key.KeyEvent) keyEvent).getNativeKeyEvent();
        Key.Companion companion = Key.Companion;
        boolean handled = false;
        if (it.getAction() == KeyEvent.ACTION_DOWN) {
            long key = Key_androidKt.Key(it.getKeyCode());
            if (key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER) || key == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER) || key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER)) {
                this.onEnter.invoke();
                return Boolean.TRUE;
            }
            if (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
                Function0 upAction = this.onUp;
                if (upAction != null) {
                    upAction.invoke();
                }
                // The result is whether a callback existed, so a null onUp lets the up key pass on
                // to other handlers.
                return Boolean.valueOf(upAction != null);
            }
            // Tab is treated the same as D-pad down.
            if (key == Key_androidKt.Key(KeyEvent.KEYCODE_TAB) || key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN)) {
                Function0 downAction = this.onDown;
                if (downAction != null) {
                    downAction.invoke();
                }
                return Boolean.valueOf(downAction != null);
            }
        }
        return Boolean.valueOf(handled);
    }

    public DpadKeyHandler(Function0 onEnter, Function0 onUp, Function0 onDown) {
        this.onEnter = onEnter;
        this.onUp = onUp;
        this.onDown = onDown;
    }
}
