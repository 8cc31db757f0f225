/*
 * Handles a key event for a focusable element. On key down, D-pad directions run their callbacks
 * and select keys either start a press or fire a long press. On key up, a select release either
 * ends a long press silently or runs the release callback. The three shared MutableState flags tie
 * the down and up events together: pressed records a normal select down, longPressFired blocks
 * repeated long-press calls until release, and handled is set when a release is delivered.
 * Returning true consumes the event; false lets it propagate.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class KeyNavigationHandler4 implements Function1 {
    public final Function0 onRight;
    public final MutableState longPressFired;
    public final Function0 onLongPress;
    public final Function0 onSelectRelease;
    public final MutableState pressed;
    public final boolean leftEnabled;
    public final boolean rightEnabled;
    public final Function0 onDown;
    public final Function0 onUp;
    public final MutableState handled;
    public final Function0 onLeft;

    @Override
    public final Object invoke(Object value) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) value).getNativeKeyEvent();
        // Enter, numpad Enter and D-pad center all count as select
        boolean isSelect = Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER);
        if (!isSelect) {
            long keyCode = Key_androidKt.Key(event.getKeyCode());
            if (keyCode == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                isSelect = true;
            } else {
                long keyCode2 = Key_androidKt.Key(event.getKeyCode());
                isSelect = keyCode2 == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER);
            }
        }
        int keyType = event.getAction();
        // Down events are checked in a fixed priority (left, up, right, down, then select), and
        // only the first match runs.
        if (keyType == KeyEvent.ACTION_DOWN) {
            Function0 onUp = this.onUp;
            Function0 onDown = this.onDown;
            // Left depends only on leftEnabled, so onLeft must be non-null whenever leftEnabled is
            // true; right also requires onRight to be non-null.
            if (this.leftEnabled && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT)) {
                this.onLeft.invoke();
            } else if (onUp != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
                onUp.invoke();
            } else if (this.rightEnabled && this.onRight != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                this.onRight.invoke();
            } else if (onDown != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN)) {
                onDown.invoke();
            } else if (isSelect) {
                Function0 onLongPress = this.onLongPress;
                // A long press is recognised when the platform flags it or the key repeats. For
                // example, a first down with repeat count 0 only marks pressed, and the next
                // repeat with count 1 fires onLongPress. Without onLongPress, every select down,
                // repeats included, just marks pressed.
                if (onLongPress == null || (!event.isLongPress() && event.getRepeatCount() <= 0)) {
                    this.pressed.setValue(true);
                } else {
                    MutableState fired = this.longPressFired;
                    // This flag makes onLongPress run once per hold, even though repeat events
                    // keep arriving until key up.
                    if (!((Boolean) fired.getValue()).booleanValue()) {
                        onLongPress.invoke();
                        fired.setValue(true);
                    }
                }
            } else {
                // Unrecognised keys, and directions whose callback is absent or disabled, are left
                // unconsumed.
                return false;
            }
            return true;
        }
        int it = event.getAction();
        if (it == KeyEvent.ACTION_UP && isSelect) {
            MutableState fired = this.longPressFired;
            // After a long press, the release is consumed and both flags are reset without calling
            // onSelectRelease, so a hold never also counts as a click.
            if (((Boolean) fired.getValue()).booleanValue()) {
                fired.setValue(false);
                this.pressed.setValue(false);
                return true;
            } else if (((Boolean) this.pressed.getValue()).booleanValue()) {
                this.pressed.setValue(false);
                this.handled.setValue(true);
                this.onSelectRelease.invoke();
                return true;
            }
            return false;
        }
        // Other key-up events and any other action are not consumed.
        return false;
    }

    public KeyNavigationHandler4(boolean leftEnabled, Function0 onLeft, Function0 onUp, boolean rightEnabled, Function0 onRight, Function0 onDown, Function0 onLongPress, Function0 onSelectRelease, MutableState longPressFired, MutableState pressed, MutableState handled) {
        this.leftEnabled = leftEnabled;
        this.onLeft = onLeft;
        this.onUp = onUp;
        this.rightEnabled = rightEnabled;
        this.onRight = onRight;
        this.onDown = onDown;
        this.onLongPress = onLongPress;
        this.onSelectRelease = onSelectRelease;
        this.longPressFired = longPressFired;
        this.pressed = pressed;
        this.handled = handled;
    }
}
