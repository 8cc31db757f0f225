/*
 * Maps D-pad key presses to up to four optional callbacks for left, right, up and down, and
 * returns whether one of them ran. The directions are checked in the order left, right, up, down,
 * and at most one callback fires per event.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DpadKeyHandler2 implements Function1 {
    public final Function0 $onLeft;
    public final Function0 $onRight;
    public final Function0 $onUp;
    public final Function0 $onDown;

    public DpadKeyHandler2(Function0 function0, Function0 function02, Function0 function03, Function0 function04) {
        this.$onLeft = function0;
        this.$onRight = function02;
        this.$onUp = function03;
        this.$onDown = function04;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        boolean z = false;
        // Key releases skip every check and are reported as not handled.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Function0 function0 = this.$onLeft;
            // A null callback leaves its key unhandled: with onLeft null, a left press fails this
            // test and then every later test, so the method returns false and a parent handler can
            // take the key.
            if (function0 != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT)) {
                function0.invoke();
                z = true;
            } else {
                Function0 function02 = this.$onRight;
                if (function02 != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    function02.invoke();
                    z = true;
                } else {
                    Function0 function03 = this.$onUp;
                    if (function03 != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP)) {
                        function03.invoke();
                        z = true;
                    } else {
                        Function0 function04 = this.$onDown;
                        if (function04 != null && Key_androidKt.Key(event.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN)) {
                            function04.invoke();
                            z = true;
                        }
                    }
                }
            }
        }
        // true consumes the event in Compose key dispatch, and false lets it continue to other
        // handlers.
        return Boolean.valueOf(z);
    }
}
