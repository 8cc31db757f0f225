/*
 * Key handler that turns a confirm key into a true flag in shared state and moves focus to fixed
 * requesters on up and down.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class EnterKeyHandler(
    private val upFocus: FocusRequester,
    private val downFocus: FocusRequester,
    private val state: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(p1: KeyEvent): Boolean = when {
        // Only key-down events act, so the matching key-up is left unconsumed.
        p1.type != KeyEventType.KeyDown -> false
        // Three confirm keys share one branch; the flag is only ever set to true here, never
        // cleared.
        p1.key == Key.Enter || p1.key == Key.NumPadEnter || p1.key == Key.DirectionCenter -> {
            state.value = true
            true
        }
        p1.key == Key.DirectionUp -> {
            upFocus.requestFocus()
            true
        }
        p1.key == Key.DirectionDown -> {
            downFocus.requestFocus()
            true
        }
        else -> false
    }
}
