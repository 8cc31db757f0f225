/*
 * Turns D-pad key-down events into focus moves between neighbouring regions. Because it is a
 * (KeyEvent) -> Boolean, it can be passed straight in as a key handler. All four arrow keys return
 * true so they stop there. Key-up events and other keys return false and pass on.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class DirectionalFocusKeyHandler(
    private val leftFocusRequester: FocusRequester,
    private val items: List<Any>,
    private val rightFocusRequester: FocusRequester,
    private val sideFocusRequester: FocusRequester,
    private val upEnabled: Boolean,
    private val upFocusRequester: FocusRequester,
    private val onDown: () -> Unit,
    private val menuOpen: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        var handled = false
        if (event.type == KeyEventType.KeyDown) {
            val key = event.key
            var consumed = false
            if (key == Key.DirectionLeft) {
                leftFocusRequester.requestFocus()
                consumed = true
            } else if (key == Key.DirectionRight) {
                // With an empty list, Right sends focus to the side target instead of the item
                // region.
                if (items.isNotEmpty()) {
                    rightFocusRequester.requestFocus()
                } else {
                    sideFocusRequester.requestFocus()
                }
                consumed = true
            } else if (key == Key.DirectionUp) {
                // Up reaches upFocusRequester only when the menu is closed and upEnabled is true.
                // Example: with the menu open, Up goes to the side target.
                if (!menuOpen.value && upEnabled) {
                    upFocusRequester.requestFocus()
                } else {
                    sideFocusRequester.requestFocus()
                }
                consumed = true
            } else if (key == Key.DirectionDown) {
                // Down leaves the choice to the caller's callback but is still consumed.
                onDown()
                consumed = true
            }
            handled = consumed
        }
        return handled
    }
}
