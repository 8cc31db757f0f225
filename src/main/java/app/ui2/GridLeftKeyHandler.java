/*
 * Key handler for one cell of a lazy grid. On D-pad left in the first column, it calls the
 * left-edge callback and consumes the event. Any other key, action or column returns FALSE, so
 * normal focus movement continues.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.Key_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GridLeftKeyHandler implements Function1 {
    public final LazyGridState $gridState;
    public final int $index;
    public final Function0 $onLeftEdge;

    public GridLeftKeyHandler(LazyGridState lazyGridState, int i5, Function0 function0) {
        this.$gridState = lazyGridState;
        this.$index = i5;
        this.$onLeftEdge = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        // The span is read from the current layout info on every event, so a change in column
        // count is picked up without rebuilding the handler.
        int maxSpan = this.$gridState.getLayoutInfo().getMaxSpan();
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && Key_androidKt.Key(keyEvent.getKeyCode()) == Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT)) {
            // A span below 1 is treated as 1, so the modulo never divides by zero. With a span of
            // 1, every index counts as first column.
            if (maxSpan < 1) {
                maxSpan = 1;
            }
            // Only items in the first column hand focus to the left edge
            if (this.$index % maxSpan == 0) {
                this.$onLeftEdge.invoke();
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
