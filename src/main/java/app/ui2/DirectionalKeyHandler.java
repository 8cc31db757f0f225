package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

/**
 * Maps D-pad and Enter key-downs to callbacks and returns whether one ran. Key-up and other event
 * types always return false, so they pass on.
 */
public final class DirectionalKeyHandler implements x4.c_2 {
    public final x4.a_2 onEnter;
    public final x4.a_2 onLeft;
    public final x4.a_2 onRight;
    public final x4.a_2 onUp;
    public final x4.a_2 onDown;

    @Override
    public final Object invoke(Object keyEvent) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) keyEvent).getNativeKeyEvent();
        boolean wasHandled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Enter, numpad Enter and D-pad centre all call onEnter. It is not null-checked and
            // must be set, while the direction callbacks are optional.
            if (Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_ENTER)
                    || Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER)
                    || Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_CENTER)) {
                onEnter.invoke();
                wasHandled = true;
            } else {
                // Directions are checked left, right, up, then down. A null callback leaves its
                // key unhandled, and the method returns false.
                x4.a_2 leftHandler = onLeft;
                if (leftHandler != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT)) {
                    leftHandler.invoke();
                    wasHandled = true;
                } else {
                    x4.a_2 rightHandler = onRight;
                    if (rightHandler != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                        rightHandler.invoke();
                        wasHandled = true;
                    } else {
                        x4.a_2 upHandler = onUp;
                        if (upHandler != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
                            upHandler.invoke();
                            wasHandled = true;
                        } else {
                            x4.a_2 downHandler = onDown;
                            if (downHandler != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN)) {
                                downHandler.invoke();
                                wasHandled = true;
                            }
                        }
                    }
                }
            }
        }
        return wasHandled;
    }

    public DirectionalKeyHandler(x4.a_2 onEnter, x4.a_2 onLeft, x4.a_2 onRight, x4.a_2 onUp, x4.a_2 onDown) {
        this.onEnter = onEnter;
        this.onLeft = onLeft;
        this.onRight = onRight;
        this.onUp = onUp;
        this.onDown = onDown;
    }
}
