package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dev.zenrara.kstream.content.CategoryItem

/**
 * Per-row state for invoke: selectedIndex marks the focused position, and selectedId marks the
 * channel whose id matches.
 */
class CatalogItemsLambda(
    val items: List<Labeled>,
    val selectable: Boolean,
    val selectedIndex: Int,
    val labelOf: (CategoryItem) -> String,
    val onItemClick: (Int) -> Unit,
    val selectedId: String,
) {

    /**
     * A row is focused only when selectable is true and index equals selectedIndex, so with
     * selectable false no row is focused.
     */
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items or the lookup throws; channel rows always pass showNowNext
        // false.
        when (val item = items[index]) {
            is CategoryRowKey -> CategorySelector.liveGuideCategoryRow(
                category = item.category,
                index = index,
                focused = selectable && index == selectedIndex,
                title = labelOf(item.category),
                onItemClick = onItemClick
            )

            is ChannelRow -> CategorySelector.LiveGuideChannelRow(
                channel = item.channel,
                focused = selectable && index == selectedIndex,
                selected = item.channel.id == selectedId,
                null,
                showNowNext = false
            )
        }
    }
}
