/*
 * Action whose kind chooses between writing false and then focusing, or focusing only while the
 * shared state is still null.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

private class FocusResetAction(
    private val focusRequester: FocusRequester,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // False is not null, so a non-zero action that shares this state then skips
                // focusing.
                state.value = false
                focusRequester.requestFocus()
            }
            else -> {
                if (state.value == null) {
                    focusRequester.requestFocus()
                }
            }
        }
    }
}
