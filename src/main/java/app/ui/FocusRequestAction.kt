package app.ui

import androidx.compose.ui.focus.FocusRequester

/**
 * Lets a focus jump be passed as a plain callback.
 */
internal class FocusRequestAction(private val requester: FocusRequester) : () -> Unit {
    override fun invoke() {
        requester.requestFocus()
    }
}
