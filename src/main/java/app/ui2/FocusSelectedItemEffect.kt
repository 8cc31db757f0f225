/*
 * Restores keyboard focus to the category grid once per enabling. It returns early while disabled,
 * while a category or content item is selected, or when there are no items. Otherwise it filters
 * by the search query off the main thread, scrolls to the target item and tries to focus the grid.
 * Once it gets past the empty-items check, the enabled flag acts as a one-shot switch that is
 * cleared on every normal exit.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FocusSelectedItemEffect(
    searchQuery: String,
    enabledState: MutableState<Boolean>,
    selectedCategoryState: MutableState<CategoryItem?>,
    selectedContentState: MutableState<ContentItem?>,
    itemsState: MutableState<List<CategoryItem>>,
    selectedIdState: MutableState<String?>,
    initialIndexState: MutableIntState,
    gridState: LazyGridState,
    gridFocusRequester: FocusRequester,
) {
    if (!enabledState.value || selectedCategoryState.value != null || selectedContentState.value != null) {
        return
    }
    if (itemsState.value.isEmpty()) {
        return
    }
    val visibleItems = if (searchQuery.isBlank()) {
        itemsState.value
    } else {
        withContext(Dispatchers.Default) {
            itemsState.value.filter { it.name.contains(searchQuery, ignoreCase = true) }
        }
    }
    if (visibleItems.isEmpty()) {
        enabledState.value = false
        return
    }
    // Prefer the previously selected item, otherwise fall back to the stored scroll position.
    val selectedId = selectedIdState.value
    val targetIndex = selectedId?.let { id ->
        visibleItems.indexOfFirst { it.id == id }.takeIf { it >= 0 }
    } ?: initialIndexState.intValue.coerceIn(0, visibleItems.size - 1)
    // Index 0 needs no scroll, so it is skipped. Scroll failures are swallowed so that the focus
    // attempts below still run.
    if (targetIndex > 0) {
        try {
            gridState.scrollToItem(targetIndex)
        } catch (_: Throwable) {
        }
    }
    // The grid may not be attached yet, so retry focusing for up to 10 frames.
    repeat(10) {
        withFrameNanos { }
        val focused = runCatching { gridFocusRequester.requestFocus() }.getOrDefault(false)
        if (focused) {
            enabledState.value = false
            return
        }
    }
    enabledState.value = false
}
