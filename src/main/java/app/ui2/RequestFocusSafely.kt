package app.ui2

import androidx.compose.ui.focus.FocusRequester

/**
 * Calls `targetFocusRequester.requestFocus()` inside try/catch and swallows any failure.
 */
internal class RequestFocusSafely(
    private val targetFocusRequester: FocusRequester,
) {
    fun run() {
        try {
            // The Boolean result is ignored, and any Throwable is swallowed, so callers never see
            // failure.
            targetFocusRequester.requestFocus()
        } catch (_: Throwable) {
        }
    }
}
