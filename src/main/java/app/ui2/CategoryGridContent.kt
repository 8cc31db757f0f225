/*
 * Adds the category grid's cells to a LazyGridScope, one per position reported by the paging list,
 * and hands each cell to CategoryGridCell along with the index and every focus requester,
 * repository, config and callback, passed through unchanged.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import androidx.paging.compose.LazyPagingItems

// One grid cell per loaded item; every cell gets the focus, navigation and callback state it needs.
internal fun LazyGridScope.categoryGridContent(
    content: LazyPagingItems<ContentItem>,
    columns: Int,
    firstItemFocus: FocusRequester,
    categoryTitle: String,
    headerFocus: FocusRequester,
    sideMenuFocus: FocusRequester,
    repository: ContentRepository,
    authConfig: AuthConfig,
    category: CategoryItem,
    onOpenItem: (ContentItem) -> Unit,
    onItemFocused: (ContentItem, Int) -> Unit,
    onItemLongPress: (ContentItem, Int) -> Unit,
    onToggleFavorite: (ContentItem) -> Unit,
    onBack: () -> Unit,
    onFocusedIndex: (Int) -> Unit,
    cardWidth: Float,
    lastFocusedIndex: MutableState<Int>,
    restoreFocus: FocusRequester,
) {
    // The count follows content.itemCount, so the grid grows as more pages load. Keys come from
    // content.keyAt, which lets the lazy grid keep each cell's remembered state tied to its item
    // when earlier items shift.
    items(
        count = content.itemCount,
        key = { index -> content.keyAt(index) },
    ) { index ->
        CategoryGridCell(
            content,
            index,
            columns,
            firstItemFocus,
            categoryTitle,
            headerFocus,
            sideMenuFocus,
            repository,
            authConfig,
            category,
            onOpenItem,
            onItemFocused,
            onItemLongPress,
            onToggleFavorite,
            onBack,
            onFocusedIndex,
            cardWidth,
            lastFocusedIndex,
            restoreFocus,
        )
    }
}
