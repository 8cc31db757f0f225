package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Key handler that returns true only when a callback consumed the event.
 */
public final class KeyNavigationHandler3 implements Function1 {
    public KeyNavigationHandler3(Function0 onKeyUp, Function0 onKeyLeft) {
        this.onKeyUp = onKeyUp;
        this.onKeyLeft = onKeyLeft;
    }

    @Override
    public final Object invoke(Object p1) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) p1).unbox_impl();
        boolean isKeyDown = KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event),
                KeyEventType.Companion.getKeyDown_CS__XNY());
        boolean handled = false;
        // Only key-down is acted on. The matching key-up returns false.
        if (isKeyDown) {
            long key = KeyEvent_androidKt.getKey_ZmokQxo(event);
            Key.Companion companion = Key.Companion;
            Function0 onKeyUp;
            // If onKeyUp is null, Up falls into the Left check, fails it, and stays unhandled.
            if (Key.equals_impl0(key, companion.getDirectionUp_EK5gGoQ()) && (onKeyUp = this.onKeyUp) != null) {
                onKeyUp.invoke();
                handled = true;
            } else if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), companion.getDirectionLeft_EK5gGoQ())) {
                Function0 onKeyLeft = this.onKeyLeft;
                // A null callback leaves the event unconsumed so it can propagate further.
                if (onKeyLeft != null) {
                    onKeyLeft.invoke();
                    handled = true;
                }
            }
        }
        return handled;
    }

    public final Function0 onKeyUp, onKeyLeft;
}
