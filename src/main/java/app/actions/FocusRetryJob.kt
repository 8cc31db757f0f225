/*
 * Requests focus on a Compose FocusRequester up to three times, suspending until the next frame
 * before each attempt. Variant 0 always makes every attempt; any other variant checks each
 * attempt's result.
 */
package app.actions

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

class FocusRetryJob(
    private val requester: FocusRequester,
    private val variant: Int
) {
    /**
     * Fixed attempt count shared by both variants; the last-index check in the second loop depends
     * on it.
     */
    private val retryCount: Int = 3

    suspend fun run() {
        // Waits one frame before each focus request; variant 1 stops as soon as focus is granted.
        if (variant == 0) {
            repeat(retryCount) {
                withFrameNanos { }
                // Any exception from requestFocus is swallowed, so the remaining attempts still
                // run.
                runCatching {
                    requester.requestFocus()
                }
            }
        } else {
            repeat(retryCount) { index ->
                withFrameNanos { }
                // A thrown exception counts as not granted, so the loop waits another frame and
                // tries again.
                val requested = runCatching { requester.requestFocus() }.getOrDefault(false)
                if (requested || index == retryCount - 1) {
                    return
                }
            }
        }
    }
}
