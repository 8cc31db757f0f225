/*
 * Handles key events for one auto-clear option so that a confirm key (Enter, numpad Enter or D-pad
 * center) selects it only after a full press on this item. A key-down of a confirm key sets the
 * shared pressed flag and is consumed. The matching key-up clears that flag, sets confirmed,
 * passes the option's interval to onSelect, calls onConfirm and launches ClearSelectionEffect on
 * the given scope with the confirmed state. Returning FALSE lets every other key and action pass
 * on to other handlers.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import dev.zenrara.kstream.settings.SubtitleCacheAutoClearOption;

public final class AutoClearKeyHandler implements kotlin.jvm.functions.Function1 {

    public final kotlin.jvm.functions.Function1 onSelect;

    public final SubtitleCacheAutoClearOption option;

    public final kotlin.jvm.functions.Function0 onConfirm;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final MutableState pressed;

    public final MutableState confirmed;

    public AutoClearKeyHandler(kotlin.jvm.functions.Function1 onSelect, SubtitleCacheAutoClearOption option, kotlin.jvm.functions.Function0 onConfirm, kotlinx.coroutines.CoroutineScope scope, MutableState pressed, MutableState confirmed) {
        this.onSelect = onSelect;
        this.option = option;
        this.onConfirm = onConfirm;
        this.scope = scope;
        this.pressed = pressed;
        this.confirmed = confirmed;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent androidEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();

        // Key codes are mapped to Compose key values so the three confirm codes can be compared as
        // one set.
        long key = Key_androidKt.Key(androidEvent.getKeyCode());

        boolean isConfirmKey = (key == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)) || (key == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER));

        int type = androidEvent.getAction();

        if (type == KeyEvent.ACTION_DOWN) {
            if (!isConfirmKey) {
                return Boolean.FALSE;
            }

            this.pressed.setValue(Boolean.TRUE);
            return Boolean.TRUE;
        }

        boolean isKeyUp = type == KeyEvent.ACTION_UP;

        // The selection is applied only on key-up following a key-down seen by this handler
        if (!isKeyUp || !isConfirmKey || !((Boolean) this.pressed.getValue()).booleanValue()) {
            return Boolean.FALSE;
        }

        // pressed is cleared before the callbacks run, so a later key-up with no new key-down is
        // ignored.
        this.pressed.setValue(Boolean.FALSE);
        this.confirmed.setValue(Boolean.TRUE);
        this.onSelect.invoke(this.option.getIntervalMs());
        this.onConfirm.invoke();

        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ClearSelectionEffect(this.confirmed, null, 1));
        return Boolean.TRUE;
    }
}
