/*
 * Fetches category lists and writes the outcome into Compose state holders that the caller owns
 * and reads. The instance method clears the selection, filter and pending-index state, then
 * fetches through a ContentRepository for the current content type and stores the list in
 * categoryList or a message in categoryError. The companion loadAndApply runs a supplied loader,
 * prunes the per-category maps to the categories still present, and prefetches content for the
 * first twelve. It then restores a selected category and keeps the indices in range. Both raise
 * isLoadingCategories for the load and lower it on success, failure or cancellation.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType

/**
 * Every constructor value is a shared holder or dependency, so writes made here reach any
 * composition reading the same holders.
 */
internal class CategoryLoader(
    val isLoadingCategories: MutableState<Boolean>,
    val categoryError: MutableState<String?>,
    val categories: MutableState<List<CategoryItem>?>,
    val selectedCategoryId: MutableState<String?>,
    val selectedCategoryTitle: MutableState<String?>,
    val selectedCategoryKeys: MutableState<List<CategoryItem>?>,
    val categoriesExpanded: MutableState<Boolean>,
    val streamFilterOpen: MutableState<Boolean>,
    val streamFilterError: MutableState<Boolean>,
    val category: MutableState<String?>,
    val seriesIndex: MutableIntState,
    val selectedCategoryName: MutableState<Boolean>,
    val pendingCategoryIndex: MutableIntState,
    val pendingCategoryId: MutableState<String?>,
    val categoryRepository: ContentRepository,
    val config: AuthConfig,
    val selectedContentType: MutableState<ContentType>,
    val categoryList: MutableState<List<CategoryItem>>
) {
    /**
     * The clearing happens before the fetch, so while it runs the UI shows no category or filter
     * state left from the previous content type.
     */
    suspend fun loadCategories(scope: CoroutineScope) {
        isLoadingCategories.value = true
        categoryError.value = null
        categories.value = null
        selectedCategoryId.value = null
        selectedCategoryTitle.value = null
        selectedCategoryKeys.value = null
        categoriesExpanded.value = false
        streamFilterOpen.value = false
        streamFilterError.value = false
        category.value = null
        seriesIndex.intValue = 0
        selectedCategoryName.value = false
        pendingCategoryIndex.intValue = 0
        pendingCategoryId.value = null
        // runCatching also catches CancellationException, which is why the failure branch checks
        // for it before recording an error.
        val result = runCatching {
            categoryRepository.loadCategories(selectedContentType.value, config)
        }
        result.onSuccess { loaded ->
            categoryList.value = loaded
        }.onFailure { error ->
            isLoadingCategories.value = false
            // Cancellation is rethrown so the calling coroutine still stops; the loading flag is
            // lowered first so it does not stay true.
            if (error is CancellationException) throw error
            // A throwable without a message still yields readable text instead of a null error.
            categoryError.value = error.message ?: "Failed to load categories"
        }
        isLoadingCategories.value = false
    }

    companion object {
        /**
         * The list and caches are replaced only on success; on failure the previous categories,
         * cached content and selection stay as they were.
         */
        suspend fun loadAndApply(
            isLoadingCategories: MutableState<Boolean>,
            categoryError: MutableState<String?>,
            loadItems: suspend () -> Result<List<CategoryItem>>,
            categoryContent: SnapshotStateMap<String, List<ContentItem>>,
            categoryLoading: SnapshotStateMap<String, Boolean>,
            positionsById: SnapshotStateMap<String, *>,
            focusById: SnapshotStateMap<String, *>,
            currentItem: ContentItem?,
            items: List<ContentItem>,
            categories: MutableState<List<CategoryItem>?>,
            scope: CoroutineScope,
            loadCategoryContent: suspend (CategoryItem) -> List<ContentItem>,
            selectedCategoryId: MutableState<String?>,
            savedCategoryId: MutableState<String?>,
            movies: MutableState<List<ContentItem>>,
            selectedIndex: MutableIntState,
            selectedCategory: MutableState<CategoryItem?>,
            focusedItemIndex: MutableIntState
        ) {
            isLoadingCategories.value = true
            categoryError.value = null
            // loadItems can fail by returning a failed Result or by throwing; getOrElse turns a
            // throw into a failed Result, so both reach onFailure.
            val result = runCatching { loadItems() }.getOrElse { Result.failure(it) }
            result.onSuccess { loaded ->
                categories.value = loaded
                val categoryKeys = loaded.map(::buildCategoryKey).toSet()
                val categoryIds = loaded.mapNotNull { it.id.trimToNull() }.toSet()
                // Drop cached entries of categories that are gone
                categoryContent.keys.retainAll(categoryKeys)
                // The content and loading maps use buildCategoryKey keys, while the position and
                // focus maps below use trimmed ids; categories whose trimToNull result is null add
                // no id.
                categoryLoading.keys.retainAll(categoryKeys)
                positionsById.keys.retainAll(categoryIds)
                focusById.keys.retainAll(categoryIds)
                // Only the first twelve categories are prefetched, so the launched work stays
                // bounded however long the list is.
                loaded.take(12).forEach { category ->
                    prefetchCategoryContent(
                        categoryLoading,
                        scope,
                        categoryContent,
                        loadCategoryContent,
                        category
                    )
                }
                // The target is the current selection if set, else the saved id, else the
                // findBestCategoryId result for the current item and movies.
                val targetId = selectedCategoryId.value.trimToNull()
                    ?: savedCategoryId.value.trimToNull()
                    ?: findBestCategoryId(loaded, currentItem, movies.value)
                val targetIndex = loaded.indexOfItem(targetId)
                if (targetIndex != null) {
                    selectedIndex.intValue = targetIndex
                    selectedCategory.value = loaded.getOrNull(targetIndex)
                    // The id is read back from the loaded entry, and the saved id is set to match,
                    // so both name the same category.
                    selectedCategoryId.value = loaded.getOrNull(targetIndex)?.id.trimToNull()
                    savedCategoryId.value = selectedCategoryId.value
                } else {
                    // Without a matching target, the index follows the previously selected
                    // category object if it is still in the list.
                    selectedIndex.intValue =
                        loaded.indexOfItem(selectedCategory.value?.id) ?: run {
                            val size = loaded.size
                            // The old index wraps into range: with 5 categories, 7 gives 2 and -1
                            // gives 4. An empty list gives 0.
                            if (size <= 0) 0 else ((selectedIndex.intValue % size) + size) % size
                        }
                }
                // The focused index is clamped to the items: with 3 items, 5 becomes 2.
                if (items.isNotEmpty()) {
                    focusedItemIndex.intValue =
                        focusedItemIndex.intValue.coerceIn(0, items.size - 1)
                } else {
                    focusedItemIndex.intValue = 0
                }
            }.onFailure { error ->
                isLoadingCategories.value = false
                if (error is CancellationException) throw error
                categoryError.value = error.message ?: "Failed to load categories"
            }
            isLoadingCategories.value = false
        }
    }
}
