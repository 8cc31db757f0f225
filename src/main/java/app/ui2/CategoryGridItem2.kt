/*
 * Renders one category card in a lazy grid and connects it to shared focus state. It chooses which
 * focus requester the card carries and works out its grid edges. It loads a live-channel logo
 * asynchronously. On focus it writes the item back into the shared selection state, which the
 * requester choice reads on later compositions.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType

@Composable
private fun LazyGridItemScope.CategoryGridItem2(
    index: Int,
    categories: List<CategoryItem>,
    columns: Int,
    defaultFocus: FocusRequester,
    firstColumnFocus: FocusRequester,
    authConfig: AuthConfig,
    contentRepository: ContentRepository,
    isFavorite: (CategoryItem) -> Boolean,
    onFavoriteToggle: () -> Unit,
    onItemAction: (CategoryItem) -> Unit,
    isSelectionMode: MutableState<Boolean>,
    selectedId: MutableState<String?>,
    focusedIndex: MutableIntState,
    lastFocused: MutableState<Boolean>,
    selectedCategory: MutableState<CategoryItem?>,
    pendingFocus: MutableState<Boolean>,
    gridFocusRequester: FocusRequester,
) {
    val item = categories[index]
    // Index of the last card in the first row, capped for short lists: 4 columns and 10 items give
    // 3, while 4 columns and 2 items give 1.
    val leftColumnIndex = (columns - 1).coerceAtMost(categories.lastIndex)
    // The first matching branch wins, so a card that gets defaultFocus never also gets
    // firstColumnFocus; with one column, index 0 takes defaultFocus.
    val focusRequester =
        if ((isSelectionMode.value && selectedId.value != null && item.id == selectedId.value) ||
            (isSelectionMode.value && selectedId.value == null && index == focusedIndex.intValue) ||
            (!isSelectionMode.value && index == 0)
        ) {
            defaultFocus
        } else if (index == leftColumnIndex) {
            firstColumnFocus
        } else {
            null
        }
    // The last card counts as a right edge even mid-row: 4 columns and 6 items make index 5 a
    // right edge.
    val isLeftEdge = index % columns == 0
    val isRightEdge = (index + 1) % columns == 0 || index == categories.lastIndex
    val isTopEdge = index < columns
    // Restarts the lookup whenever the item's id, type or auth config changes, and logoUrl stays
    // null until it finishes.
    val thumb by produceState<String?>(
        initialValue = null,
        key1 = item.id,
        key2 = item.type,
        key3 = authConfig,
    ) {
        // Only live categories fetch channels; the thumbnail is the first non-blank logo URL after
        // credentials are added, or null when none qualifies.
        value = if (item.type == ContentType.LIVE) {
            contentRepository.getChannels(item.id, authConfig)
                .asSequence()
                .map { authConfig.withCredentialsInUrl(it.logoUrl) }
                .firstOrNull { !it.isNullOrBlank() }
        } else {
            null
        }
    }

    CategoryCard(
        name = item.name,
        focusRequester = focusRequester,
        isLeftEdge = isLeftEdge,
        isRightEdge = isRightEdge,
        isFavorite = isFavorite(item),
        defaultLogoResId = getCategoryThumbnail(item.type),
        logoUrl = thumb,
        onFocused = remember(index, item) {
            {
                // Focusing a card leaves selection mode and records this card as the one to
                // restore, so on the next composition it matches the selectedId branch for
                // defaultFocus.
                lastFocused.value = true
                selectedId.value = item.id
                focusedIndex.intValue = index
                selectedCategory.value = item
                pendingFocus.value = true
                isSelectionMode.value = false
            }
        },
        onFavorite = onFavoriteToggle,
        onExitGrid = remember { { gridFocusRequester.requestFocus() } },
        // only the top row can move focus up out of the grid
        onMoveUp = if (isTopEdge) {
            remember { { gridFocusRequester.requestFocus() } }
        } else {
            null
        },
        onSelect = remember(onItemAction, item) { { onItemAction(item) } },
        showShortPressHint = item.type == ContentType.LIVE,
        showFavoriteHint = item.type == ContentType.MOVIES || item.type == ContentType.SERIES,
    )
}
