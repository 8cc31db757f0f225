/*
 * Key-event callback that calls onEnter on key-down of Enter, numpad Enter or D-pad centre and
 * reports the event as consumed. Any other key, and every key-up, returns FALSE. Its checks are
 * the same as EnterKeyListener's.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectKeyListener implements Function1 {
    public final Function0 onEnter;

    public SelectKeyListener(Function0 onEnter) {
        this.onEnter = onEnter;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean consumed;
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long key = Key_androidKt.Key(event.getKeyCode());
            Key.Companion companion = Key.Companion;
            if ((key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER))) {
                // onEnter is called without a null check, so it must be non-null; auto-repeated
                // key-downs call it again.
                this.onEnter.invoke();
                consumed = true;
            } else {
                consumed = false;
            }
        } else {
            consumed = false;
        }
        return Boolean.valueOf(consumed);
    }
}
