/*
 * Turns D-pad presses into Compose focus moves; used as a key-event predicate, it sends left,
 * right and down arrows to their own requesters and returns true to consume them. Every other key
 * returns false, so the event keeps propagating to other handlers.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class FocusArrowKeyHandler(
    val left: FocusRequester,
    val right: FocusRequester,
    val down: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        // Only KeyDown moves focus, and the matching KeyUp is reported as unhandled.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        return when (keyEvent.key) {
            Key.DirectionLeft -> {
                left.requestFocus()
                true
            }
            Key.DirectionRight -> {
                right.requestFocus()
                true
            }
            Key.DirectionDown -> {
                down.requestFocus()
                true
            }
            else -> false
        }
    }
}
