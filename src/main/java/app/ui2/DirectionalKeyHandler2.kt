/*
 * Handles directional pad key-down events for one focus target, sending Up, Right and Left to
 * fixed focus requesters and Down to a callback. Returning true reports the key as handled, while
 * any other key or any key-up returns false.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Key handler that moves focus between directional pad targets.
 */
class DirectionalKeyHandler2(
    val wrapAround: Boolean,
    val firstFocus: FocusRequester,
    val secondFocus: FocusRequester,
    val rightFocus: FocusRequester,
    val onLeftEdge: Function1<Boolean, Unit>,
    val leftFocus: FocusRequester,
    val onDown: Function0<Unit>,
    val menuOpen: MutableState<Boolean>,
) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        val type: KeyEvent = event as KeyEvent
        if (type.type == KeyEventType.KeyDown) {
            if (type.key == Key.DirectionUp) {
                // An open menu or disabled wrapping sends Up to secondFocus; only with wrapping on
                // and the menu closed does it go to firstFocus.
                if (menuOpen.value || !wrapAround) {
                    secondFocus.requestFocus()
                } else {
                    firstFocus.requestFocus()
                }
                return true
            } else if (type.key == Key.DirectionRight) {
                rightFocus.requestFocus()
                return true
            } else if (type.key == Key.DirectionLeft) {
                // The left-edge callback runs with false before focus moves left.
                onLeftEdge(false)
                leftFocus.requestFocus()
                return true
            } else if (type.key == Key.DirectionDown) {
                onDown()
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }
}
