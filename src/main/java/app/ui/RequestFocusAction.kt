/*
 * Requests focus on requester, then runs next. Kind 0 tolerates a null requester, while any other
 * kind throws on null.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester

internal class RequestFocusAction(
    private val requester: FocusRequester?,
    private val next: () -> Unit,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        if (kind == 0) requester?.requestFocus() else requester!!.requestFocus()
        next()
    }
}
