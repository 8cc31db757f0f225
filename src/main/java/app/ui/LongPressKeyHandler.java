/*
 * Handles confirm keys (D-pad center, Enter and numpad Enter) for a press-and-hold action. The
 * first key-down calls onConfirm at once, launches ActionSuspendLambda with onConfirm on the scope
 * and keeps that job in the shared job state. The key-up cancels the job and clears the state.
 * When enabled is false, or for any other key, the event returns FALSE and propagates.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import app.actions.ActionSuspendLambda;

public final class LongPressKeyHandler implements kotlin.jvm.functions.Function1 {

    public final boolean enabled;

    public final kotlin.jvm.functions.Function0 onConfirm;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final MutableState job;

    public LongPressKeyHandler(boolean enabled, kotlin.jvm.functions.Function0 onConfirm, kotlinx.coroutines.CoroutineScope scope, MutableState job) {
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.scope = scope;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent androidEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();

        if (!this.enabled) {
            return Boolean.FALSE;
        }
        long key = Key_androidKt.Key(androidEvent.getKeyCode());

        boolean isCenter = key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER);

        if (isCenter || (key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER))) {
            int type = androidEvent.getAction();

            if (type == KeyEvent.ACTION_DOWN) {
                // Only the first key-down runs the action and starts the job; later repeats are consumed
                if (((kotlinx.coroutines.Job) this.job.getValue()) == null) {
                    this.onConfirm.invoke();
                    ActionSuspendLambda repeatAction = new ActionSuspendLambda(this.onConfirm, null, 2);
                    this.job.setValue(kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, repeatAction));
                }

                return Boolean.TRUE;
            }

            // A key-up is consumed and resets the state even when no job is stored.
            if (type == KeyEvent.ACTION_UP) {
                kotlinx.coroutines.Job runningJob = (kotlinx.coroutines.Job) this.job.getValue();

                if (runningJob != null) {
                    runningJob.cancel(null);
                }

                // Clearing the state to null lets the next key-down start a fresh action.
                this.job.setValue(null);
                return Boolean.TRUE;
            }
        }

        // Actions other than down and up, such as multiple-key events, fall through to FALSE.
        return Boolean.FALSE;
    }
}
