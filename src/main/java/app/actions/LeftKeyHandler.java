/*
 * Key listener that runs the stored action on a left D-pad press and returns whether it did so.
 */
package app.actions;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LeftKeyHandler implements Function1 {
    public final Function0 action;

    public LeftKeyHandler(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final Object invoke(Object value) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) value).getNativeKeyEvent();
        boolean handled;
        // Only ACTION_DOWN triggers, so one press runs the action once; the matching ACTION_UP and
        // all other keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            this.action.invoke();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
