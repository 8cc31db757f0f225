/*
 * Key event handler that unwraps the Compose key event and passes the platform event to
 * KeyHandling.handleKey. It supplies a FocusOrControllerAction built from the two focus requesters
 * and the handleBack flag, and returns whatever handleKey returns.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function1;

public final class KeyNavHandler implements Function1 {
    public final boolean handleBack;
    public final FocusRequester firstFocus;
    public final FocusRequester secondFocus;

    public KeyNavHandler(boolean z, FocusRequester focusRequester, FocusRequester focusRequester2) {
        this.handleBack = z;
        this.firstFocus = focusRequester;
        this.secondFocus = focusRequester2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Compose wraps the platform event, and getNativeKeyEvent returns the underlying
        // android.view.KeyEvent.
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        // The action is built anew for each key event from the final fields, so one handler always
        // targets the same requesters.
        return KeyHandling.handleKey(event, new FocusOrControllerAction(1, this.firstFocus, this.handleBack, this.secondFocus), null, 28);
    }
}
