/*
 * Key-event callback that applies one theme option when a select key is pressed and then released
 * on it. Key-down of Enter, numpad Enter or D-pad centre sets menuOpen. A later key-up of a select
 * key while menuOpen is TRUE clears it, sets handled, passes selectedTheme to onSelect, calls
 * onDismiss and launches a ClearSelectionEffect with handled on scope.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import dev.zenrara.kstream.settings.AppThemeOption;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ThemeKeyHandler implements Function1 {
    public final MutableState handled;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final MutableState menuOpen;
    public final AppThemeOption selectedTheme;
    public final CoroutineScope scope;

    public ThemeKeyHandler(Function1 onSelect, AppThemeOption selectedTheme, Function0 onDismiss, CoroutineScope scope, MutableState menuOpen, MutableState handled) {
        this.onSelect = onSelect;
        this.selectedTheme = selectedTheme;
        this.onDismiss = onDismiss;
        this.scope = scope;
        this.menuOpen = menuOpen;
        this.handled = handled;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean isSelectKey;
        int type;
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        boolean consumed = false;
        // Compares raw Android key codes directly rather than wrapped Compose Keys; the same three
        // keys are accepted.
        isSelectKey = event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER;
        type = event.getAction();
        KeyEventType.Companion companion = KeyEventType.Companion;
        // The theme is only applied on key-up when the matching key-down was seen first
        if (type == KeyEvent.ACTION_DOWN) {
            if (isSelectKey) {
                this.menuOpen.setValue(Boolean.TRUE);
                consumed = true;
            }
        } else if (type == KeyEvent.ACTION_UP && isSelectKey && ((Boolean) this.menuOpen.getValue()).booleanValue()) {
            this.menuOpen.setValue(Boolean.FALSE);
            // handled is already TRUE by the time onSelect and onDismiss execute.
            this.handled.setValue(Boolean.TRUE);
            this.onSelect.invoke(this.selectedTheme);
            this.onDismiss.invoke();
            // Built with variant 3 of ClearSelectionEffect, where LiveBufferKeyHandler uses 0; the
            // launch is not awaited.
            ClearSelectionEffect clearSelectionEffect = new ClearSelectionEffect(this.handled, null, 3);
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, clearSelectionEffect);
            consumed = true;
        }
        return Boolean.valueOf(consumed);
    }
}
