/*
 * Moves focus to the requester before index; both kind branches do this, and index 0 does nothing.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester

class FocusPreviousAction(
    val index: Int,
    val kind: Int,
    val requesters: List<FocusRequester>
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> if (index > 0) requesters[index - 1].requestFocus()
            else -> if (index > 0) requesters[index - 1].requestFocus()
        }
    }
}
