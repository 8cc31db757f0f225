/*
 * Handles key events for an expandable element. Nothing is consumed while the element is
 * collapsed. Up and Tab/Down run their optional action, or return focus to focusRequester if the
 * action is absent. Escape and Back always return focus to focusRequester.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlin.jvm.functions.Function0

// While expanded, closes on navigation keys and hands focus to the neighbouring action or back to the anchor.
internal class KeyNavigationHandler(private val onUpAction: Function0<Unit>?, private val focusRequester: FocusRequester, private val onDownAction: Function0<Unit>?, private val expanded: MutableState<Boolean>) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Returning false lets handlers further out receive the event.
        if (!expanded.value) {
            return false
        }
        // Only key-down is handled. The key-up of the same press arrives after expanded is
        // cleared, so the check above lets it pass through.
        if (keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        val key = keyEvent.key
        if (key == Key.DirectionUp) {
            expanded.value = false
            if (onUpAction != null) {
                onUpAction.invoke()
                return true
            }
            focusRequester.requestFocus()
            return true
        }
        // Tab and DirectionDown share the branch below. Any other key, apart from Escape and Back,
        // is left unconsumed.
        if (key != Key.Tab && key != Key.DirectionDown) {
            if (key == Key.Escape || key == Key.Back) {
                expanded.value = false
                focusRequester.requestFocus()
                return true
            }
            return false
        }
        // The element is collapsed before the callback runs.
        expanded.value = false
        if (onDownAction != null) {
            onDownAction.invoke()
            return true
        }
        focusRequester.requestFocus()
        return true
    }
}
