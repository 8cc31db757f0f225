/*
 * Fills a lazy grid with one cell per element of items, taking each cell's key from
 * ListItemMapper(list, 2) and its content from CategoryGridItem. invoke receives the LazyGridScope
 * from the grid, and every constructor argument goes unchanged into CategoryGridItem, so the
 * mutable states and focus requesters are shared between the caller and each cell.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentRepository
import app.ui.ListItemMapper

/**
 * Only items is read here, for the cell count and key builder; every other field is forwarded to
 * CategoryGridItem without use.
 */
class GridContentBuilder(
    private val items: List<Any?>,
    private val columnCount: Int,
    private val firstFocusRequester: FocusRequester,
    private val rowCount: Int,
    private val lastFocusRequester: FocusRequester,
    private val selectedIndex: Int,
    private val authConfig: AuthConfig,
    private val contentRepository: ContentRepository,
    private val onItemClick: Function1<Any?, Unit>,
    private val onFocusChange: Function0<Unit>,
    private val onKeyAction: Function1<Any?, Unit>,
    private val isLoading: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>,
    private val searchQuery: MutableState<Any?>,
    private val pageIndex: MutableIntState,
    private val showDialog: MutableState<Any?>,
    private val selectedItem: MutableState<Any?>,
    private val scrollOffset: MutableIntState,
    private val focusedItem: MutableState<Any?>,
    private val gridFocusRequester: FocusRequester,
    private val expanded: MutableState<Any?>,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        val list = items
        // The count, key builder and cell builder all use the same list, so keys and cells cover
        // the same indices; an empty list adds no cells. The casts to function types are unchecked
        // and succeed only if the mapper and builder really have those shapes.
        scope.items(
            count = list.size,
            key = ListItemMapper(list, 2) as (Int) -> Any,
            itemContent = CategoryGridItem(
                list,
                columnCount,
                firstFocusRequester,
                rowCount,
                lastFocusRequester,
                selectedIndex,
                authConfig,
                contentRepository,
                onItemClick,
                onFocusChange,
                onKeyAction,
                isLoading,
                errorMessage,
                searchQuery,
                pageIndex,
                showDialog,
                selectedItem,
                scrollOffset,
                focusedItem,
                gridFocusRequester,
                expanded,
            ) as @Composable LazyGridItemScope.(Int) -> Unit,
        )
    }
}
