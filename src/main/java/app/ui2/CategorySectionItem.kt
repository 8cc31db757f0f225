/*
 * Renders one tile of a paged category grid: it picks the focus requester the tile carries,
 * whether the tile can be selected, and its action and key handlers, then passes all of it to
 * ContentScreens.contentCard. The grid calls the instance once per index, and the handlers are
 * remembered and rebuilt only when their keys change. selectedItem is read on every call. While it
 * holds a value, every tile loses its focus requester, its action and its onKey handler, and gets
 * a fixed focus handler instead.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import app.ui.RequestFocusAction
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentActionLambda
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import androidx.paging.compose.LazyPagingItems

internal class CategorySectionItem(
    private val items: LazyPagingItems<ContentItem>,
    private val columnCount: Int,
    private val firstFocusRequester: FocusRequester,
    private val selectedId: String,
    private val selectedFocusRequester: FocusRequester,
    private val fallbackFocusRequester: FocusRequester,
    private val contentRepository: ContentRepository,
    private val authConfig: AuthConfig,
    private val isSelectable: (ContentItem) -> Boolean,
    private val onItemAction: (ContentItem, LazyPagingItems<ContentItem>) -> Unit,
    private val onItemLongPress: (ContentItem, LazyPagingItems<ContentItem>) -> Unit,
    private val onItemFocus: (Int) -> Unit,
    private val onClear: () -> Unit,
    private val onKey: (ContentItem) -> Unit,
    private val showTitle: Boolean,
    private val showSubtitle: Boolean,
    private val zoomScale: Float,
    private val selectedItem: MutableState<ContentItem?>,
    private val focusedId: MutableState<String?>,
    private val contentType: MutableState<ContentType?>,
    private val focusedItem: MutableState<Boolean>,
    private val spanState: MutableIntState,
    private val gridFocus: FocusRequester,
    private val sideFocus: FocusRequester,
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // get returns null for a placeholder and tells the pager that this index was accessed,
        // which can start loading; a null item still renders a card.
        val item = items.get(index)
        val columnIndex = index % columnCount
        val isFirstInRow = columnIndex == 0
        // With 4 columns and 10 items, indexes 3, 7 and 9 end a row; 9 does because it is the last
        // item.
        val isLastInRow = (index + 1) % columnCount == 0 || index == items.itemCount - 1
        val isFirstTile = index < columnCount

        // This is the last tile of the first row, clipped to the item count: 5 columns and 3 items
        // give 2, and an empty list gives -1, which no index matches.
        val focusTargetIndex = if (items.itemCount > 0) {
            (columnCount - 1).coerceAtMost(items.itemCount - 1)
        } else {
            -1
        }

        // Case order matters: an open selection clears every requester, and a tile at the target
        // index gets firstFocusRequester even if its id also matches; index 0 gets the fallback
        // only when no earlier case applies.
        val itemFocusRequester = when {
            selectedItem.value != null -> null
            index == focusTargetIndex -> firstFocusRequester
            // The null check keeps placeholders from matching a null focusedId.
            item?.id != null && (item.id == focusedId.value || item.id == selectedId) -> selectedFocusRequester
            index == 0 -> fallbackFocusRequester
            else -> null
        }

        val seriesCardMeta = ContentScreens.rememberSeriesCardMeta(
            item = item,
            contentRepository = contentRepository,
            authConfig = authConfig,
        )

        val isVodContent = contentType.value == ContentType.MOVIES || contentType.value == ContentType.SERIES
        val selectable = item != null && isSelectable.invoke(item)

        val contentActionLambda: ContentActionLambda? = item?.let { currentItem ->
            if (selectedItem.value != null) {
                null
            } else {
                // contentType and focusedItem are passed as state holders rather than keys, so
                // changes to their values do not rebuild the lambda.
                remember(currentItem, onItemAction, items, onItemLongPress) {
                    ContentActionLambda(
                        currentItem,
                        onItemAction,
                        items,
                        onItemLongPress,
                        contentType,
                        focusedItem,
                        2,
                    )
                }
            }
        }

        val keyPreviewHandler: (KeyEvent) -> Boolean = if (selectedItem.value != null) {
            remember { IndexedLambda(3) }
        } else {
            // Rebuilt only for a new index or onItemFocus; spanState and focusedId are passed as
            // holders.
            remember(index, onItemFocus) {
                androidx.compose.foundation.text.input.internal.q(index, onItemFocus, spanState, focusedId)
            }
        }

        val focusResetHandler: () -> Unit = remember(onClear) {
            ActionStateLambda(onClear, selectedItem, 1)
        }

        // With no keys, the gridFocus and selectedItem captured on first composition are kept for
        // this slot.
        val focusRequestAction: () -> Unit = remember {
            FocusResetAction(gridFocus, selectedItem, 1)
        }

        val contentItemAction2: RequestFocusAction? = if (isFirstTile && selectedItem.value == null) {
            remember {
                RequestFocusAction(sideFocus, 28)
            }
        } else {
            null
        }

        val contentItemAction: ContentItemAction? = item?.let {
            if (selectedItem.value != null) null else remember(onKey, it) {
                ContentItemAction(onKey, it, 1)
            }
        }

        // A null content type, or any type other than movies and series, renders at scale 1.
        val zoomFactor = if (contentType.value == ContentType.MOVIES || contentType.value == ContentType.SERIES) {
            zoomScale
        } else {
            1f
        }

        ContentScreens.contentCard(
            item = item,
            subtitle = seriesCardMeta.subtitle,
            comingSoon = seriesCardMeta.isComingSoon,
            focusRequester = itemFocusRequester,
            isFirstColumn = isFirstInRow,
            isLastColumn = isLastInRow,
            allowSelection = selectable,
            onAction = contentActionLambda,
            onFocus = keyPreviewHandler,
            onFocusLost = focusResetHandler,
            onFirstTileLeft = focusRequestAction,
            onLastTileRight = contentItemAction2,
            onKey = contentItemAction,
            showTitle = showTitle,
            showSubtitle = showSubtitle,
            isVodContent = isVodContent,
            contentBoxZoomScale = zoomFactor,
        )
    }
}
