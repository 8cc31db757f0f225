/*
 * Key handler for one schedule interval that selects it with Enter, numpad Enter or D-pad center.
 * Two shared MutableStates link the steps: pressed is set on key down and required on key up, and
 * confirmed is raised on selection and handed to a coroutine launched on the given scope. Both
 * halves of a confirm press are consumed, so no other handler reacts to the press that leads to a
 * selection.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import dev.zenrara.kstream.settings.SyncScheduleInterval;

public final class EnterKeyHandler implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1 onSelect;
    /**
     * This value is passed to onSelect when this row is confirmed.
     */
    public final SyncScheduleInterval interval;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState pressed;
    public final MutableState confirmed;

    public EnterKeyHandler(kotlin.jvm.functions.Function1 onSelect, SyncScheduleInterval interval, kotlin.jvm.functions.Function0 onDismiss, kotlinx.coroutines.CoroutineScope scope, MutableState pressed, MutableState confirmed) {
        this.onSelect = onSelect;
        this.interval = interval;
        this.onDismiss = onDismiss;
        this.scope = scope;
        this.pressed = pressed;
        this.confirmed = confirmed;
    }

    @Override
    public final Object invoke(Object key) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) key).getNativeKeyEvent();
        // All three confirm keys are treated alike, and any other key is never consumed, on down
        // or up.
        boolean confirmKey = (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)) || (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)) || (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER));
        boolean handled = false;
        int type = event.getAction();
        boolean down = type == KeyEvent.ACTION_DOWN;
        if (down) {
            if (confirmKey) {
                this.pressed.setValue(Boolean.TRUE);
                handled = true;
            }
        } else if ((type == KeyEvent.ACTION_UP) && confirmKey && ((Boolean) this.pressed.getValue()).booleanValue()) {
            // only a release that follows our own press confirms the selection
            this.pressed.setValue(Boolean.FALSE);
            this.confirmed.setValue(Boolean.TRUE);
            // Order: the selection is reported first, then onDismiss runs, then the follow-up
            // coroutine starts with the confirmed state.
            this.onSelect.invoke(this.interval);
            this.onDismiss.invoke();
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ScheduleLaunchEffect(this.confirmed, null, 2));
            handled = true;
        }
        return handled;
    }
}
