/*
 * Key-down handler for a left-edge element: Up moves focus to the given requester and Left calls
 * onLeave, and both are consumed. Other keys and key-up events return false.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class LeftEdgeKeyHandler(
    private val focusRequester: FocusRequester,
    private val onLeave: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        var handled = false
        if (event.type == KeyEventType.KeyDown) {
            val key = event.key
            var consumed = false
            if (key == Key.DirectionUp) {
                focusRequester.requestFocus()
                consumed = true
            } else if (key == Key.DirectionLeft) {
                // Left moves no focus itself; onLeave decides what happens.
                onLeave()
                consumed = true
            }
            handled = consumed
        }
        return handled
    }
}
