/*
 * Key-event callback that applies one fixed LiveBufferMode when a select key (Enter, numpad Enter
 * or D-pad centre) is pressed and then released. Key-down sets menuOpen. The matching key-up
 * clears menuOpen, sets handled, passes the mode to onSelect, calls onDone and launches a
 * ClearSelectionEffect on scope with handled. State between the two events is carried in the
 * menuOpen and handled MutableState objects.
 */
package app.ui;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import dev.zenrara.kstream.settings.LiveBufferMode;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LiveBufferKeyHandler implements Function1 {
    public final LiveBufferMode mode;
    public final MutableState handled;
    public final Function0 onDone;
    public final Function1 onSelect;
    public final MutableState menuOpen;
    public final CoroutineScope scope;

    public LiveBufferKeyHandler(Function1 onSelect, LiveBufferMode mode, Function0 onDone, CoroutineScope scope, MutableState menuOpen, MutableState handled) {
        this.onSelect = onSelect;
        this.mode = mode;
        this.onDone = onDone;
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
        // The key code is wrapped as a Compose Key and compared three times, so any of the three
        // select keys counts.
        isSelectKey = (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER))
                || (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER))
                || (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER));
        type = event.getAction();
        KeyEventType.Companion companion = KeyEventType.Companion;
        // The mode is only applied on key-up when the matching key-down was seen first
        if (type == KeyEvent.ACTION_DOWN) {
            if (isSelectKey) {
                Object instance = DialogSingleton.INSTANCE;
                // Records that the press began here, and the press itself is consumed.
                this.menuOpen.setValue(Boolean.TRUE);
                consumed = true;
            }
        } else if ((type == KeyEvent.ACTION_UP) && isSelectKey) {
            Object instance = DialogSingleton.INSTANCE;
            // Worked case: Enter down sets menuOpen TRUE, and Enter up then sees TRUE, resets it
            // to FALSE and calls onSelect once with the mode. A key-up while menuOpen is FALSE is
            // not consumed.
            if (((Boolean) this.menuOpen.getValue()).booleanValue()) {
                this.menuOpen.setValue(Boolean.FALSE);
                // handled becomes TRUE before onSelect and onDone run, and the same state object
                // is handed to the launched ClearSelectionEffect.
                this.handled.setValue(Boolean.TRUE);
                this.onSelect.invoke(this.mode);
                this.onDone.invoke();
                ClearSelectionEffect clearSelectionEffect = new ClearSelectionEffect(this.handled, null, 0);
                // The launch uses an empty extra context and the default start, so it runs in
                // scope's own context; this handler does not wait for it and returns at once.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, clearSelectionEffect);
                consumed = true;
            }
        }
        return Boolean.valueOf(consumed);
    }
}
