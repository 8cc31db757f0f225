/*
 * Turns key-down events into focus and action changes: left arrow requests focus on the given
 * requester, up arrow runs the optional callback, and Enter, NumPadEnter or DirectionCenter sets a
 * shared flag to true. The returned boolean tells the caller whether the event was consumed.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class FocusKeyHandler(
  private val focusRequester: FocusRequester,
  private val onUpPressed: (() -> Unit)?,
  private val enterPressed: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
  override fun invoke(event: KeyEvent): Boolean {
    var handled = false
    if (event.type == KeyEventType.KeyDown) {
      if (event.key == Key.DirectionLeft) {
        focusRequester.requestFocus()
        handled = true
      } else if (event.key == Key.DirectionUp) {
        // With no callback supplied, up is left unconsumed and the method returns false.
        if (onUpPressed != null) {
          onUpPressed.invoke()
          handled = true
        }
      } else if (event.key == Key.Enter || event.key == Key.NumPadEnter || event.key == Key.DirectionCenter) {
        // The flag is only set here and never reset.
        enterPressed.value = true
        handled = true
      }
    }
    return handled
  }
}
