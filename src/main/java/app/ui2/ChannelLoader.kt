/*
 * Loads the channels of one category through the supplied loader and writes the outcome into
 * shared Compose state. On success it keeps only LIVE items, stores them under the category id,
 * makes that category the selected one and resets the tab, sidebar, search, scroll and paging
 * state. On failure it sets an error message. isLoading is raised before the call and lowered
 * afterwards, including when the coroutine is cancelled.
 */
package app.ui2

import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.coroutines.cancellation.CancellationException
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType

internal class ChannelLoader(
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val loader: (suspend (CategoryItem) -> Result<List<ContentItem>>),
    private val category: CategoryItem,
    private val selectedCategoryId: MutableState<String?>,
    private val lastCategoryId: MutableState<String?>,
    private val selectedCategory: MutableState<CategoryItem?>,
    private val categories: MutableState<List<CategoryItem>>,
    private val selectedIndex: MutableIntState,
    private val channelsByCategory: SnapshotStateMap<String, List<ContentItem>>,
    private val categoryLoaded: SnapshotStateMap<String, Boolean>,
    private val channels: MutableState<List<ContentItem>>,
    private val listIndex: MutableIntState,
    private val currentTab: MutableState<BrowseTab>,
    private val sidebarOpen: MutableState<Boolean>,
    private val searchFocus: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val scrollOffset: MutableIntState,
    private val firstVisibleIndex: MutableIntState,
    private val pageIndex: MutableIntState,
    private val keyboardVisible: MutableState<Boolean>,
    private val inputMethodManager: InputMethodManager
) {
    /**
     * Must run in a coroutine because the loader suspends. Clearing errorMessage first keeps a
     * message from an earlier failure from showing during the new load.
     */
    suspend fun load() {
        isLoading.value = true
        errorMessage.value = null
        // A thrown exception and a failed result from the loader both end in onFailure.
        runCatching {
            loader(category)
        }.getOrElse {
            // Cancellation is rethrown instead of being turned into a failure, so a cancelled load
            // sets no error and leaves the channels as they were. isLoading is lowered here
            // because the final reset at the end of the method is never reached.
            if (it is CancellationException) {
                isLoading.value = false
                throw it
            }
            // Wrapping the exception gives the same Result type that the loader returns, so the
            // chain below handles a single Result either way.
            Result.failure(it)
        }.onSuccess { allItems ->
            val liveItems = allItems.filter { it.contentType == ContentType.LIVE }
            // Ids are compared after both pass through trimToNull. If no live item matches, every
            // live item is kept, so the list is empty only when the loader returned no live items
            // at all.
            val filtered = liveItems.filter {
                trimToNull(it.categoryId) == trimToNull(category.id)
            }.ifEmpty { liveItems }
            val categoryId = trimToNull(category.id)
            selectedCategoryId.value = categoryId
            lastCategoryId.value = categoryId
            selectedCategory.value = category
            // selectedIndex moves only when indexOfItem finds the category; otherwise it keeps its
            // previous value.
            val categoryIndex = indexOfItem(categories.value, categoryId)
            if (categoryIndex != null) selectedIndex.intValue = categoryIndex
            // With a null category id the items are still shown, but they are neither cached in
            // channelsByCategory nor marked as loaded.
            if (categoryId != null) {
                channelsByCategory[categoryId] = filtered
                categoryLoaded[categoryId] = true
            }
            channels.value = filtered
            // The list content has been replaced, so the position and page state go back to the
            // start.
            listIndex.intValue = 0
            currentTab.value = BrowseTab.CHANNELS
            sidebarOpen.writeFlag(false)
            searchFocus.resetFlag()
            searchQuery.value = ""
            scrollOffset.intValue = 0
            firstVisibleIndex.intValue = 0
            pageIndex.intValue = 0
            hideKeyboard(keyboardVisible, inputMethodManager)
        }.onFailure { error ->
            errorMessage.value = error.message ?: "Failed to load channels"
        }
        isLoading.value = false
    }
}
