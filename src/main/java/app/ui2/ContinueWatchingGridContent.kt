/*
 * Holds everything one continue-watching grid needs and, when run as a LazyGridScope builder, adds
 * one lazily composed cell for each item. The same fields are passed unchanged into a
 * ContinueWatchingGridItem, which becomes the body of each cell. Because of this, the grid cells
 * share the caller's focus requesters, callbacks and MutableState holders, and they do not own any
 * of them.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import app.ui.ListItemMapper
import dev.zenrara.kstream.content.ContentItem
import kotlinx.coroutines.CoroutineScope

// Adds one grid cell per continue-watching item; each cell is rendered by ContinueWatchingGridItem.
private class ContinueWatchingGridContent(
    val items: List<ContentItem>,
    val focusStates: SnapshotStateMap<String, Boolean>,
    val title: String,
    val firstRequester: FocusRequester,
    val rowRequester: FocusRequester,
    val columns: Int,
    val leftRequester: FocusRequester,
    val rightRequester: FocusRequester,
    val rowCount: Int,
    val onItemClick: (Any?) -> Any?,
    val spacing: Float,
    val itemContent: (Any?, Any?) -> Any?,
    val rows: List<*>,
    val scope: CoroutineScope,
    val onItemLongPress: (Any?, Any?) -> Any?,
    val context: Context,
    val sizeSpec: (Any?, Any?, Any?) -> Any?,
    val onFocusChange: (Any?) -> Any?,
    val onBack: () -> Any?,
    val onHeaderClick: (Any?) -> Any?,
    val onFooterClick: ((Any?) -> Any?)?,
    val headerVisible: MutableState<*>,
    val footerVisible: MutableState<*>,
    val selectedIndex: MutableState<*>,
    val loadingState: MutableState<*>,
    val errorState: MutableState<*>,
    val emptyState: MutableState<*>,
    val refreshState: MutableState<*>,
    val gridRequester: FocusRequester
) : (LazyGridScope) -> Unit {
    override fun invoke(obj: LazyGridScope) {
        // The local name shadows the CoroutineScope field, so the call below has to name the field
        // as this.scope.
        val scope = obj
        // The cell count is the size of the list, so indices 0 to items.size - 1 line up with
        // items. An empty list adds no cells. ListItemMapper builds each cell's stable key from
        // the same list.
        scope.items(
            count = items.size,
            key = ListItemMapper(items, 3),
            itemContent = composableLambdaInstance(
                623983867,
                true,
                ContinueWatchingGridItem(
                    items, focusStates, title, firstRequester, rowRequester, columns, leftRequester,
                    rightRequester, rowCount, onItemClick, spacing, itemContent, rows, this.scope,
                    onItemLongPress, context, sizeSpec, onFocusChange, onBack, onHeaderClick, onFooterClick,
                    headerVisible, footerVisible, selectedIndex, loadingState, errorState, emptyState,
                    refreshState, gridRequester
                )
            ) as @Composable LazyGridItemScope.(Int) -> Unit
        )
    }
}
