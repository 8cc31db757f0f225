/*
 * Pages search results for a query within one category, fetching 15 items per request from
 * ContentRepository.searchCategoryPage. Keys are page indexes that start at 0 and step by one, and
 * failures other than cancellation are returned as LoadResult.Error rather than thrown.
 */
package dev.zenrara.kstream.content

import androidx.paging.PagingSource
import androidx.paging.PagingState
import dev.zenrara.kstream.auth.AuthConfig
import java.util.concurrent.CancellationException

internal class XtreamCategorySearchPagingSource(
    private val type: ContentType,
    private val categoryId: String,
    private val query: String,
    private val authConfig: AuthConfig,
    private val repository: ContentRepository,
) : PagingSource<Int, ContentItem>() {

    override fun getRefreshKey(state: PagingState<Int, ContentItem>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor)
        // A page loaded at key 2 carries prevKey 1, so 1 plus 1 gives 2; only key 0 falls back to
        // nextKey minus 1.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {
        val start = params.key ?: 0
        return try {
            val result = repository.searchCategoryPage(
                type = type,
                categoryId = categoryId,
                query = query,
                start = start,
                requestedLimit = 15,
                authConfig = authConfig,
            )
            // An empty result also ends appending, so a source that never reports endReached
            // cannot trigger endless empty requests.
            LoadResult.Page(
                data = result.items,
                prevKey = if (start == 0) null else start - 1,
                nextKey = if (result.endReached || result.items.isEmpty()) null else start + 1,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
