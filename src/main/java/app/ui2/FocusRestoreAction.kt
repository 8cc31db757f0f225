/*
 * Restores focus when invoked, taking one of three paths. A set focus target only marks the event
 * handled. Otherwise it tries a requester for the category grid, or for the item grid when no
 * category is selected. When that attempt fails and a valid target index exists, a coroutine
 * scrolls that grid to the index and retries on the fallback requester.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem

internal class FocusRestoreAction(
    val categoryCount: Int,
    val rowScope: RowScope,
    val scope: CoroutineScope,
    val itemCount: Int,
    val focusTarget: MutableState<ContentItem?>,
    val handled: MutableState<Boolean?>,
    val selectedCategory: MutableState<CategoryItem?>,
    val index: MutableIntState,
    val it: FocusRequester,
    val state: LazyGridState,
    val retryFocus: FocusRequester,
    val pendingIndex: MutableIntState,
    val pendingFocus: FocusRequester,
    val scrollTarget: LazyGridState
) : Function0<Unit> {
    override fun invoke() {
        // With a pending focus target, focus is left for other code and only the handled flag is
        // set.
        if (focusTarget.value != null) {
            handled.value = true
        } else if (selectedCategory.value != null) {
            // The target is one before the stored index, capped at the last category: with 10
            // categories, index 4 gives 3, while index 0 gives -1.
            val target = (categoryCount - 1).coerceAtMost(index.intValue - 1)
            val focused =
                target >= 0 && runCatching { it.requestFocus() }.getOrDefault(false)
            if (!focused) {
                if (target >= 0) {
                    // Bring the item into view before focusing again
                    scope.launch {
                        // Each yield gives other work on the dispatcher a turn, first before the
                        // scroll and then before the retry.
                        yield()
                        state.scrollToItem(target)
                        yield()
                        runCatching { retryFocus.requestFocus() }
                    }
                } else {
                    runCatching { retryFocus.requestFocus() }
                }
            }
        } else {
            // The item-grid path uses the same arithmetic: with 6 items, pending index 9 gives 5.
            val target = (itemCount - 1).coerceAtMost(pendingIndex.intValue - 1)
            val focused =
                target >= 0 && runCatching { pendingFocus.requestFocus() }.getOrDefault(false)
            if (!focused) {
                if (target >= 0) {
                    scope.launch {
                        yield()
                        scrollTarget.scrollToItem(target)
                        yield()
                        runCatching { retryFocus.requestFocus() }
                    }
                } else {
                    // Without a valid target there is nothing to scroll to, so the fallback
                    // requester is tried at once.
                    runCatching { retryFocus.requestFocus() }
                }
            }
        }
    }
}
