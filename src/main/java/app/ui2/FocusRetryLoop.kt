package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus-retry loop. Up to 3 attempts: each awaits [withFrameNanos] then
 * `targetFocusRequester.requestFocus()`, breaking out on `true`; afterward `needsFocusOnPrefsOpen = false`.
 * Skipped if `suppressFocusRestore` is true or `needsFocusOnPrefsOpen` is false.
 */
internal class FocusRetryLoop(
    private val suppressFocusRestore: MutableState<Boolean>,
    private val needsFocusOnPrefsOpen: MutableState<Boolean>,
    private val targetFocusRequester: FocusRequester,
) {
    suspend fun run() {
        if (suppressFocusRestore.value || !needsFocusOnPrefsOpen.value) return
        for (attempt in 0 until 3) {
            // Waiting a frame before each try gives the target a chance to become focusable.
            withFrameNanos { }
            val success: Boolean = targetFocusRequester.requestFocus()
            if (success) break
        }
        // Cleared even when all three tries fail, so focus is not retried on later runs.
        needsFocusOnPrefsOpen.value = false
    }
}
