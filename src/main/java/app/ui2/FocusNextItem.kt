/*
 * Moves focus to the requester of the row after index, and does nothing on the last row, so
 * focusRequesters needs at least one entry per item.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester

internal class FocusNextItem(
    private val items: List<*>,
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
) : () -> Unit {
    override operator fun invoke() {
        if (index < items.lastIndex) {
            focusRequesters[index + 1].requestFocus()
        }
    }
}
