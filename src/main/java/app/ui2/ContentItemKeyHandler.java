/*
 * Handles key events for one content item and returns TRUE when the event is consumed. On key down
 * it tries left, up and right in that order, then treats Enter, numpad Enter and D-pad center as
 * select keys. Select fires on key up, while a held select key fires onLongPress. The shared
 * longPressFired state links the two phases: the long press sets it, and the following release
 * clears it and skips onSelect.
 */
package app.ui2;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import dev.zenrara.kstream.content.ContentItem;

public final class ContentItemKeyHandler implements kotlin.jvm.functions.Function1 {
    public final boolean leftEnabled;
    public final kotlin.jvm.functions.Function0 onLeft;
    public final kotlin.jvm.functions.Function0 onUp;
    public final boolean rightEnabled;
    public final kotlin.jvm.functions.Function0 onRight;
    public final kotlin.jvm.functions.Function0 onSelect;
    public final kotlin.jvm.functions.Function1 onLongPress;
    public final ContentItem longPressItem;
    public final MutableState longPressFired;

    @Override
    public final Object invoke(Object obj) {
        KeyEvent nativeKey = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        boolean isSelectKey = true;
        if (nativeKey.getKeyCode() == KeyEvent.KEYCODE_ENTER || nativeKey.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER || nativeKey.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
        } else {
            isSelectKey = false;
        }
        if (nativeKey.getAction() == KeyEvent.ACTION_DOWN) {
            // onLeft is invoked without a null check, so it must be non-null whenever leftEnabled
            // is true.
            if (leftEnabled && nativeKey.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                onLeft.invoke();
            } else {
                kotlin.jvm.functions.Function0 upHandler = onUp;
                if (upHandler != null && nativeKey.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    upHandler.invoke();
                } else {
                    kotlin.jvm.functions.Function0 rightHandler = onRight;
                    if (!rightEnabled || rightHandler == null || nativeKey.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // A select-key down is consumed even when nothing fires, leaving selection
                        // to the release. When both onSelect and onLongPress are null, the down
                        // returns FALSE instead.
                        if (isSelectKey && (onSelect != null || onLongPress != null)) {
                            ContentItem item = longPressItem;
                            // Holding Enter sends downs with repeat counts 0, 1, 2. Count 0 does
                            // nothing unless flagged as a long press. Count 1 fires onLongPress
                            // and sets the flag. Count 2 sees the flag and skips, so the callback
                            // runs once per hold.
                            if (item != null && onLongPress != null && (nativeKey.isLongPress() || nativeKey.getRepeatCount() > 0) && !(Boolean) longPressFired.getValue()) {
                                onLongPress.invoke(item);
                                longPressFired.setValue(Boolean.TRUE);
                            }
                        } else {
                            return Boolean.FALSE;
                        }
                    } else {
                        rightHandler.invoke();
                    }
                }
            }
        } else if (nativeKey.getAction() == KeyEvent.ACTION_UP && isSelectKey) {
            if (onSelect == null && onLongPress == null) {
                return Boolean.FALSE;
            }
            MutableState handled = longPressFired;
            // After a long press the release only clears the flag and consumes the event, so the
            // item is not also selected, and the next press starts fresh.
            if ((Boolean) handled.getValue()) {
                handled.setValue(Boolean.FALSE);
            } else if (onSelect != null) {
                onSelect.invoke();
            } else {
                // Only onLongPress is set and no long press happened, so a short tap is left
                // unconsumed.
                return Boolean.FALSE;
            }
        } else {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public ContentItemKeyHandler(boolean leftEnabled, kotlin.jvm.functions.Function0 onLeft, kotlin.jvm.functions.Function0 onUp, boolean rightEnabled, kotlin.jvm.functions.Function0 onRight, kotlin.jvm.functions.Function0 onSelect, kotlin.jvm.functions.Function1 onLongPress, ContentItem longPressItem, MutableState longPressFired) {
        this.leftEnabled = leftEnabled;
        this.onLeft = onLeft;
        this.onUp = onUp;
        this.rightEnabled = rightEnabled;
        this.onRight = onRight;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.longPressItem = longPressItem;
        this.longPressFired = longPressFired;
    }
}
