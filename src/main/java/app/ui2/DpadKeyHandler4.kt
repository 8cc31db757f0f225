/*
 * Builds a key-event callback that maps D-pad and confirm keys to navigation actions. A true
 * result consumes the event and false lets it propagate. Only KeyDown events are handled, so every
 * other event type returns false.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** D-pad handler: left and up run their callbacks, right moves focus when allowed, enter and center select. */
internal fun dpadKeyHandler(
    onLeft: (() -> Unit)?,
    hasRight: Boolean,
    rightRequester: FocusRequester,
    onUp: (() -> Unit)?,
    onSelect: () -> Unit
): (KeyEvent) -> Boolean = { event ->
    if (event.type != KeyEventType.KeyDown) false
    else when (event.key) {
        Key.DirectionLeft -> {
            // A null callback returns false, which leaves the left press for other handlers to act
            // on.
            if (onLeft != null) {
                onLeft()
                true
            } else {
                false
            }
        }
        Key.DirectionRight -> {
            if (hasRight) {
                rightRequester.requestFocus()
                true
            } else {
                false
            }
        }
        Key.DirectionUp -> {
            if (onUp != null) {
                onUp()
                true
            } else {
                false
            }
        }
        // These keys have no guard and are always consumed.
        Key.Enter, Key.NumPadEnter, Key.DirectionCenter -> {
            onSelect()
            true
        }
        else -> false
    }
}
