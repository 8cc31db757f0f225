package app.ui;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import dev.zenrara.kstream.settings.SyncScheduleInterval;

/**
 * Confirms the interval on release of Enter, NumPad Enter or D-pad center. A press is only
 * recorded.
 */
public final class EnterKeyHandler implements x4.c_2 {
    public final x4.c_2 onSelect;
    public final SyncScheduleInterval interval;
    public final x4.a_2 onDismiss;
    public final i5.b0_2 scope;
    public final MutableState pressed;
    public final MutableState confirmed;

    public EnterKeyHandler(x4.c_2 onSelect, SyncScheduleInterval interval, x4.a_2 onDismiss, i5.b0_2 scope, MutableState pressed, MutableState confirmed) {
        this.onSelect = onSelect;
        this.interval = interval;
        this.onDismiss = onDismiss;
        this.scope = scope;
        this.pressed = pressed;
        this.confirmed = confirmed;
    }

    @Override
    public final Object invoke(Object key) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) key).unbox_impl();
        // All three keys count as confirm keys.
        boolean confirmKey = Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getDirectionCenter_EK5gGoQ());
        boolean handled = false;
        int type = KeyEvent_androidKt.getType_ZmokQxo(event);
        boolean down = KeyEventType.equals_impl0(type, KeyEventType.Companion.getKeyDown_CS__XNY());
        // The press is consumed so no other handler acts on it before the release.
        if (down) {
            if (confirmKey) {
                this.pressed.setValue(Boolean.TRUE);
                handled = true;
            }
        } else if (KeyEventType.equals_impl0(type, KeyEventType.Companion.getKeyUp_CS__XNY()) && confirmKey && ((Boolean) this.pressed.getValue()).booleanValue()) {
            // only a release that follows our own press confirms the selection
            this.pressed.setValue(Boolean.FALSE);
            // confirmed is set before onSelect and onDismiss run, so it is already true when the
            // dialog closes.
            this.confirmed.setValue(Boolean.TRUE);
            // The selection is reported before dismissal.
            this.onSelect.invoke(this.interval);
            this.onDismiss.invoke();
            // Started in the dialog's remembered scope, with confirmed passed in.
            i5.e0_2.y(this.scope, null, null, new ScheduleLaunchEffect(this.confirmed, null, 2), 3);
            handled = true;
        }
        // Keys other than the three confirm keys are not handled and pass on to other handlers.
        return handled;
    }
}
