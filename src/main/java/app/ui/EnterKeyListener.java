/*
 * Key-event callback that runs onEnter when Enter, numpad Enter or D-pad centre is pressed down.
 * It returns a Boolean saying whether the event was consumed.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EnterKeyListener implements Function1 {
    public final Function0 onEnter;

    public EnterKeyListener(Function0 onEnter) {
        this.onEnter = onEnter;
    }

    @Override
    public final Object invoke(Object obj) {
        // Starts as not consumed, so key-up events and any other key fall through with FALSE.
        boolean consumed = false;
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long key = Key_androidKt.Key(event.getKeyCode());
            Key.Companion companion = Key.Companion;
            if ((key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER))
                    || (key == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER))
                    || (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER))) {
                // Runs on every key-down, so a held key that auto-repeats calls onEnter once per
                // repeat.
                this.onEnter.invoke();
                consumed = true;
            }
        }
        return Boolean.valueOf(consumed);
    }
}
