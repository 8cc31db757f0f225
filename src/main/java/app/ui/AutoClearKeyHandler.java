package app.ui;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import dev.zenrara.kstream.settings.SubtitleCacheAutoClearOption;

/**
 * Confirm-key handler for one auto-clear option. Key-down arms pressed, and the matching key-up
 * applies the option.
 */
public final class AutoClearKeyHandler implements x4.c_2 {

    public final x4.c_2 onSelect;

    public final SubtitleCacheAutoClearOption option;

    public final x4.a_2 onConfirm;

    public final i5.b0_2 scope;

    public final MutableState pressed;

    public final MutableState confirmed;

    public AutoClearKeyHandler(x4.c_2 onSelect, SubtitleCacheAutoClearOption option, x4.a_2 onConfirm, i5.b0_2 scope, MutableState pressed, MutableState confirmed) {
        this.onSelect = onSelect;
        this.option = option;
        this.onConfirm = onConfirm;
        this.scope = scope;
        this.pressed = pressed;
        this.confirmed = confirmed;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent androidEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();

        long key = KeyEvent_androidKt.getKey_ZmokQxo(androidEvent);

        boolean isConfirmKey = Key.equals_impl0(key, Key.Companion.getEnter_EK5gGoQ()) || Key.equals_impl0(key, Key.Companion.getNumPadEnter_EK5gGoQ()) || Key.equals_impl0(key, Key.Companion.getDirectionCenter_EK5gGoQ());

        int type = KeyEvent_androidKt.getType_ZmokQxo(androidEvent);

        if (KeyEventType.equals_impl0(type, KeyEventType.Companion.getKeyDown_CS__XNY())) {
            // Non-confirm key-downs pass through. Every confirm key-down is consumed and re-arms
            // pressed.
            if (!isConfirmKey) {
                return Boolean.FALSE;
            }

            this.pressed.setValue(Boolean.TRUE);
            return Boolean.TRUE;
        }

        boolean isKeyUp = KeyEventType.equals_impl0(type, KeyEventType.Companion.getKeyUp_CS__XNY());

        // The selection is applied only on key-up following a key-down seen by this handler
        if (!isKeyUp || !isConfirmKey || !((Boolean) this.pressed.getValue()).booleanValue()) {
            return Boolean.FALSE;
        }

        // Disarmed first, so a second key-up without a new key-down is ignored.
        this.pressed.setValue(Boolean.FALSE);
        this.confirmed.setValue(Boolean.TRUE);
        // Order matters: confirmed is set, then onSelect receives the interval in milliseconds,
        // then onConfirm runs.
        this.onSelect.invoke(this.option.getIntervalMs());
        this.onConfirm.invoke();

        // The launched job is not stored, so nothing here cancels it if another option is
        // confirmed.
        i5.e0_2.y(this.scope, null, null, new ClearSelectionEffect(this.confirmed, null, 1), 3);
        return Boolean.TRUE;
    }
}
