package dev.zenrara.kstream.content

import androidx.paging.PagingSource
import app.api.AuthApi
import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * What the screens read of the Xtream server: categories, paged listings and searches, series
 * seasons and episodes, movie info and the live guide, kept in memory (MemoryCache pages,
 * MovieInfoCache, SeriesSeasonsCache) and on disk (ContentCache's section index).
 */
class ContentRepository(
    @JvmField val api: AuthApi,
    @JvmField val contentCache: ContentCache,
) {
    private val pages = MemoryCache()
    private val movieInfoCache = MovieInfoCache()
    private val seriesSeasonsCache = SeriesSeasonsCache()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField val sectionIndexMutex = Mutex()
    @JvmField val sectionIndexCache = HashMap<String, List<ContentItem>>()

    private fun key(auth: AuthConfig, vararg parts: Any?) =
        (listOf(auth.baseUrl, auth.username, auth.listName) + parts).joinToString("|")

    private inline fun cachedPage(key: String, load: () -> ContentPage): ContentPage =
        synchronized(pages) { pages[key] } ?: load().also { synchronized(pages) { pages[key] = it } }

    suspend fun loadCategories(type: ContentType, auth: AuthConfig): List<CategoryItem> =
        api.loadCategories(type, auth).getOrThrow()

    /** Page [start] (an index) of a section's listing. */
    suspend fun loadPage(section: MenuSection2, start: Int, limit: Int, auth: AuthConfig): ContentPage =
        cachedPage(key(auth, "page", section, start, limit)) { api.fetchPage(section, auth, start, limit).getOrThrow() }

    suspend fun loadSectionPage(section: MenuSection2, page: Int, perSectionLimit: Int, authConfig: AuthConfig): ContentPage =
        loadPage(section, page, perSectionLimit, authConfig)

    /** Page [start] (an index) of one category's listing. */
    suspend fun loadCategoryPage(
        type: ContentType,
        categoryId: String,
        start: Int,
        requestedLimit: Int = 24,
        authConfig: AuthConfig,
    ): ContentPage = cachedPage(key(authConfig, "category", type, categoryId, start, requestedLimit)) {
        api.fetchCategoryPage(type, authConfig, categoryId, start, requestedLimit, start > 0).getOrThrow()
    }

    /**
     * Page [pageIndex] of one category; with [reverseFallback] the category is cut from the
     * section's whole listing instead, for servers that answer nothing to category_id.
     */
    suspend fun loadCategoryPage(
        type: ContentType,
        categoryId: String,
        pageIndex: Int,
        pageSize: Int,
        authConfig: AuthConfig,
        reverseFallback: Boolean,
    ): ContentPage {
        if (!reverseFallback) return loadCategoryPage(type, categoryId, pageIndex, pageSize, authConfig)
        val all = api.fetchPage(type.section(), authConfig, 0, Int.MAX_VALUE).getOrThrow().items.filter { it.categoryId == categoryId }
        return slice(all, pageIndex * pageSize, pageSize)
    }

    suspend fun searchPage(section: MenuSection2, query: String, start: Int, limit: Int, auth: AuthConfig): ContentPage =
        api.searchPage(section, auth, query, start, limit).getOrThrow()

    suspend fun searchSectionPage(section: MenuSection2, query: String, page: Int, perSectionLimit: Int, authConfig: AuthConfig): ContentPage =
        searchPage(section, query, page, perSectionLimit, authConfig)

    /** Page [start] (an index) of a category's items whose titles hold every word of [query]. */
    suspend fun searchCategoryPage(
        type: ContentType,
        categoryId: String,
        query: String,
        start: Int,
        requestedLimit: Int,
        authConfig: AuthConfig,
    ): ContentPage {
        val all = api.fetchCategoryPage(type, authConfig, categoryId, 0, Int.MAX_VALUE, true).getOrThrow().items
        val matches = app.ui2.ContentItemMatcher(query, 2)
        return slice(all.filter { matches.invoke(it) == true }, start * requestedLimit, requestedLimit)
    }

    /** A category's channels; their logos are [ContentItem.logoUrl]. */
    suspend fun getChannels(categoryId: String, auth: AuthConfig): List<ContentItem> =
        api.fetchCategoryPage(ContentType.LIVE, auth, categoryId, 0, Int.MAX_VALUE, true).getOrThrow().items

    /** The first artwork of a category, with the account added, kept on disk. */
    suspend fun categoryThumbnail(type: ContentType, categoryId: String, auth: AuthConfig): String? =
        withContext(Dispatchers.IO) { contentCache.readCategoryThumbnail(type, categoryId, auth) }
            ?: api.fetchCategoryPage(type, auth, categoryId, 0, Int.MAX_VALUE, true).getOrThrow().items
                .firstNotNullOfOrNull { auth.withCredentialsInUrl(it.imageUrl) }
                ?.also { url -> withContext(Dispatchers.IO) { contentCache.writeCategoryThumbnail(type, categoryId, auth, url) } }

    suspend fun loadSeriesInfo(item: ContentItem, auth: AuthConfig): SeriesInfo? =
        api.fetchSeriesInfo(auth, item.streamId).getOrThrow()

    suspend fun loadSeriesSeasons(seriesId: String, auth: AuthConfig): List<SeasonSummary> {
        val key = key(auth, seriesId)
        synchronized(seriesSeasonsCache) { seriesSeasonsCache[key] }?.let { return it }
        return api.fetchSeriesSeasons(auth, seriesId).getOrThrow().summaries
            .also { synchronized(seriesSeasonsCache) { seriesSeasonsCache[key] = it } }
    }

    suspend fun loadSeriesSeasonCount(seriesId: String, auth: AuthConfig): Int =
        api.fetchSeasonCount(auth, seriesId).getOrThrow()

    /** Every episode of a series, season by season. */
    suspend fun loadSeriesEpisodes(seriesId: String, auth: AuthConfig): List<ContentItem> =
        api.fetchEpisodesPage(auth, seriesId, Int.MAX_VALUE).getOrThrow().items

    suspend fun loadSeriesSeasonPage(seriesId: String, season: String, start: Int, requestedLimit: Int, authConfig: AuthConfig): ContentPage =
        peekSeriesSeasonFullCache(seriesId, season, authConfig)?.let { slice(it, start, requestedLimit) }
            ?: api.fetchSeasonPage(authConfig, seriesId, season, start, requestedLimit).getOrThrow()

    /** A season already loaded whole, or null. */
    fun peekSeriesSeasonFullCache(seriesId: String, season: String, auth: AuthConfig): List<ContentItem>? =
        synchronized(pages) { pages[key(auth, "season", seriesId, season)] }?.items

    suspend fun loadSeriesSeasonFull(seriesId: String, season: String, auth: AuthConfig): List<ContentItem> =
        cachedPage(key(auth, "season", seriesId, season)) {
            ContentPage(api.fetchSeasonEpisodes(auth, seriesId, season).getOrThrow(), true)
        }.items

    /** Starts loading a whole season in the background, unless it is cached. */
    fun prefetchSeriesSeasonFull(seriesId: String, season: String, auth: AuthConfig) {
        if (peekSeriesSeasonFullCache(seriesId, season, auth) != null) return
        scope.launch { runCatching { loadSeriesSeasonFull(seriesId, season, auth) } }
    }

    /** The series with [seriesId] in the series listing, or null. */
    suspend fun findSeriesItemById(seriesId: String, auth: AuthConfig): ContentItem? =
        api.fetchPage(MenuSection2.SERIES, auth, 0, Int.MAX_VALUE).getOrThrow().items.firstOrNull { it.streamId == seriesId }

    suspend fun loadMovieInfo(item: ContentItem, auth: AuthConfig): MovieInfo? {
        val key = key(auth, item.streamId)
        synchronized(movieInfoCache) { movieInfoCache[key] }?.let { return it }
        return api.fetchMovieInfo(auth, item.streamId).getOrThrow()
            .also { synchronized(movieInfoCache) { movieInfoCache[key] = it } }
    }

    /** The programme now and next on a live channel. */
    suspend fun loadLiveNowNext(streamId: String, auth: AuthConfig): Result<LiveNowNextEpg?> =
        api.fetchLiveNowNext(auth, streamId, 2)

    /** {server}/live|movie|series/{user}/{password}/{id}.{ext}; live streams default to ts. */
    fun streamUrl(item: ContentItem, auth: AuthConfig): String = xtreamStreamUrl(item, auth)

    /** Drops what is kept in memory, so listings load afresh. */
    fun refreshContent(auth: AuthConfig) {
        clearCache()
    }

    fun clearCache() {
        synchronized(pages) { pages.clear() }
        synchronized(movieInfoCache) { movieInfoCache.clear() }
        synchronized(seriesSeasonsCache) { seriesSeasonsCache.clear() }
        synchronized(sectionIndexCache) { sectionIndexCache.clear() }
    }

    suspend fun clearDiskCache() = withContext(Dispatchers.IO) { contentCache.clear() }

    suspend fun diskCacheSizeBytes(): Long = withContext(Dispatchers.IO) { contentCache.sizeBytes() }

    fun indexKey(section: MenuSection2, auth: AuthConfig): String = key(auth, "index", section)

    fun hasSearchIndex(auth: AuthConfig): Boolean =
        SEARCH_SECTIONS.all { contentCache.hasSectionIndex(it, auth) }

    fun hasAnySearchIndex(auth: AuthConfig): Boolean =
        SEARCH_SECTIONS.any { contentCache.hasSectionIndex(it, auth) }

    /** Large sections stay on disk only. */
    fun shouldKeepSectionIndexInMemory(size: Int): Boolean = size <= 20_000

    fun preWarmSearchTitles(items: List<ContentItem>) {
        dev.zenrara.kstream.content.preWarmSearchTitles(items.take(2_000))
    }

    /** Network failures and the server's 408, 429 and 5xx answers are worth another try. */
    fun shouldRetryPageError(error: Throwable?): Boolean {
        if (error is IOException) return true
        val code = error?.message?.removePrefix("Request failed: ")?.toIntOrNull() ?: return false
        return code == 408 || code == 429 || code >= 500
    }

    /** A section's whole listing, two pages of [SYNC_PAGE_SIZE] at a time, saved after each batch. */
    suspend fun buildSectionIndex(section: MenuSection2, auth: AuthConfig): List<ContentItem> = coroutineScope {
        val items = ArrayList<ContentItem>()
        var batchStart = 0
        while (true) {
            val pages = syncBatch(batchStart, this@ContentRepository, section, auth, SYNC_PAGE_SIZE)
            pages.forEach { (_, page) -> items += page.items }
            val done = pages.any { (_, page) -> page.endReached || page.items.isEmpty() }
            withContext(Dispatchers.IO) { contentCache.writeSectionIndexPartial(section, auth, items, batchStart + 1, done) }
            if (done) return@coroutineScope items
            batchStart += 2
        }
        @Suppress("UNREACHABLE_CODE")
        items
    }

    /**
     * Indexes [sections] for search: those without an index, or all with [fullSync]; every
     * section runs at once, each bulk first.
     */
    suspend fun syncSearchIndex(
        auth: AuthConfig,
        fullSync: Boolean,
        sections: List<MenuSection2>,
        onProgress: (LibrarySyncProgress) -> Any?,
    ) = coroutineScope {
        val states = sections.mapIndexed { index, section ->
            SyncSearchIndexSectionState(section, index, fullSync || !contentCache.hasSectionIndex(section, auth), null)
        }.filter { it.needsSync }
        val completed = AtomicInteger()
        val total = AtomicInteger()
        states.map { state ->
            async { syncSearchIndexSection(state, this@ContentRepository, auth, true, completed, total, { onProgress(it) }, sections.size) }
        }.awaitAll()
        Unit
    }

    private fun slice(all: List<ContentItem>, offset: Int, limit: Int): ContentPage {
        val from = offset.coerceIn(0, all.size)
        val to = (offset.toLong() + limit).coerceIn(from.toLong(), all.size.toLong()).toInt()
        return ContentPage(all.subList(from, to).toList(), to >= all.size)
    }

    private fun ContentType.section(): MenuSection2 = when (this) {
        ContentType.LIVE -> MenuSection2.LIVE
        ContentType.MOVIES -> MenuSection2.MOVIES
        ContentType.SERIES -> MenuSection2.SERIES
    }

    /** A section's search index held in memory for a while (TransientSearchIndexCache keeps three). */
    class TransientSectionIndexEntry(val items: List<ContentItem>)

    /** Whether what was checked under a key (ValidationCache keeps fifty) was found valid, and when. */
    class ValidationCacheEntry(val valid: Boolean, val checkedAtMs: Long)

    companion object {
        const val SYNC_PAGE_SIZE = 400

        /** The synced catalogue of [section] as pages of 24, narrowed by category, query and options. */
        @JvmStatic
        fun browseContent(repository: ContentRepository, section: MenuSection2, categoryId: String?, query: String, options: BrowseOptions, auth: AuthConfig): PagingSource<Int, ContentItem> =
            app.ui2.BrowsePagingSource { repository.contentCache.browse(section, categoryId, query, it * 24, 24, options, auth) }
        private val SEARCH_SECTIONS = listOf(MenuSection2.LIVE, MenuSection2.MOVIES, MenuSection2.SERIES)

        /** Paging sources for the Pager factories of the screens. */
        @JvmStatic
        fun loadByType(type: ContentType, categoryId: String, auth: AuthConfig, repository: ContentRepository): PagingSource<Int, ContentItem> =
            XtreamCategoryPagingSource(type, categoryId, auth, repository)

        @JvmStatic
        fun loadByKey(seriesId: String, season: String, auth: AuthConfig, repository: ContentRepository): PagingSource<Int, ContentItem> =
            XtreamSeasonEpisodesPagingSource(seriesId, season, auth, repository)

        @JvmStatic
        fun loadBySection(section: MenuSection2, query: String, auth: AuthConfig, repository: ContentRepository): PagingSource<Int, ContentItem> =
            XtreamSearchPagingSource(section, query, auth, repository)

        @JvmStatic
        fun matchesSearch(key: String, item: ContentItem): Boolean = SearchNormalizer.matchesTitle(item.title, key)

        @JvmStatic
        fun matchesCategory(key: String, item: ContentItem): Boolean = item.categoryId == key

        @JvmStatic
        fun matchesId(key: String, item: ContentItem): Boolean = item.id == key
    }
}

/** {server}/live|movie|series/{user}/{password}/{id}.{ext}; live streams default to ts. */
fun xtreamStreamUrl(item: ContentItem, auth: AuthConfig): String {
    var base = auth.baseUrl.trim().trimEnd('/')
    if (!base.startsWith("http://", true) && !base.startsWith("https://", true)) base = "http://$base"
    val kind = when (item.contentType) {
        ContentType.LIVE -> "live"
        ContentType.MOVIES -> "movie"
        ContentType.SERIES -> "series"
    }
    return "$base/$kind/${auth.username}/${auth.password}/${item.streamId}.${item.containerExtension ?: "ts"}"
}
