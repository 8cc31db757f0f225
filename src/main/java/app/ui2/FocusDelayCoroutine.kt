/*
 * Requests focus on one requester after an 80 ms pause, unless focus is skipped or a blocking side
 * is set. Any exception from the request is swallowed.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class FocusDelayCoroutine(private val skipFocus: Boolean, private val blocker: Side?, private val requester: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (skipFocus) return
        if (blocker != null) return
        kotlinx.coroutines.delay(80)
        try {
            requester.requestFocus()
        } catch (e: Throwable) {
        }
    }
}
