/*
 * A zero-argument callback whose behavior depends on type. Types 0 and 1 focus stateA when
 * direction is true and stateB when it is false, and return Unit. Any other type works on the
 * controller of the PlayerView in stateA. The untyped fields are cast inside each branch, so the
 * caller must pair each type with matching values, or the cast throws.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.ui.PlayerView

class FocusOrControllerAction(
    private val type: Int,
    private val stateA: Any?,
    private val direction: Boolean,
    private val stateB: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val left = stateA as FocusRequester
                val right = stateB as FocusRequester
                if (direction) left.requestFocus() else right.requestFocus()
                return Unit
            }
            1 -> {
                val first = stateA as FocusRequester
                val second = stateB as FocusRequester
                if (direction) first.requestFocus() else second.requestFocus()
                return Unit
            }
            else -> {
                // The controller is toggled only when the flag in stateB is false and direction is
                // false; that case returns true, every other case returns false.
                val view = stateA as PlayerView
                val visibilityState = stateB as MutableState<Boolean>
                if (!visibilityState.value) {
                    if (!direction) {
                        if (view.isControllerFullyVisible) {
                            view.hideController()
                        } else {
                            view.showController()
                        }
                        return true
                    }
                }
                return false
            }
        }
    }
}
