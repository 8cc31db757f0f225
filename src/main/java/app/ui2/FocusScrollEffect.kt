/*
 * Scrolls the matching grid so the index is in view, waits one frame, then requests focus on the
 * item and falls back to another target if that fails.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

import dev.zenrara.kstream.content.CategoryItem

suspend fun FocusScrollEffect(
    selectedCategory: MutableState<CategoryItem?>,
    itemsGridState: LazyGridState,
    itemIndex: Int,
    viewMode: State<CategoryTab>,
    categoriesGridState: LazyGridState,
    itemFocusRequester: FocusRequester,
    fallbackFocusRequester: FocusRequester
) {
    // A selected category scrolls the items grid. Without one, only the ITEMS and CATEGORIES tabs
    // scroll the categories grid. A scroll failure is swallowed so focus is still tried.
    if (selectedCategory.value != null) {
        runCatching {
            itemsGridState.scrollToItem(index = itemIndex)
        }
    } else if (viewMode.value == CategoryTab.ITEMS || viewMode.value == CategoryTab.CATEGORIES) {
        runCatching {
            categoriesGridState.scrollToItem(index = itemIndex)
        }
    }

    // Wait one frame so the scrolled items are laid out before requesting focus
    withFrameNanos { }

    // Either a thrown error or a false result moves focus to the fallback.
    val focused = runCatching {
        itemFocusRequester.requestFocus()
    }.getOrDefault(false)
    if (!focused) {
        runCatching { fallbackFocusRequester.requestFocus() }
    }
}
