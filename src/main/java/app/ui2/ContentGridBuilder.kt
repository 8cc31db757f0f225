/*
 * Turns a list of content items into grid entries. Invoking the builder on a LazyGridScope
 * registers one entry per item, keyed by item id. Every entry uses a single CategoryGridItem that
 * gets all the focus requesters, callbacks and caller-owned mutable states. Because the builder is
 * itself a function of LazyGridScope, it can be passed wherever grid content is expected.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository

/**
 * Holds no state of its own; every MutableState and FocusRequester passed in belongs to the caller
 * and reaches each grid cell as the same object.
 */
private class ContentGridBuilder(
    private val items: List<ContentItem>,
    private val columns: Int,
    private val firstFocus: FocusRequester,
    private val lastFocus: FocusRequester,
    private val authConfig: AuthConfig,
    private val contentRepository: ContentRepository,
    private val onItemClick: (ContentItem) -> Unit,
    private val onKeyEvent: () -> Unit,
    private val onSelected: (ContentItem) -> Unit,
    private val selectedState: MutableState<ContentItem?>,
    private val loadingState: MutableState<Boolean>,
    private val focusedIndex: MutableIntState,
    private val errorState: MutableState<String?>,
    private val pendingState: MutableState<ContentItem?>,
    private val emptyState: MutableState<Boolean>,
    private val rootFocus: FocusRequester,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Lazy grids require unique keys, so items must not repeat an id. An empty list registers
        // no entries, and one CategoryGridItem instance serves as the content for every index.
        scope.items(
            count = items.size,
            key = { index -> items[index].id },
            itemContent = CategoryGridItem(
                items = items,
                columns = columns,
                firstFocus = firstFocus,
                lastFocus = lastFocus,
                authConfig = authConfig,
                contentRepository = contentRepository,
                onItemClick = onItemClick,
                onKeyEvent = onKeyEvent,
                onSelected = onSelected,
                selectedState = selectedState,
                loadingState = loadingState,
                focusedIndex = focusedIndex,
                errorState = errorState,
                pendingState = pendingState,
                emptyState = emptyState,
                rootFocus = rootFocus,
            ),
        )
    }
}
