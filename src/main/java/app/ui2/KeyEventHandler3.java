/*
 * Key handler that moves focus left or right when allowed, opens a menu, and tells a short press
 * of the select keys from a long one. The $selectKeyDown state carries the long-press status from
 * the key-down events to the matching key-up. A long press fires its action once while the key is
 * held. The key-up then either clears that status or, if no long press happened, fires the short
 * action.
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

/**
 * Extracted lambdas.
 */
public final class KeyEventHandler3 implements Function1 {
    /**
     * When false, D-pad left is not consumed here and returns false.
     */
    public final boolean $canFocusLeft;
    public final Function0 $onFocusLeft;
    /**
     * Right focus moves only when this is true and $onFocusRight is non-null.
     */
    public final boolean $canFocusRight;
    public final Function0 $onFocusRight;
    public final Function0 $onMenu;
    public final Function0 $onSelectLongPress;
    public final Function0 $onSelectShort;
    /**
     * True from the moment the long-press action fires until the select key is released, which
     * blocks further long-press calls while the key is held.
     */
    public final MutableState $selectKeyDown;

    public KeyEventHandler3(boolean canFocusLeft, Function0 onFocusLeft, boolean canFocusRight, Function0 onFocusRight, Function0 onMenu, Function0 onSelectLongPress, Function0 onSelectShort, MutableState selectKeyDown) {
        this.$canFocusLeft = canFocusLeft;
        this.$onFocusLeft = onFocusLeft;
        this.$canFocusRight = canFocusRight;
        this.$onFocusRight = onFocusRight;
        this.$onMenu = onMenu;
        this.$onSelectLongPress = onSelectLongPress;
        this.$onSelectShort = onSelectShort;
        this.$selectKeyDown = selectKeyDown;
    }

    @Override // Function1
    public final Object invoke(Object keyEventArg) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) keyEventArg).getNativeKeyEvent();
        keyEvent.getClass();
        long key = Key_androidKt.Key(keyEvent.getKeyCode());
        Key.Companion companion = Key.Companion;
        // Enter, numpad Enter and D-pad center all count as select.
        boolean isSelectKey = key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER) || Key_androidKt.Key(keyEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER) || Key_androidKt.Key(keyEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER);
        int type = keyEvent.getAction();
        KeyEventType.Companion companion2 = KeyEventType.Companion;
        boolean handled = false;
        if (type == KeyEvent.ACTION_DOWN) {
            // The tests run in order: left, right, menu, then select. $onFocusLeft has no null
            // check, so it must be set whenever $canFocusLeft is true.
            if (this.$canFocusLeft && Key_androidKt.Key(keyEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT)) {
                this.$onFocusLeft.invoke();
                handled = true;
            } else if (this.$canFocusRight && this.$onFocusRight != null && Key_androidKt.Key(keyEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                this.$onFocusRight.invoke();
                handled = true;
            } else if (Key_androidKt.Key(keyEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_MENU)) {
                this.$onMenu.invoke();
                handled = true;
            } else if (isSelectKey) {
                // A held select key fires the long-press action once.
                if ((keyEvent.isLongPress() || keyEvent.getRepeatCount() > 0) && !((Boolean) this.$selectKeyDown.getValue()).booleanValue()) {
                    this.$onSelectLongPress.invoke();
                    this.$selectKeyDown.setValue(Boolean.TRUE);
                }
                handled = true;
            }
        } else if (type == KeyEvent.ACTION_UP && isSelectKey) {
            // A set flag means the long press was already handled, so only the flag is cleared and
            // the short action is skipped. For a quick tap the flag stays false, and onSelectShort
            // runs here.
            if (((Boolean) this.$selectKeyDown.getValue()).booleanValue()) {
                this.$selectKeyDown.setValue(Boolean.FALSE);
            } else {
                this.$onSelectShort.invoke();
            }
            handled = true;
        }
        // Returns true only for consumed events. Other keys, and disallowed left or right moves,
        // stay available to other handlers.
        return Boolean.valueOf(handled);
    }
}
