package app.actions

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * LaunchedEffect body of the stepper dialogs: after the dialog's first frame, focus moves to
 * [requester]. The continuation and kind slots keep the merged lambda's constructor shape.
 */
class FocusRequestAction(
    private val requester: FocusRequester,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withFrameNanos {}
        requester.requestFocus()
    }
}
