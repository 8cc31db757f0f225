package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Key-down checks run left, right, down, up, then select. A direction whose action is null is not
 * consumed and falls through to the later checks.
 */
public final class DpadDirectionHandler implements x4.c_2 {
    public final x4.a_2 onDown;
    public final x4.a_2 onLeft;
    public final x4.a_2 onRight;
    public final x4.a_2 onSelect;
    public final x4.a_2 onUp;

    @Override
    public final Object invoke(Object keyEvent) {
        KeyEvent it = ((androidx.compose.ui.input.key.KeyEvent) keyEvent).unbox_impl();
        Key.Companion companion = Key.Companion;
        // Computed before the type check, so a key-up of Enter, numpad Enter or D-pad center is
        // also recognised.
        boolean selectKey = Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(it), companion.getEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(it), companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(it), companion.getDirectionCenter_EK5gGoQ());
        int type = KeyEvent_androidKt.getType_ZmokQxo(it);
        KeyEventType.Companion typeCompanion = KeyEventType.Companion;
        // Key up is consumed only for the select keys.
        if (KeyEventType.equals_impl0(type, typeCompanion.getKeyUp_CS__XNY())) {
            return Boolean.valueOf(selectKey);
        }
        if (KeyEventType.equals_impl0(type, typeCompanion.getKeyDown_CS__XNY())) {
            x4.a_2 leftAction = this.onLeft;
            boolean rightHandled = false;
            boolean leftHandled = (leftAction == null || !Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(it), companion.getDirectionLeft_EK5gGoQ())) ? false : true;
            if (leftHandled) {
                leftAction.invoke();
            }
            if (leftHandled) {
                return Boolean.TRUE;
            }
            x4.a_2 rightAction = this.onRight;
            if (rightAction != null && Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(it), companion.getDirectionRight_EK5gGoQ())) {
                rightHandled = true;
            }
            if (rightHandled) {
                rightAction.invoke();
            }
            if (rightHandled) {
                return Boolean.TRUE;
            }
            x4.a_2 downAction = this.onDown;
            boolean downHandled = (downAction == null || !Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(it), companion.getDirectionDown_EK5gGoQ())) ? false : true;
            if (downHandled) {
                downAction.invoke();
            }
            if (downHandled) {
                return Boolean.TRUE;
            }
            x4.a_2 upAction = this.onUp;
            boolean upHandled = (upAction == null || !Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(it), companion.getDirectionUp_EK5gGoQ())) ? false : true;
            if (upHandled) {
                upAction.invoke();
            }
            if (upHandled) {
                return Boolean.TRUE;
            }
            if (selectKey) {
                // onSelect is called without a null check and so must be set.
                this.onSelect.invoke();
                return Boolean.TRUE;
            }
        }
        // Other event types and unmatched keys are not consumed.
        return Boolean.valueOf(false);
    }

    public DpadDirectionHandler(x4.a_2 onLeft, x4.a_2 onRight, x4.a_2 onDown, x4.a_2 onUp, x4.a_2 onSelect) {
        this.onLeft = onLeft;
        this.onRight = onRight;
        this.onDown = onDown;
        this.onUp = onUp;
        this.onSelect = onSelect;
    }
}
