/*
 * Loads every live channel of a category by paging through the repository with the active auth
 * config. It collects live items until a page is empty, a page is marked as the end, or the page
 * cap is hit. It then drops duplicate ids.
 */
package app.ui2

import androidx.compose.runtime.State
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import kotlinx.coroutines.CancellationException

class LiveCategoryLoader(
    private val authState: State<AuthUiState>,
    private val repository: ContentRepository
) {
    /**
     * A missing active config gives an empty success, not a failure. Any repository exception
     * but a cancellation becomes Result.failure.
     */
    suspend operator fun invoke(category: CategoryItem): Result<List<ContentItem>> {
        val config = authState.value.activeConfig ?: return Result.success(emptyList())
        return runCatching {
            // The cap is 100 pages of 200 items, so at most 20,000 raw items are read per
            // category.
            val pageSize = 200
            val maxPages = 100
            val all = mutableListOf<ContentItem>()
            var pageIndex = 0
            var reverseFallback = false

            while (true) {
                val page = repository.loadCategoryPage(
                    type = ContentType.LIVE,
                    categoryId = category.id,
                    pageIndex = pageIndex,
                    pageSize = pageSize,
                    authConfig = config,
                    reverseFallback = reverseFallback
                )
                // An empty first page is retried once with the fallback flag set
                if (pageIndex == 0 && page.items.isEmpty() && !reverseFallback) {
                    // continue repeats page 0 because pageIndex has not moved. The flag is now
                    // true, so this retry can happen only once.
                    reverseFallback = true
                    continue
                }
                if (page.items.isEmpty()) {
                    break
                }

                // Non-live items are dropped here, but their page still counts. A page holding
                // only non-live items therefore does not stop the loop.
                all += page.items.filter { it.contentType == ContentType.LIVE }
                if (page.endReached) {
                    break
                }
                pageIndex++
                if (pageIndex >= maxPages) {
                    break
                }
                // The fallback flag applies only to the page 0 retry; every later page is
                // requested with it off.
                reverseFallback = false
            }
            // distinctBy keeps the first item for each id, so the result keeps page order.
            all.distinctBy { it.id }
        }.onFailure { if (it is CancellationException) throw it }
    }
}
