/*
 * Moves focus to a list neighbour: kind 0 steps back one and any other kind steps forward, so that
 * neighbour must exist.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester

private class FocusStepAction(
    private val items: List<FocusRequester>,
    private val index: Int,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> items[index - 1].requestFocus()
            else -> items[index + 1].requestFocus()
        }
    }
}
