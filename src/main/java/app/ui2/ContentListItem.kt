/*
 * Draws one row of a lazy list as a LiveGuideChannelRow, working out from the row's position and
 * the stored selection which highlight, active mark and entry label it gets.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import dev.zenrara.kstream.content.ContentItem

internal class ContentListItem(
    private val items: List<ContentItem>,
    private val selectedIndex: Int,
    private val highlightSelected: Boolean,
    private val selectedItemId: String?,
    private val selectedLabel: String?,
    private val showSelectedEntryLabel: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Selection goes by position, but active goes by matching selectedItemId, so a row can be
        // active without being selected. The label needs only selection, while highlighting also
        // needs highlightSelected.
        val selected = index == selectedIndex
        LiveGuideChannelRow(
            item = item,
            selected = highlightSelected && selected,
            active = item.id == selectedItemId,
            entryLabel = selectedLabel.takeIf { selected },
            showEntryLabel = selected && showSelectedEntryLabel,
        )
    }
}
