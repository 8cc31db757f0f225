/*
 * Pages search results for a query within one menu section, with 15 items per call to
 * ContentRepository.searchPage, keyed by page index from 0 and stepping by one.
 */
package dev.zenrara.kstream.content

import androidx.paging.PagingSource
import androidx.paging.PagingState
import dev.zenrara.kstream.auth.AuthConfig
import java.util.concurrent.CancellationException
import app.ui2.MenuSection2 as MenuSection

internal class XtreamSearchPagingSource(
    private val section: MenuSection,
    private val query: String,
    private val authConfig: AuthConfig,
    private val repository: ContentRepository,
) : PagingSource<Int, ContentItem>() {

    override fun getRefreshKey(state: PagingState<Int, ContentItem>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor)
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {
        // A null key, as when getRefreshKey finds no anchor, starts from index 0.
        val start = params.key ?: 0
        return try {
            val result = repository.searchPage(section, query, start, 15, authConfig)
            LoadResult.Page(
                data = result.items,
                prevKey = if (start == 0) null else start - 1,
                nextKey = if (result.endReached || result.items.isEmpty()) null else start + 1,
            )
        } catch (e: CancellationException) {
            // This is rethrown before the generic catch because CancellationException is itself an
            // Exception; otherwise a cancelled load would turn into an Error page.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
