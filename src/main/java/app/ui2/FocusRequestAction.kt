/*
 * Moves focus into a grid when invoked, first computing the index of the last tile in the first
 * row of whichever grid is active. A selected category takes precedence, then the tab; with
 * nothing to focus, it falls back to the category requester. A direct request to itemFocus comes
 * first. Only when that request throws or returns false is a coroutine launched with the target
 * index, both grid states and both requesters.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FocusRequestAction(
    private val liveColumnCount: Int,
    private val columnCount: Int,
    private val items: List<ContentItem>,
    private val categoryColumns: Int,
    private val categories: List<CategoryItem>,
    private val rowScope: RowScope,
    private val scope: CoroutineScope,
    private val selectedCategory: MutableState<CategoryItem?>,
    private val itemCount: MutableIntState,
    private val tab: MutableState<CategoryTab>,
    private val categoryFocus: FocusRequester,
    private val itemFocus: FocusRequester,
    private val itemsGridState: LazyGridState,
    private val categoriesGridState: LazyGridState,
) : Function0<Unit> {
    public override fun invoke() {
        val targetIndex = when {
            selectedCategory.value != null -> {
                // Live categories use their own column count: 4 live columns and 10 items give
                // index 3, while 2 items give 1.
                val gridColumns = if (selectedCategory.value?.type == ContentType.LIVE) liveColumnCount else columnCount
                val maxRowIndex = itemCount.intValue - 1
                (gridColumns - 1).coerceAtMost(maxRowIndex)
            }
            tab.value == CategoryTab.ITEMS -> {
                (columnCount - 1).coerceAtMost(items.size - 1)
            }
            tab.value == CategoryTab.CATEGORIES -> {
                (categoryColumns - 1).coerceAtMost(categories.size - 1)
            }
            else -> -1
        }

        // An empty list makes targetIndex negative; for example, columnCount 5 with no items gives
        // -1.
        if (targetIndex < 0) {
            runCatching { categoryFocus.requestFocus() }
            return
        }

        val result = runCatching { itemFocus.requestFocus() }
        // Scroll the target into view and retry when the direct focus request failed
        if (!result.getOrDefault(false)) {
            scope.launch {
                FocusScrollEffect(selectedCategory, itemsGridState, targetIndex, tab, categoriesGridState, itemFocus, categoryFocus)
            }
        }
    }
}
