package app.ui2;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Extracted lambdas.
 */
public final class KeyEventHandler3 implements x4.c_2 {
    public final boolean $canFocusLeft;
    public final x4.a_2 $onFocusLeft;
    public final boolean $canFocusRight;
    public final x4.a_2 $onFocusRight;
    public final x4.a_2 $onMenu;
    public final x4.a_2 $onSelectLongPress;
    public final x4.a_2 $onSelectShort;
    public final MutableState $selectKeyDown;

    public KeyEventHandler3(boolean canFocusLeft, x4.a_2 onFocusLeft, boolean canFocusRight, x4.a_2 onFocusRight, x4.a_2 onMenu, x4.a_2 onSelectLongPress, x4.a_2 onSelectShort, MutableState selectKeyDown) {
        this.$canFocusLeft = canFocusLeft;
        this.$onFocusLeft = onFocusLeft;
        this.$canFocusRight = canFocusRight;
        this.$onFocusRight = onFocusRight;
        this.$onMenu = onMenu;
        this.$onSelectLongPress = onSelectLongPress;
        this.$onSelectShort = onSelectShort;
        this.$selectKeyDown = selectKeyDown;
    }

    @Override // x4.c_2
    public final Object invoke(Object keyEventArg) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) keyEventArg).unbox_impl();
        keyEvent.getClass();
        long key = KeyEvent_androidKt.getKey_ZmokQxo(keyEvent);
        Key.Companion companion = Key.Companion;
        // Enter, numpad Enter and D-pad center all count as select, both on key down and on key
        // up.
        boolean isSelectKey = Key.equals_impl0(key, companion.getEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(keyEvent), companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(keyEvent), companion.getDirectionCenter_EK5gGoQ());
        int type = KeyEvent_androidKt.getType_ZmokQxo(keyEvent);
        KeyEventType.Companion companion2 = KeyEventType.Companion;
        boolean handled = false;
        if (KeyEventType.equals_impl0(type, companion2.getKeyDown_CS__XNY())) {
            // $onFocusLeft is not null-checked, so it must be set whenever $canFocusLeft is true;
            // left wins over the checks below.
            if (this.$canFocusLeft && Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(keyEvent), companion.getDirectionLeft_EK5gGoQ())) {
                this.$onFocusLeft.invoke();
                handled = true;
            } else if (this.$canFocusRight && this.$onFocusRight != null && Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(keyEvent), companion.getDirectionRight_EK5gGoQ())) {
                this.$onFocusRight.invoke();
                handled = true;
            } else if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(keyEvent), companion.getMenu_EK5gGoQ())) {
                this.$onMenu.invoke();
                handled = true;
            } else if (isSelectKey) {
                // A held select key fires the long-press action once.
                if ((keyEvent.isLongPress() || keyEvent.getRepeatCount() > 0) && !((Boolean) this.$selectKeyDown.getValue()).booleanValue()) {
                    this.$onSelectLongPress.invoke();
                    this.$selectKeyDown.setValue(Boolean.TRUE);
                }
                // Every select key-down is consumed, even the first one, so the short action waits
                // for key up.
                handled = true;
            }
        } else if (KeyEventType.equals_impl0(type, companion2.getKeyUp_CS__XNY()) && isSelectKey) {
            // A release after a long press only clears the flag; the short action runs only when
            // no long press fired.
            if (((Boolean) this.$selectKeyDown.getValue()).booleanValue()) {
                this.$selectKeyDown.setValue(Boolean.FALSE);
            } else {
                this.$onSelectShort.invoke();
            }
            handled = true;
        }
        // Unmatched keys return false so other handlers can still receive them.
        return Boolean.valueOf(handled);
    }
}
