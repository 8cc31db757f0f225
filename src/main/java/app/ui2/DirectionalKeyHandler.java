/*
 * Maps Enter and D-pad presses to callbacks and reports whether one ran. Only ACTION_DOWN events
 * are considered, so releases are never consumed. Because repeat count is not checked, holding a
 * key calls its handler again on each repeated down. At most one handler runs per event, tried in
 * the order Enter, left, right, up, down.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DirectionalKeyHandler implements Function1 {
    public final Function0 onEnter;
    public final Function0 onLeft;
    public final Function0 onRight;
    public final Function0 onUp;
    public final Function0 onDown;

    @Override
    public final Object invoke(Object keyEvent) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) keyEvent).getNativeKeyEvent();
        boolean wasHandled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Enter, numpad Enter and D-pad center all map to onEnter. It is invoked without a
            // null check and so must be non-null.
            if (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)
                    || Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)
                    || Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER)) {
                onEnter.invoke();
                wasHandled = true;
            } else {
                // The direction handlers are optional: when one is null its key is not consumed
                // and the event is passed on.
                Function0 leftHandler = onLeft;
                if (leftHandler != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT)) {
                    leftHandler.invoke();
                    wasHandled = true;
                } else {
                    Function0 rightHandler = onRight;
                    if (rightHandler != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                        rightHandler.invoke();
                        wasHandled = true;
                    } else {
                        Function0 upHandler = onUp;
                        if (upHandler != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
                            upHandler.invoke();
                            wasHandled = true;
                        } else {
                            Function0 downHandler = onDown;
                            if (downHandler != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN)) {
                                downHandler.invoke();
                                wasHandled = true;
                            }
                        }
                    }
                }
            }
        }
        // Boxed to Boolean; e.g. a DPAD_DOWN down with onDown null, or any key up, gives FALSE.
        return wasHandled;
    }

    public DirectionalKeyHandler(Function0 onEnter, Function0 onLeft, Function0 onRight, Function0 onUp, Function0 onDown) {
        this.onEnter = onEnter;
        this.onLeft = onLeft;
        this.onRight = onRight;
        this.onUp = onUp;
        this.onDown = onDown;
    }
}
