/*
 * Feeds one category's items to the Paging library in pages of 24 from
 * ContentRepository.loadCategoryPage, with keys that are page indexes counting up from 0 by one.
 */
package dev.zenrara.kstream.content

import androidx.paging.PagingSource
import androidx.paging.PagingState
import dev.zenrara.kstream.auth.AuthConfig
import java.util.concurrent.CancellationException

internal class XtreamCategoryPagingSource(
    private val type: ContentType,
    private val categoryId: String,
    private val authConfig: AuthConfig,
    private val repository: ContentRepository,
) : PagingSource<Int, ContentItem>() {

    override fun getRefreshKey(state: PagingState<Int, ContentItem>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor)
        // A page loaded at key 3 has prevKey 2, which gives 3; the first page has no prevKey, so
        // it uses nextKey 1 minus 1, which is 0.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {
        val start = params.key ?: 0
        return try {
            val result = repository.loadCategoryPage(
                type = type,
                categoryId = categoryId,
                start = start,
                requestedLimit = 24,
                authConfig = authConfig,
            )
            LoadResult.Page(
                data = result.items,
                prevKey = if (start == 0) null else start - 1,
                nextKey = if (result.endReached || result.items.isEmpty()) null else start + 1,
            )
        } catch (e: CancellationException) {
            // Cancellation must pass through so the coroutine stops; otherwise the generic catch
            // below would wrap it as an Error.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
