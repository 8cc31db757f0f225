/*
 * Builds the click callback for one content item in a column. It updates shared Compose state
 * holders so the menu closes and the caller learns of the choice. Details then show with no item
 * or season selected.
 */
package app.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.ContentItem

/**
 * Click handler for a content item: clears [expanded], notifies [onItemSelected],
 * requests focus and resets the selection states.
 */
class ContentItemClickAction(
    val onItemSelected: Function1<ContentItem, Unit>,
    val item: ContentItem,
    val scope: ColumnScope,
    val expanded: MutableState<Boolean>,
    val focusRequester: FocusRequester,
    val detailsVisible: MutableState<Boolean>,
    val selectedItem: MutableState<ContentItem?>,
    val selectedSeason: MutableState<Any?>,
    val clearSelection: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
        onItemSelected(item)
        try {
            // A failed focus request is swallowed so the state updates below still run.
            focusRequester.requestFocus()
        } catch (e: Throwable) {
        }
        detailsVisible.value = true
        selectedItem.value = null
        selectedSeason.value = null
        resetFlag(clearSelection)
    }
}
