/*
 * Turns a visible flag off, at once when visibleOnly is set and otherwise after 1500 ms; a flag
 * that is already off is left alone.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private class AutoHideTimer(
    private val visibleOnly: Boolean,
    private val visibleState: MutableState<Boolean>,
) {
    suspend fun invoke() {
        if (!visibleState.value) return
        if (visibleOnly) {
            visibleState.value = false
            return
        }
        delay(1500L)
        if (!visibleOnly) visibleState.value = false
    }
}
