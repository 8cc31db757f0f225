/*
 * Moves focus on arrow-key presses: used as a key-event callback, it sends down-arrow to
 * downRequester and up-arrow to upRequester, returning true only for those.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class DirectionKeyHandler2(
    val downRequester: FocusRequester,
    val upRequester: FocusRequester,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down acts, so each press moves focus once; the matching key-up is passed on
        // unconsumed.
        if (event.type != KeyEventType.KeyDown) return false

        return when (event.key) {
            Key.DirectionDown -> {
                downRequester.requestFocus()
                true
            }
            Key.DirectionUp -> {
                upRequester.requestFocus()
                true
            }
            else -> false
        }
    }
}
