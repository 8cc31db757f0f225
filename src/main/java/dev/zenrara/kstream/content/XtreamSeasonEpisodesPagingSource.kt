/*
 * Pages the episodes of one season from ContentRepository.loadSeriesSeasonPage, asking for as many
 * items as the Paging library requests in each load. Next keys advance by the number of items
 * actually returned, and previous keys step back by the request size.
 */
package dev.zenrara.kstream.content

import androidx.paging.PagingSource
import androidx.paging.PagingState
import dev.zenrara.kstream.auth.AuthConfig
import kotlin.coroutines.cancellation.CancellationException

/**
 * Пагинатор эпизодов сезона. Ключи — смещения эпизодов внутри сезона,
 * размер страницы берётся из `params.loadSize`.
 */
internal class XtreamSeasonEpisodesPagingSource(
    private val seriesId: String,
    private val seasonLabel: String,
    private val authConfig: AuthConfig,
    private val repository: ContentRepository,
) : PagingSource<Int, ContentItem>() {

    override fun getRefreshKey(state: PagingState<Int, ContentItem>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor)
        // After a load at key 60 that returns 20 items with loadSize 20, prevKey is 40, so 40 plus
        // 20 recovers 60.
        return page?.prevKey?.plus(page.data.size) ?: page?.nextKey?.minus(page.data.size)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {
        val start = params.key ?: 0
        val loadSize = params.loadSize
        return try {
            val result = repository.loadSeriesSeasonPage(
                seriesId = seriesId,
                season = seasonLabel,
                start = start,
                requestedLimit = loadSize,
                authConfig = authConfig,
            )
            LoadResult.Page(
                data = result.items,
                prevKey = if (start == 0) null else (start - loadSize).coerceAtLeast(0),
                nextKey = if (result.endReached || result.items.isEmpty()) null else start + result.items.size,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
