package app.ui

import androidx.compose.ui.focus.FocusRequester

/**
 * Lets a focus jump be passed as a plain callback.
 */
internal class FocusRequestAction(private val requester: FocusRequester) : () -> Unit {
    /** The form the Categories screen's tab row builds (kinds 22-24: the edges of its tabs). */
    constructor(requester: FocusRequester, @Suppress("UNUSED_PARAMETER") kind: Int) : this(requester)

    override fun invoke() {
        requester.requestFocus()
    }
}
