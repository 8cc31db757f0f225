/*
 * Restores focus as a no-argument action. With a category selected it focuses the primary
 * requester. Otherwise it uses the fallback requester if one was given, else the first of the
 * list, and does nothing if that list is empty.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.CategoryItem

class FocusFallbackAction(
    private val primaryRequester:    FocusRequester,
    private val fallbackRequester:   FocusRequester?,
    private val requesters:          List<FocusRequester>,
    private val selectedState:       MutableState<CategoryItem?>,
    private val mode:                Int,
) : () -> Unit {
    override operator fun invoke() {
        if (selectedState.value != null) {
            primaryRequester.requestFocus()
            return
        }
        when {
            fallbackRequester != null -> fallbackRequester.requestFocus()
            else -> requesters.firstOrNull()?.requestFocus()
        }
    }
}
