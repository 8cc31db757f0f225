/*
 * Maps D-pad key presses to focus moves for the content area. Left hands off to a callback, and
 * right moves focus to a requester supplied by the caller. Down picks one of two requesters,
 * depending on whether the item list is empty.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import dev.zenrara.kstream.content.ContentItem

internal class ContentKeyNavigator(
    private val onLeftEdge: () -> Unit,
    private val rightFocusTarget: FocusRequester,
    private val items: List<ContentItem>,
    private val downFocusTarget: FocusRequester,
    private val emptyDownFocusTarget: FocusRequester,
) : (ComposeKeyEvent) -> Boolean {

    override fun invoke(event: ComposeKeyEvent): Boolean {
        var handled = false
        // Only KeyDown is acted on. The matching KeyUp, the Up key and every other key return
        // false, so the caller sees them as unconsumed.
        if (event.type == KeyEventType.KeyDown) {
            if (event.key == Key.DirectionLeft) {
                onLeftEdge()
                handled = true
            } else if (event.key == Key.DirectionRight) {
                rightFocusTarget.requestFocus()
                handled = true
            } else if (event.key == Key.DirectionDown && items.isNotEmpty()) {
                downFocusTarget.requestFocus()
                handled = true
            } else if (event.key == Key.DirectionDown && items.isEmpty()) {
                emptyDownFocusTarget.requestFocus()
                handled = true
            }
        }
        return handled
    }
}
