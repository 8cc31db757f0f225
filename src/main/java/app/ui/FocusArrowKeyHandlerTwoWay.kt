/*
 * Gives a control only two neighbours: on KeyDown, the left and down arrows request focus on their
 * requesters and are consumed. Right, up, other keys and all non-KeyDown events return false so
 * other handlers receive them.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class FocusArrowKeyHandlerTwoWay(
    val left: FocusRequester,
    val down: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        if (keyEvent.type != KeyEventType.KeyDown) return false
        return when (keyEvent.key) {
            Key.DirectionLeft -> {
                left.requestFocus()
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
