/*
 * Browses the live, movie or series library of a section as a paged grid. BrowseChoices keeps each
 * section's sort, filters and chosen category as Compose state, backed by one JSON entry in shared
 * preferences. TvLibrary reads those states to build a Pager. Whenever the options, category,
 * query or cache readiness change, a new Pager is made, and its PagingSource comes from either the
 * local catalogue index or the server. A category picker and a filters drawer write back through
 * BrowseChoices, which saves at once and so triggers the rebuild.
 */
@file:JvmName("PremiumBrowseKt")
@file:JvmMultifileClass

package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.compose.collectAsLazyPagingItems
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ArtworkFilter
import dev.zenrara.kstream.content.BrowseOptions
import dev.zenrara.kstream.content.BrowseSort
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentPage
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.TitleMatch
import dev.zenrara.kstream.content.XtreamCategorySearchPagingSource
import dev.zenrara.kstream.ui.theme.ThemeLocals
import kotlinx.coroutines.CancellationException
import org.json.JSONObject
import ui.components.TvKit

/** Pages of 24 from [load] by page index; a failed page becomes an error the list can retry. */
internal class BrowsePagingSource(private val load: suspend (Int) -> ContentPage) : PagingSource<Int, ContentItem>() {
    /**
     * With no refresh key, a refresh always starts again from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentItem>): Int? = null

    /**
     * The key is the page index, not an offset; the first load has no key and uses page 0.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {
        val page = params.key ?: 0
        return try {
            // This calls the loader given to the constructor with the page index.
            val result = load(page)
            // prevKey is null on page 0, and nextKey is null when the source reports the end or
            // returns nothing. For example, page 2 of a longer list gives prev 1 and next 3; an
            // empty page 3 ends appending.
            LoadResult.Page(result.items, if (page == 0) null else page - 1, if (result.endReached || result.items.isEmpty()) null else page + 1)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled collection stops instead of showing up as a
            // load error.
            throw e
        } catch (e: Exception) {
            // Any other failure becomes an error state, on refresh or append, which the screen
            // offers to retry.
            LoadResult.Error(e)
        }
    }
}

/**
 * Every section other than LIVE and SERIES is treated as movies.
 */
internal fun MenuSection2.contentType(): ContentType = when (this) {
    MenuSection2.LIVE -> ContentType.LIVE
    MenuSection2.SERIES -> ContentType.SERIES
    else -> ContentType.MOVIES
}

/**
 * The eyebrow title, with the same fallback to movies.
 */
private fun MenuSection2.title() = when (this) {
    MenuSection2.LIVE -> "Live TV"
    MenuSection2.SERIES -> "Series"
    else -> "Movies"
}

/**
 * A section's saved browse choices in `browse_choices` (one JSON per section): sort, rating
 * floor, unrated only, artwork, title match and the chosen category.
 */
private class BrowseChoices(context: Context, section: MenuSection2) {
    /**
     * One preferences file holds all sections, with one entry per section name.
     */
    val preferences = context.getSharedPreferences("browse_choices", Context.MODE_PRIVATE)
    val key = section.name
    /**
     * A missing entry parses as an empty object, so the state factories start from whatever they
     * produce for an absent field.
     */
    private val json = JSONObject(preferences.getString(key, null) ?: "{}")
    /**
     * SettingsStateFactory indexes 0 to 6 each build one state from the parsed JSON; these casts
     * fix the type each index must return.
     */
    @Suppress("UNCHECKED_CAST") val sort = SettingsStateFactory(json, 0)() as MutableState<String>
    val rating = SettingsStateFactory(json, 1)() as MutableIntState
    @Suppress("UNCHECKED_CAST") val unrated = SettingsStateFactory(json, 2)() as MutableState<Boolean>
    @Suppress("UNCHECKED_CAST") val artwork = SettingsStateFactory(json, 3)() as MutableState<String>
    @Suppress("UNCHECKED_CAST") val match = SettingsStateFactory(json, 4)() as MutableState<String>
    @Suppress("UNCHECKED_CAST") val category = SettingsStateFactory(json, 5)() as MutableState<String?>
    @Suppress("UNCHECKED_CAST") val categoryName = SettingsStateFactory(json, 6)() as MutableState<String>

    /**
     * A new BrowseOptions is built on every read. A stored name that no longer matches an enum
     * entry falls back to PROVIDER, ALL or WORDS.
     */
    val options: BrowseOptions
        get() = BrowseOptions(
            BrowseSort.entries.firstOrNull { it.name == sort.value } ?: BrowseSort.PROVIDER, rating.intValue, unrated.value,
            ArtworkFilter.entries.firstOrNull { it.name == artwork.value } ?: ArtworkFilter.ALL,
            TitleMatch.entries.firstOrNull { it.name == match.value } ?: TitleMatch.WORDS,
        )

    /**
     * Writes every filter and sort field, then saves. The chosen category is left as it is.
     */
    fun apply(options: BrowseOptions) {
        sort.value = options.sort.name
        rating.intValue = options.minimumRating
        unrated.value = options.unratedOnly
        artwork.value = options.artwork.name
        match.value = options.titleMatch.name
        save()
    }

