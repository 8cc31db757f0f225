package app.ui;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import app.actions.ActionSuspendLambda;

/**
 * Handles Enter, numpad Enter and D-pad center. The first key-down runs onConfirm and launches a
 * coroutine in scope, and key-up cancels it. Returning TRUE marks the event as consumed.
 */
public final class LongPressKeyHandler implements x4.c_2 {

    public final boolean enabled;

    public final x4.a_2 onConfirm;

    public final i5.b0_2 scope;

    public final MutableState job;

    public LongPressKeyHandler(boolean enabled, x4.a_2 onConfirm, i5.b0_2 scope, MutableState job) {
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.scope = scope;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent androidEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();

        // A disabled handler consumes nothing, key-up included, so it never clears a job left in
        // job.
        if (!this.enabled) {
            return Boolean.FALSE;
        }
        long key = KeyEvent_androidKt.getKey_ZmokQxo(androidEvent);

        boolean isCenter = Key.equals_impl0(key, Key.Companion.getDirectionCenter_EK5gGoQ());

        if (isCenter || Key.equals_impl0(key, Key.Companion.getEnter_EK5gGoQ()) || Key.equals_impl0(key, Key.Companion.getNumPadEnter_EK5gGoQ())) {
            int type = KeyEvent_androidKt.getType_ZmokQxo(androidEvent);

            if (KeyEventType.equals_impl0(type, KeyEventType.Companion.getKeyDown_CS__XNY())) {
                // Only the first key-down runs the action and starts the job; later repeats are consumed
                if (((i5.h1_2) this.job.getValue()) == null) {
                    this.onConfirm.invoke();
                    ActionSuspendLambda repeatAction = new ActionSuspendLambda(this.onConfirm, null, 2);
                    // Storing a non-null job here is what turns later key-down repeats into
                    // no-ops.
                    this.job.setValue(i5.e0_2.y(this.scope, null, null, repeatAction, 3));
                }

                return Boolean.TRUE;
            }

            if (KeyEventType.equals_impl0(type, KeyEventType.Companion.getKeyUp_CS__XNY())) {
                i5.h1_2 runningJob = (i5.h1_2) this.job.getValue();

                if (runningJob != null) {
                    runningJob.cancel(null);
                }

                // Reset even when no job was running, so the next key-down confirms again.
                this.job.setValue(null);
                return Boolean.TRUE;
            }
        }

        // Other keys and other event types pass through unconsumed.
        return Boolean.FALSE;
    }
}
