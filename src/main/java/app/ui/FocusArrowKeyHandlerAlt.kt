/*
 * Acts as a key-event predicate with three fixed neighbours: a KeyDown of the left, right or down
 * arrow requests focus on that requester and returns true. Up arrows, other keys and any
 * non-KeyDown event return false and stay unconsumed, letting outer handlers see them.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class FocusArrowKeyHandlerAlt(
    val left: FocusRequester,
    val right: FocusRequester,
    val down: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        // KeyUp and other event types leave focus untouched.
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
