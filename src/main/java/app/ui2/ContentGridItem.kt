/*
 * Renders one tile of a content grid as a TV surface, and renders nothing for indexes whose paged
 * item has not loaded yet. The tile whose id equals selectedId receives the shared focus
 * requester. Every tile installs a preview key handler tied to its index and the grid state.
 * Focus, click and focused-click callbacks are wrapped per item and remembered, so recomposition
 * reuses them.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import androidx.paging.compose.LazyPagingItems
import ui.components.TvKit
import dev.zenrara.kstream.ui.theme.AppColors

internal class ContentGridItem(
    private val items: LazyPagingItems<ContentItem>,
    private val selectedId: String,
    private val focusRequester: FocusRequester,
    private val gridState: LazyGridState,
    private val onLeftEdge: () -> Unit,
    private val callback: (ContentItem, LazyPagingItems<ContentItem>) -> Unit,
    private val onClick: (ContentItem) -> Unit,
    private val onFocusClick: (ContentItem) -> Unit,
    private val colors: AppColors,
    private val onKey: (ContentItem) -> Unit,
    private val contentType: ContentType,
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        val item = items.get(index)
        // Unlike the category grid, a placeholder renders nothing here, so the slot stays empty
        // until its page loads.
        if (item == null) return

        val baseModifier = Modifier.then(
            if (item.id == selectedId) {
                Modifier.focusRequester(focusRequester)
            } else {
                Modifier
            }
        )
        // onPreviewKeyEvent sees keys before the surface and its content do; a true return from
        // the handler consumes the event.
        val modifier = baseModifier.onPreviewKeyEvent(remember(gridState, index, onLeftEdge) {
            GridLeftKeyHandler(gridState, index, onLeftEdge)
        })
        val onFocus: () -> Unit = remember(callback, item, items) {
            ItemListAction(callback, item, items, 0)
        }
        val wrappedOnClick: () -> Unit = remember(onClick, item) {
            CardClickHandler(onClick, item, 5)
        }
        val wrappedOnFocusClick: () -> Unit = remember(onFocusClick, item) {
            CardClickHandler(onFocusClick, item, 6)
        }
        TvKit.tvSurface(
            onFocused = onFocus,
            modifier = modifier,
            onClick = wrappedOnClick,
            onFocusedClick = wrappedOnFocusClick,
            enabled = true,
            content = { ContentGridItemContent(item, colors, onKey, contentType) }
        )
    }
}
