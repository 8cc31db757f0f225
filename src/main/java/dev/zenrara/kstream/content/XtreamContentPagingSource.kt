/*
 * Pages the items of one menu section in blocks of 24 through ContentRepository.loadPage, keyed by
 * page index from 0.
 */
package dev.zenrara.kstream.content

import androidx.paging.PagingSource
import androidx.paging.PagingState
import dev.zenrara.kstream.auth.AuthConfig
import java.util.concurrent.CancellationException
import app.ui2.MenuSection2 as MenuSection

internal class XtreamContentPagingSource(
    private val section: MenuSection,
    private val authConfig: AuthConfig,
    private val repository: ContentRepository,
) : PagingSource<Int, ContentItem>() {

    override fun getRefreshKey(state: PagingState<Int, ContentItem>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor)
        // A page at key 5 has prevKey 4 and nextKey 6; either route gives back 5, and the prevKey
        // route is tried first.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {
        val start = params.key ?: 0
        return try {
            val result = repository.loadPage(section, start, 24, authConfig)
            // prevKey is null at index 0, so nothing is prepended before the first page; nextKey
            // stops when endReached is set or no items came back.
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
