/*
 * Consumes D-pad left key-down events by running one callback; every other key, and every action
 * other than down, is left to propagate.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LeftKeyHandler implements Function1 {
    public final Function0 onLeftKey;

    @Override
    public final Object invoke(Object value) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) value).getNativeKeyEvent();
        int keyType = event.getAction();
        // Auto-repeat also arrives as a down action, so holding left runs onLeftKey repeatedly.
        if (keyType == KeyEvent.ACTION_DOWN) {
            if (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT)) {
                this.onLeftKey.invoke();
                return true;
            }
            return false;
        }
        // A left key up is not consumed, even though its down was.
        return false;
    }

    public LeftKeyHandler(Function0 onLeftKey) {
        this.onLeftKey = onLeftKey;
    }
}
