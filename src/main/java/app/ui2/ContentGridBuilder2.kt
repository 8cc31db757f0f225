/*
 * Fills a lazy grid with one cell per ContentItem, building a FavoritesGridItem2 for each cell
 * from every constructor value, passed unchanged, plus that cell's index. The builder keeps no
 * state of its own and reads the items list only to size and key the grid, so an empty list adds
 * no cells.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import app.ui.ListItemMapper
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository

private class ContentGridBuilder2(
    private val items: List<ContentItem>,
    private val selectedIndex: Int,
    private val query: String,
    private val firstFocus: FocusRequester,
    private val secondFocus: FocusRequester,
    private val thirdFocus: FocusRequester,
    private val fourthFocus: FocusRequester,
    private val repository: ContentRepository,
    private val authConfig: AuthConfig,
    private val onItemClick: (ContentItem) -> Unit,
    private val onLeft: (ContentItem, Int) -> Unit,
    private val onRight: (ContentItem, Int) -> Unit,
    private val onUp: (KeyEvent) -> Boolean,
    private val onRetry: () -> Unit,
    private val onDown: (KeyEvent) -> Boolean,
    private val spacing: Float,
    private val bannerState: MutableState<Any?>,
    private val headerState: MutableState<Any?>,
    private val rootFocus: FocusRequester,
) : (LazyGridScope) -> Unit {
    override fun invoke(p1: LazyGridScope) {
        // Cell keys come from ListItemMapper over the same list; lazy grids reject duplicate keys,
        // so it must yield a distinct key for each index.
        p1.items(
            count = items.size,
            key = ListItemMapper(items, 1)
        ) { index: Int ->
            FavoritesGridItem2(items, selectedIndex, query, firstFocus, secondFocus, thirdFocus, fourthFocus, repository, authConfig, onItemClick, onLeft, onRight, onUp, onRetry, onDown, spacing, bannerState, headerState, rootFocus)(index)
        }
    }
}
