/*
 * Handles directional pad key-down events for a focus target. Left and Right go to fixed
 * requesters, Up goes to one of two requesters depending on menu and wrap state, and Down goes to
 * a callback. Unhandled keys and key-ups return false.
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
class FocusKeyHandler2(
    val firstFocus: FocusRequester,
    val secondFocus: FocusRequester,
    val wrapAround: Boolean,
    val upFocus: FocusRequester,
    val downFocus: FocusRequester,
    val onDown: Function0<Unit>,
    val menuOpen: MutableState<Boolean>,
) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        val type: KeyEvent = event as KeyEvent
        if (type.type == KeyEventType.KeyDown) {
            if (type.key == Key.DirectionLeft) {
                firstFocus.requestFocus()
                return true
            } else if (type.key == Key.DirectionRight) {
                secondFocus.requestFocus()
                return true
            } else if (type.key == Key.DirectionUp) {
                // Up goes to downFocus whenever the menu is open or wrapAround is false, and to
                // upFocus only with wrapping on and the menu closed.
                if (menuOpen.value || !wrapAround) {
                    downFocus.requestFocus()
                } else {
                    upFocus.requestFocus()
                }
                return true
            } else if (type.key == Key.DirectionDown) {
                // Down moves no focus itself; onDown decides.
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
