/*
 * Handles key events for a focusable element, consuming only key-down presses of Right or Down.
 * Down moves focus to the first requester when there are no items, and every other handled press
 * goes to the second.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key

import dev.zenrara.kstream.content.ContentItem

internal class FocusKeyHandler3(
    val items: List<ContentItem>,
    val it: FocusRequester,
    val requester: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up and other event types return false so the event passes on unhandled.
        if (event.type != KeyEventType.KeyDown) return false
        if (event.key == Key.DirectionRight || event.key == Key.DirectionDown) {
            if (event.key == Key.DirectionDown && items.isEmpty()) {
                it.requestFocus()
            } else {
                requester.requestFocus()
            }
            // Returning true marks the press consumed, so it does not also trigger default focus
            // movement.
            return true
        }
        return false
    }
}
