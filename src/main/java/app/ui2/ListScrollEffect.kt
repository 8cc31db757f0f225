/*
 * Brings a lazy list to a target index. On the categories tab the item count comes from one of two
 * lists, chosen by useFirstList; on other tabs it comes from items. A forced scroll on the
 * categories tab always jumps and calls onScrolled. In every other case the list scrolls only when
 * the target lies outside the fully visible items, and onScrolled is not called.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListState

private class ListScrollEffect(
    private val tab: BrowseTab,
    private val useFirstList: Boolean,
    private val primaryItems: List<*>,
    private val secondaryItems: List<*>,
    private val items: List<*>,
    private val targetIndex: Int,
    private val forceScroll: Boolean,
    private val listState: LazyListState,
    private val onScrolled: () -> Unit
) {
    suspend fun scroll() {
        val size = if (tab == BrowseTab.CATEGORIES) {
            val list = if (useFirstList) primaryItems else secondaryItems
            list.size
        } else {
            items.size
        }

        // An empty list does nothing at all, so onScrolled is not called either.
        if (size > 0) {
            // Clamps the target to the last item: with targetIndex 12 and size 5 the index is 4.
            val index = minOf(targetIndex, size - 1)

            if (tab == BrowseTab.CATEGORIES && forceScroll) {
                listState.scrollToItem(index, 0)
                onScrolled()
            } else {
                val layoutInfo = listState.layoutInfo
                val visibleItems = layoutInfo.visibleItemsInfo

                // No items are laid out yet, so there is no visible range to compare against and
                // the list jumps directly.
                if (visibleItems.isEmpty()) {
                    listState.scrollToItem(index, 0)
                } else {
                    val first = layoutInfo.viewportStartOffset
                    val last = layoutInfo.viewportEndOffset
                    val fullyVisibleItems = visibleItems.filter {
                        it.offset >= first && it.size + it.offset <= last
                    }
                    // When every visible item is cut off at an edge, the partly visible ones set
                    // the range instead.
                    val itemsToUse = fullyVisibleItems.ifEmpty { visibleItems }
                    val firstItem = itemsToUse.first()
                    val firstIndex = firstItem.index
                    val lastIndex = itemsToUse.last().index

                    if (index < firstIndex) {
                        listState.scrollToItem(index, 0)
                    } else if (index > lastIndex) {
                        // Puts the target at the bottom of the range. For example, if items 3 to 7
                        // are fully visible (5 items) and the target is 10, the list scrolls so
                        // that item 6 is first. maxOf keeps the result from going below 0.
                        val visibleCount = maxOf(itemsToUse.size, 1)
                        val targetFirst = index - visibleCount + 1
                        listState.scrollToItem(maxOf(0, targetFirst), 0)
                    }
                }
            }
        }
    }
}
