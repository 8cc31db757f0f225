/*
 * Turns a press of the up arrow into a focus request on the given requester, serving as a key
 * callback that returns whether it consumed the event.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class DirectionUpKeyHandler(private val requester: FocusRequester) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Releases and every other key return false and pass on, so focus moves once per press.
        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
            requester.requestFocus()
            return true
        }
        return false
    }
}