    /**
     * null means all categories: the id is cleared and the label becomes "All categories".
     */
    fun choose(category: CategoryItem?) {
        this.category.value = category?.id
        categoryName.value = category?.name ?: "All categories"
        save()
    }

    fun save() {
        // Hands every state to FilterPreferencesSaver and runs it once, so apply and choose
        // persist straight away.
        FilterPreferencesSaver(preferences, key, sort, rating, unrated, artwork, match, category, categoryName, null).invoke(Unit, null)
    }
}

/**
 * The live TV, movies or series library of [section]: the category picker, the filters & sort
 * drawer and the paged grid. Sorts and filters need the synced catalogue; until then the listing
 * comes from the server in playlist order. OK opens an item ([onPlay] for a channel, else
 * [onItemClick]); a long OK runs [onFavorite]; LEFT in the first column returns to the menu.
 */
@Composable
fun TvLibrary(
    section: MenuSection2,
    repository: ContentRepository,
    authConfig: AuthConfig,
    focusRequester: FocusRequester,
    query: String,
    menuFocusRequester: FocusRequester,
    onItemClick: (ContentItem) -> Unit,
    onItemFocus: (ContentItem, Int) -> Unit,
    onMore: () -> Unit,
    onPlay: (ContentItem) -> Unit,
    onFavorite: (ContentItem) -> Unit,
) {
    val context = LocalContext.current
    val colors = ThemeLocals.colors.current
    // Keyed on the section, so switching sections reloads that section's saved choices.
    val choices = remember(section) { BrowseChoices(context, section) }
    val type = section.contentType()
    // Bumped by "Retry categories" to restart the category load below.
    val reload = remember { mutableIntStateOf(0) }
    // null means the categories are still loading. A failure becomes an empty list, which shows
    // the retry button in the picker.
    val categories = produceState<List<CategoryItem>?>(null, section, authConfig, reload.intValue) {
        value = runCatching { repository.loadCategories(type, authConfig) }.getOrDefault(emptyList())
    }
    // Checked when the section or account changes, and again only when "Filters & sort" is
    // pressed. A catalogue that finishes syncing meanwhile is not noticed before then.
    val ready = remember(section, authConfig) { mutableStateOf(repository.contentCache.hasSectionIndex(section, authConfig)) }
    // Reading the choice states here makes the screen recompose when the picker or drawer changes
    // them.
    val options = choices.options
    val categoryId = choices.category.value
    // Any change to a key builds a new Pager, so the grid restarts from page 0 with the new
    // source.
    val pager = remember(section, authConfig, categoryId, options, ready.value, query) {
        // Pages are 24 items, and the next page is requested 8 items before the end.
        Pager(PagingConfig(pageSize = 24, initialLoadSize = 24, prefetchDistance = 8, enablePlaceholders = false)) {
            when {
                // Page index to offset: page 2 reads items 48 to 71 from the local index, with
                // sort and filters applied.
                ready.value -> BrowsePagingSource { repository.contentCache.browse(section, categoryId, query, it * 24, 24, options, authConfig) }
                // Until then a query goes to the server's search.
                query.isNotEmpty() && categoryId != null -> XtreamCategorySearchPagingSource(type, categoryId, query, authConfig, repository)
                // Without a category, a query searches the whole section on the server.
                query.isNotEmpty() -> ContentRepository.loadBySection(section, query, authConfig, repository)
                // No query but a category: that category's listing from the server.
                categoryId != null -> ContentRepository.loadByType(type, categoryId, authConfig, repository)
                else -> BrowsePagingSource { repository.loadPage(section, it, 24, authConfig) }
            }
        }
    }
    // Collected as lazy paging items: reading an index can trigger the next page load.
    val items = pager.flow.collectAsLazyPagingItems()
    val picker = remember { mutableStateOf(false) }
    val drawer = remember { mutableStateOf(false) }
    val notice = remember { mutableStateOf<String?>(null) }

    // Layout: eyebrow, the two buttons, notices and the grid, which takes the rest of the height.
    Column(Modifier.fillMaxSize().padding(horizontal = 28.dp, vertical = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TvKit.Eyebrow("${section.title()} / Library")
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            TvKit.TvButton(choices.categoryName.value, Modifier.testTag("category-picker")) { picker.value = true }
            // The filters button shows how many options differ from the defaults.
            val active = options.activeCount
            TvKit.TvButton(if (active > 0) "Filters & sort · $active" else "Filters & sort", Modifier.testTag("filters")) {
                // Rechecks readiness so the drawer opens as soon as the index exists. Otherwise a
                // notice explains why it cannot open yet.
                if (!ready.value) ready.value = repository.contentCache.hasSectionIndex(section, authConfig)
                if (ready.value) { notice.value = null; drawer.value = true } else notice.value = "Options will appear when the catalogue finishes loading."
            }
        }
        notice.value?.let { BrowseNotice(it) }
        // Shown only when the first load finished without error and returned nothing.
        if (items.loadState.refresh is LoadState.NotLoading && items.itemCount == 0) BrowseNotice("Nothing here yet.")
        // A failed first load; retry re-runs the failed load.
        if (items.loadState.refresh is LoadState.Error) TvKit.TvButton("Load more — try again") { items.retry() }
        // The column count here must match the one used for isFirstColumn below.
        LazyVerticalGrid(GridCells.Fixed(if (type == ContentType.LIVE) 4 else 6), Modifier.weight(1f).testTag("library-grid"),
            horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // peek does not trigger loading. The index suffix keeps keys unique even if the server
            // repeats an id.
            items(items.itemCount, key = { index -> items.peek(index)?.let { "${it.id}#$index" } ?: "cat-item-placeholder-$index" }) { index ->
                val item = items[index]
                // Per-cell flag marking that the current hold on OK has already added a favourite.
                val longPress = remember { mutableStateOf(false) }
                contentCard(
                    item = item, subtitle = item?.subtitle, comingSoon = false,
                    focusRequester = if (index == 0) focusRequester else null,
                    isFirstColumn = index % (if (type == ContentType.LIVE) 4 else 6) == 0, isLastColumn = false, allowSelection = false,
                    onAction = { item?.let { if (type == ContentType.LIVE) onPlay(it) else onItemClick(it) } },
                    onFocus = { event ->
                        val ok = event.key == Key.DirectionCenter || event.key == Key.Enter
                        when {
                            // Only OK or Enter on a loaded item is handled; every other key is
                            // passed on.
                            !ok || item == null -> false
                            // A repeat count above 0 means OK is being held. The first repeat runs
                            // onFavorite once, and later repeats are consumed without running it
                            // again.
                            event.type == KeyEventType.KeyDown && event.nativeKeyEvent.repeatCount > 0 -> {
                                if (!longPress.value) { longPress.value = true; onFavorite(item) }
                                true
                            }
                            // The key release ending a long press is consumed, and the flag is
                            // cleared so the next hold can run onFavorite again.
                            event.type == KeyEventType.KeyUp && longPress.value -> { longPress.value = false; true }
                            else -> false
                        }
                    },
                    onFocusLost = { if (item != null) onItemFocus(item, index) },
                    onFirstTileLeft = { menuFocusRequester.requestFocus() },
                    onLastTileRight = null, onKey = null,
                    showTitle = true, showSubtitle = type != ContentType.LIVE, isVodContent = type != ContentType.LIVE, contentBoxZoomScale = 1f,
                )
            }
            // A failed next page shows a retry button across the full width after the last card.
            if (items.loadState.append is LoadState.Error) {
                item(key = "retry", span = fullLine) { TvKit.TvButton("Load more — try again") { items.retry() } }
            }
        }
    }
    // The category picker is drawn on top of the screen while the flag is set.
    if (picker.value) {
        val requester = remember { FocusRequester() }
        BrowseDrawer(onDismiss = { picker.value = false }) {
            // runCatching absorbs the exception requestFocus throws when the requester is not
            // attached to any node.
            LaunchedEffect(Unit) { runCatching { requester.requestFocus() } }
            val list = categories.value
            // Shows 0 while the categories are still loading.
            TvKit.Eyebrow("${list?.size ?: 0} categories")
            Text("Choose a category", color = colors.textPrimary, fontSize = 24.sp)
            if (list == null) Text("Loading categories…", color = colors.textMuted, fontSize = 14.sp)
            // An empty list, which is also what a failed load gives, offers a reload.
            if (list != null && list.isEmpty()) TvKit.TvButton("Retry categories") { reload.intValue++ }
            LazyColumn(Modifier.weight(1f, fill = false), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                item(key = "all") {
                    // Choosing saves the selection at once; the new categoryId then rebuilds the
                    // Pager.
                    CategoryRow("All categories", categoryId == null, Modifier.testTag("category-all")) { choices.choose(null); picker.value = false }
                }
                // Category ids serve as item keys beside the fixed "all" key.
                list.orEmpty().forEach { category ->
                    item(key = category.id) {
                        CategoryRow(category.name, categoryId == category.id, Modifier.testTag("category-${category.id}")) { choices.choose(category); picker.value = false }
                    }
                }
            }
            // Closes without changing the choice.
            TvKit.TvButton("Done", Modifier.padding(top = 8.dp)) { picker.value = false }
        }
    }
    if (drawer.value) {
        // The drawer starts from the current options. Applying saves them, and the new options
        // rebuild the Pager.
        BrowseDrawer(section, options, { drawer.value = false }) { choices.apply(it); drawer.value = false }
    }
}

/** A grid cell across the whole line (the "Load more" retry): the first commit's ContentSelector 26. */
@Suppress("UNCHECKED_CAST")
internal val fullLine = ContentSelector(26) as LazyGridItemSpanScope.() -> GridItemSpan
