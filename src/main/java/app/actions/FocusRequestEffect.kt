/*
 * Moves focus to a requester after one frame when focus is pending and the visible flag is false.
 */
package app.actions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

suspend fun FocusRequestEffect(
    focusRequester: FocusRequester,
    visibleState: MutableState<Boolean>,
    shouldFocusState: MutableState<Boolean>
) {
    if (!visibleState.value && shouldFocusState.value) {
        withFrameNanos {}
        focusRequester.requestFocus()
        // Resetting the pending flag makes later calls do nothing until it is set again.
        shouldFocusState.value = false
    }
}
