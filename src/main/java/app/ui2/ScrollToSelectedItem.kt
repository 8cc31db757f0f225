/*
 * Handles a pending scroll request once: it scrolls the paged grid to a target, moves focus, then
 * clears the request flag. It does nothing while the flag is false, while integerRect holds an
 * item or while the paged list is empty. The target is the loaded item whose id matches
 * toggleSelectedById, or else the saved index in spinner, or else the top of the list.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.ContentItem
import kotlinx.coroutines.CoroutineScope
import androidx.paging.compose.LazyPagingItems

class ScrollToSelectedItem(
    private val currentCategoryId: LazyPagingItems<*>,
    private val categoryId: LazyGridState,
    private val favoritesProvider: String?,
    private val savedContentState: FocusRequester,
    private val gridItem: FocusRequester,
    private val isFavoriteScrollDirectionDown: MutableState<Boolean>,
    private val integerRect: MutableState<ContentItem?>,
    private val toggleSelectedById: MutableState<String?>,
    private val spinner: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isFavoriteScrollDirectionDown.value || integerRect.value != null) return
        if (currentCategoryId.itemCount == 0) return
        
        val state = currentCategoryId.itemSnapshotList
        val list = state.items
        var dir = -1
        
        val targetId = toggleSelectedById.value
        if (targetId != null) {
            // indexOfFirst gives -1 when no loaded item matches, which leads to the saved index.
            dir = list.indexOfFirst { (it as ContentItem?)?.id == targetId }
        }
        
        // Without a matching item, fall back to the saved index clamped to the list.
        val target = if (dir >= 0) {
            dir
        } else if (spinner.intValue > 0) {
            // The clamp keeps the index inside the list. A saved index of 30 with 12 items gives
            // 11.
            minOf(spinner.intValue, maxOf(currentCategoryId.itemCount - 1, 0))
        } else {
            0
        }
        
        // Index 0 is already at the top, so it needs no scroll.
        if (target > 0) {
            categoryId.scrollToItem(target)
        }
        
        val fallbackId = targetId ?: favoritesProvider
        // savedContentState gets focus only if the chosen id is among the loaded items. Otherwise
        // gridItem gets it, with a retry count of 2.
        val hasFallback = fallbackId != null && list.any { (it as ContentItem?)?.id == fallbackId }
        
        val requester = if (hasFallback) savedContentState else gridItem
        requestFocusWithRetry(requester, 2)
        
        isFavoriteScrollDirectionDown.value = false
    }
}
