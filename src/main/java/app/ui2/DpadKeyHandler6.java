/*
 * Handles remote-control key events for a vertical list whose elements are Pairs, each with a
 * Function0 as its second element; the selected index lives in a MutableIntState. On key-down, up
 * and down move the selection within the list bounds, back or escape calls the dismiss callback,
 * and a confirm key runs the selected pair's action. The shared KeyPressState is checked before
 * confirming, and releasing a confirm key clears it. Returning TRUE consumes the event, while
 * unhandled keys return FALSE so they propagate.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DpadKeyHandler6 implements Function1 {
    public final List $items;
    public final KeyPressState $pressState;
    public final Function0 $onDismiss;
    public final MutableIntState $selectedIndex$delegate;

    public DpadKeyHandler6(KeyPressState keyPressState, List list, Function0 function0, MutableIntState mutableIntState) {
        this.$pressState = keyPressState;
        this.$items = list;
        this.$onDismiss = function0;
        this.$selectedIndex$delegate = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        int type = keyEvent.getAction();
        // Android key codes 4 and 111 are back and escape. On key-up they are consumed with no
        // action, so only key-down triggers dismiss.
        if (type == KeyEvent.ACTION_UP) {
            switch (keyEvent.getKeyCode()) {
                case 4:
                case 111:
                    return Boolean.TRUE;
                case 23:
                case 66:
                case 160:
                    // Releasing a confirm key re-arms selection for the next press
                    this.$pressState.pressed = false;
                    return Boolean.TRUE;
                default:
                    return Boolean.FALSE;
            }
        }
        if (type == KeyEvent.ACTION_DOWN) {
            // The selection is read once per key-down event. Both movement cases write the clamped
            // value back to the same state.
            int iIntValue = this.$selectedIndex$delegate.getIntValue();
            switch (keyEvent.getKeyCode()) {
                case 4:
                case 111:
                    this.$onDismiss.invoke();
                    return Boolean.TRUE;
                case 19:
                    // Example: at index 0, up gives -1, which is clamped to 0, so the selection
                    // stays on the first row.
                    iIntValue--;
                    if (iIntValue < 0) {
                        iIntValue = 0;
                    }
                    this.$selectedIndex$delegate.setIntValue(iIntValue);
                    return Boolean.TRUE;
                case 20:
                    int i6 = iIntValue + 1;
                    // Example: with 3 items at index 2, down gives 3, which is clamped to the last
                    // index 2.
                    int iLastIndex = this.$items.size() - 1;
                    if (i6 > iLastIndex) {
                        i6 = iLastIndex;
                    }
                    this.$selectedIndex$delegate.setIntValue(i6);
                    return Boolean.TRUE;
                case 23:
                case 66:
                case 160:
                    // Ignore held or repeated confirm keys
                    if (this.$pressState.pressed || keyEvent.getRepeatCount() > 0) {
                        return Boolean.TRUE;
                    }
                    ((Function0) ((Pair) this.$items.get(iIntValue)).getSecond()).invoke();
                    return Boolean.TRUE;
                default:
                    return Boolean.FALSE;
            }
        }
        return Boolean.FALSE;
    }
}
