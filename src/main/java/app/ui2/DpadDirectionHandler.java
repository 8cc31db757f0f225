/*
 * Maps D-pad and select keys to optional callbacks for a Compose key handler, returning TRUE when
 * it consumed the event and FALSE to let it pass on. On key down it tries left, right, down and up
 * in that order, and the first direction whose key matches and whose callback is non-null runs and
 * wins; select keys reach onSelect only after all four direction tests fail.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DpadDirectionHandler implements Function1 {
    /**
     * Each direction callback may be null, which leaves that key unconsumed; onSelect has no null
     * check and must be set.
     */
    public final Function0 onDown;
    public final Function0 onLeft;
    public final Function0 onRight;
    public final Function0 onSelect;
    public final Function0 onUp;

    @Override
    public final Object invoke(Object keyEvent) {
        KeyEvent it = ((androidx.compose.ui.input.key.KeyEvent) keyEvent).getNativeKeyEvent();
        Key.Companion companion = Key.Companion;
        // Enter, numpad Enter and D-pad center all count as select; both sides go through Key so
        // the comparison is between Compose key values.
        boolean selectKey = Key_androidKt.Key(it.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER) || Key_androidKt.Key(it.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER) || Key_androidKt.Key(it.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER);
        int type = it.getAction();
        KeyEventType.Companion typeCompanion = KeyEventType.Companion;
        // Key up is consumed only for the select keys.
        if (type == KeyEvent.ACTION_UP) {
            return Boolean.valueOf(selectKey);
        }
        // Any action other than up or down, such as ACTION_MULTIPLE, skips both branches and
        // returns false.
        if (type == KeyEvent.ACTION_DOWN) {
            Function0 leftAction = this.onLeft;
            boolean rightHandled = false;
            boolean leftHandled = (leftAction == null || !(Key_androidKt.Key(it.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT))) ? false : true;
            if (leftHandled) {
                leftAction.invoke();
            }
            if (leftHandled) {
                return Boolean.TRUE;
            }
            Function0 rightAction = this.onRight;
            // Example: DPAD_RIGHT with onRight null leaves rightHandled false, the down and up
            // tests do not match either, selectKey is false, and the call returns false.
            if (rightAction != null && Key_androidKt.Key(it.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                rightHandled = true;
            }
            if (rightHandled) {
                rightAction.invoke();
            }
            if (rightHandled) {
                return Boolean.TRUE;
            }
            Function0 downAction = this.onDown;
            boolean downHandled = (downAction == null || !(Key_androidKt.Key(it.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN))) ? false : true;
            if (downHandled) {
                downAction.invoke();
            }
            if (downHandled) {
                return Boolean.TRUE;
            }
            Function0 upAction = this.onUp;
            boolean upHandled = (upAction == null || !(Key_androidKt.Key(it.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP))) ? false : true;
            if (upHandled) {
                upAction.invoke();
            }
            if (upHandled) {
                return Boolean.TRUE;
            }
            if (selectKey) {
                this.onSelect.invoke();
                return Boolean.TRUE;
            }
        }
        return Boolean.valueOf(false);
    }

    /**
     * Parameter order is left, right, down, up, select, which differs from the field order, so
     * callers must follow this list.
     */
    public DpadDirectionHandler(Function0 onLeft, Function0 onRight, Function0 onDown, Function0 onUp, Function0 onSelect) {
        this.onLeft = onLeft;
        this.onRight = onRight;
        this.onDown = onDown;
        this.onUp = onUp;
        this.onSelect = onSelect;
    }
}
