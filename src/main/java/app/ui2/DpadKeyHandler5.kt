/*
 * Turns D-pad key-down presses into focus moves for a Compose key handler: left and right go to
 * their own requesters, down runs onPressed, and up picks its target from focusState and
 * hasUpTarget. Key-up events and all other keys return false, so they stay unhandled.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class DpadKeyHandler5(
    private val leftRequester: FocusRequester,
    private val rightRequester: FocusRequester,
    private val hasUpTarget: Boolean,
    private val upRequester: FocusRequester,
    private val onPressed: () -> Unit,
    private val focusState: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        var handled = false
        if (keyEvent.type == KeyEventType.KeyDown) {
            if (keyEvent.key == Key.DirectionLeft) {
                leftRequester.requestFocus()
                handled = true
            } else if (keyEvent.key == Key.DirectionRight) {
                rightRequester.requestFocus()
                handled = true
            } else if (keyEvent.key == Key.DirectionUp) {
                // Up goes to upRequester only when focusState is false and an up target exists; in
                // every other case it falls back to the right requester.
                if (!focusState.value && hasUpTarget) {
                    upRequester.requestFocus()
                } else {
                    rightRequester.requestFocus()
                }
                handled = true
            } else if (keyEvent.key == Key.DirectionDown) {
                onPressed.invoke()
                handled = true
            }
        }
        return handled
    }
}
