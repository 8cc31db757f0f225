/*
 * Routes DPAD key events, as a (KeyEvent) -> Boolean callback, to focus requesters: left goes to
 * one fixed requester, and down goes to the list or to the fallback, depending on whether items is
 * empty. Returning true marks the key as handled.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Роутинг DPAD-фокуса: влево — на отдельный элемент,
 * вниз — на список или, если он пуст, на запасной элемент.
 */
class DirectionalFocusHandler(
    private val leftRequester: FocusRequester,
    private val items: List<Any>,
    private val listRequester: FocusRequester,
    private val fallbackRequester: FocusRequester,
) : (KeyEvent) -> Boolean {

    override operator fun invoke(event: KeyEvent): Boolean {
        // Key-up and other event types return false and move no focus, so only the press acts.
        if (event.type != KeyEventType.KeyDown) return false
        when (event.key) {
            Key.DirectionLeft -> {
                leftRequester.requestFocus()
                return true
            }
            Key.DirectionDown -> {
                // An empty items list sends focus to fallbackRequester instead of listRequester.
                if (!items.isNullOrEmpty()) {
                    listRequester.requestFocus()
                } else {
                    fallbackRequester.requestFocus()
                }
                return true
            }
            else -> return false
        }
    }
}
