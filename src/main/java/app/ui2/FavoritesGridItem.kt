/*
 * Renders one cell of a lazy grid of paged favorites. It works out which FocusRequester the cell
 * carries and where the cell sits in its row. It then passes both to contentCard, together with
 * callbacks remembered per item. Focus targets follow a fixed precedence: the last cell of the
 * first row, then the selected item, then the first cell. MOVIES and SERIES categories get wide
 * cards that grow on focus and use expandedWeight for height. LIVE marks the card as a channel.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentActionLambda
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import app.ui.FocusRequestAction

class FavoritesGridItem(
    private val items: LazyPagingItems<ContentItem>,
    private val spanCount: Int,
    private val firstFocus: FocusRequester,
    private val selectedId: String,
    private val selectedFocus: FocusRequester,
    private val startFocus: FocusRequester,
    private val repository: ContentRepository,
    private val authConfig: AuthConfig,
    private val category: CategoryItem,
    private val selectionPredicate: (ContentItem) -> Boolean,
    private val onFocusChanged: (CategoryItem, ContentItem) -> Unit,
    private val onItemFocused: (CategoryItem, ContentItem) -> Unit,
    private val onClick: (ContentItem) -> Unit,
    private val onLongClick: () -> Unit,
    private val onPlay: (ContentItem) -> Unit,
    private val expandedWeight: Float,
    private val focusedState: MutableState<ContentItem?>,
    private val lastFocus: FocusRequester
) {
    @Composable
    fun invoke(lazyGridItemScope: LazyGridItemScope, index: Int) {
        // Reading a LazyPagingItems index can return null for a placeholder. Every derived value
        // below handles that null.
        val favoriteItem = items[index]
        val firstRowIndex = 0
        // Last index of the first row, or -1 while the list is empty
        val lastPageIndex = if (items.itemCount > 0) minOf(spanCount - 1, items.itemCount - 1) else -1
        // The order of the cases matters. With spanCount 4 and 10 items, lastPageIndex is 3, so
        // cell 3 takes firstFocus even if it is the selected item. Cell 0 takes startFocus only
        // when it is not selected. With 2 items, lastPageIndex is 1.
        val restoreTarget = when {
            index == lastPageIndex -> firstFocus
            favoriteItem?.id != null && favoriteItem.id == selectedId -> selectedFocus
            index == firstRowIndex -> startFocus
            else -> null
        }
        // With spanCount 4 and 10 items, cells 0, 4 and 8 start rows. Cells 3 and 7 end full rows,
        // and cell 9 ends the short last row through the itemCount check. Cells 0 to 3 form the
        // top row.
        val isRowStart = index % spanCount == 0
        val isRowEnd = (index + 1) % spanCount == 0 || index == items.itemCount - 1
        val isTopRow = index < spanCount
        val meta = rememberSeriesCardMeta(favoriteItem, repository, authConfig)
        val viewType = this.category.type
        val isWideCard = viewType == ContentType.MOVIES || viewType == ContentType.SERIES
        // A placeholder is never shown as selected.
        val isFocused = favoriteItem?.let(selectionPredicate) ?: false
        // The keys rebuild the focus-change action whenever the category, item or callbacks
        // change. A null item gets no handler.
        val hoverAction = favoriteItem?.let {
            remember(this.category, it, onFocusChanged, items, onItemFocused) {
                ContentActionLambda(this.category, it, onFocusChanged, items, onItemFocused, focusedState, 3)
            }
        }
        // This action is remembered with no keys, so it is created once and kept across
        // recompositions of the cell.
        val onNavigateToToolbar = remember { FocusRequestAction(lastFocus, 29) }
        // Only top-row cells get an up-navigation handler; lower rows pass null.
        val onNavigateUpFromHeader = if (isTopRow) remember { FocusRequestAction2(lastFocus, 0) } else null
        val onClickWithItemArg = favoriteItem?.let { item ->
            remember(onPlay, item) { ContentItemAction2(onPlay, item, 2) }
        }

        // Non-wide cards keep height weight 1f. Wide cards use expandedWeight and also turn on
        // variable storage and enlarge-on-focus.
        contentCard(
            item = favoriteItem, subtitleOverride = meta.subtitle, comingSoonOverride = meta.isComingSoon,
            focusRequester = restoreTarget, isFirstInRow = isRowStart, isLastInRow = isRowEnd,
            isSelected = isFocused, onFocusChanged = hoverAction, onClick = onClick,
            onNavigateToToolbar = onNavigateToToolbar, onItemLongPress = onLongClick,
            onNavigateUpFromHeader = onNavigateUpFromHeader, onClickWithItemArg = onClickWithItemArg,
            isChannel = this.category.type == ContentType.LIVE,
            hasVariableStorage = isWideCard,
            onEnlargeCardOnFocus = isWideCard,
            heightWeight = if (isWideCard) expandedWeight else 1f
        )
    }
}
