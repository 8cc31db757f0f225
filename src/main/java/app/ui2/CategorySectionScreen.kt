/*
 * Builds the Categories section: a tab row of content types, a grid of category cards for the
 * chosen type and, once a category is opened, a paged grid of that category's items. All state
 * lives in holders remembered inside CategorySectionScreen. The action objects (HomeActionLambda,
 * CategoryItemActions) and the key handlers write to these holders, and the value of `category`
 * decides which of the two grids is shown. Categories load in a LaunchedEffect keyed by the type
 * and authConfig. Focus moves go through tryRequestFocus, which turns a throwing or refused
 * request into false instead of crashing the composition.
 */
@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import timber.log.Timber
import ui.components.TvKit

/** A category's key in lazy lists: its type and id. */
fun categoryKey(item: CategoryItem): String = "${item.type.name}:${item.id}"

/** Asks [requester] for focus up to [attempts] times; false when it never took (not attached yet: that throws). */
fun tryRequestFocus(requester: FocusRequester, tag: String, attempts: Int): Boolean {
    // Each attempt that throws counts as a refusal through getOrDefault(false), and the first
    // success returns at once. With attempts = 1 there is a single try; with 0 nothing is tried
    // and the function logs and returns false.
    repeat(attempts) { if (runCatching { requester.requestFocus(FocusDirection.Enter) }.getOrDefault(false)) return true }
    // Reached only after every attempt failed.
    Timber.d("FocusDebug: $tag did not take focus")
    return false
}

/**
 * The Categories section (CategorySectionScreen): the tab row of CategorySectionContent2 ("Back"
 * while a category is open, then one tab per content type), the type's categories as cards
 * (GridContentBuilder / CategoryGridItem) with their thumbnails and favourite stars, and an open
 * category's items as a paged grid. OK on a card opens it, a long OK marks it a favourite
 * ([onFavoriteCategory], [onFavorite]); an opened live channel plays with its category
 * ([onPlay]), anything else opens ([onOpen]). LEFT from the first column goes to [menuFocus].
 */
@Composable
internal fun CategorySectionScreen(
    repository: ContentRepository,
    authConfig: AuthConfig,
    contentFocus: FocusRequester,
    menuFocus: FocusRequester,
    isFavorite: (CategoryItem) -> Boolean,
    onOpen: (ContentItem) -> Unit,
    onPlay: (ContentItem, List<ContentItem>) -> Unit,
    onFavorite: (ContentItem) -> Unit,
    onFavoriteCategory: (CategoryItem) -> Unit,
) {
    // Starts on LIVE; a null here is read as LIVE below, so the screen always has a current type.
    val type = remember { mutableStateOf<ContentType?>(ContentType.LIVE) }
    val category = remember { mutableStateOf<CategoryItem?>(null) }
    val item = remember { mutableStateOf<ContentItem?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val restore = remember { mutableStateOf(false) }
    // Both lastIndex and row are set to the opened card's index by CategoryItemActions; lastIndex
    // is what the card grid is rebuilt around when it comes back.
    val lastIndex = remember { mutableIntStateOf(0) }
    val row = remember { mutableIntStateOf(0) }
    val title = remember { mutableStateOf<String?>(null) }
    val focused = remember { mutableStateOf<CategoryItem?>(null) }
    val categories = remember { mutableStateOf<List<CategoryItem>>(emptyList()) }
    // One requester per ContentType entry, indexed by ordinal (tabs[current.ordinal],
    // tabs[category.type.ordinal]), so the list must keep the entries' order.
    val tabs = remember { ContentType.entries.map { FocusRequester() } }
    val back = remember { FocusRequester() }
    val current = type.value ?: ContentType.LIVE
    val open = category.value
    // Changing the tab or the auth config cancels the running load and starts a new one.
    // Cancellation is rethrown so a superseded load never writes an error. Any other failure
    // leaves an empty list plus its message, or the default text when the message is null.
    LaunchedEffect(current, authConfig) {
        loading.value = true
        error.value = null
        categories.value = runCatching { repository.loadCategories(current, authConfig) }
            .onFailure { if (it is CancellationException) throw it; error.value = it.message ?: "Failed to load categories" }.getOrDefault(emptyList())
        loading.value = false
    }
    // Opening or closing a category moves focus to the first card of the grid shown then, once it is there.
    LaunchedEffect(open) {
        // On first composition open is null and restore is false, so nothing runs. Closing a
        // category only refocuses the card grid when restore was set, which CategoryItemActions
        // does when it opens one.
        if (open != null || restore.value) {
            // Up to 60 tries, each after a frame and then 50 ms, so the search gives up silently
            // after roughly three seconds or more. The first success ends the effect.
            repeat(60) {
                withFrameNanos { }
                if (tryRequestFocus(contentFocus, "category-grid", 1)) return@LaunchedEffect
                delay(50)
            }
        }
    }
    // Built once. The casts let the typed holders fit HomeActionLambda's MutableState<Any?>
    // parameters; the onClosed callback does nothing here, and focus returns to contentFocus.
    @Suppress("UNCHECKED_CAST")
    val close = remember {
        HomeActionLambda({ _: Any? -> }, null, item as MutableState<Any?>, contentFocus, error as MutableState<Any?>, category as MutableState<Any?>, loading as MutableState<Any?>)
    }
    // Enabled only while a category is open, so BACK on the card grid is left to outer handlers.
    BackHandler(open != null) { close() }
    Column(Modifier.fillMaxSize().padding(horizontal = 28.dp, vertical = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TvKit.Eyebrow(if (open != null) "Categories / ${open.name}" else "Categories / ${current.label}")
        // Until the cards are there, the tab row takes the content's focus (the hand-off from the menu).
        val tabsFirst = if (open == null && categories.value.isEmpty()) Modifier.focusRequester(contentFocus) else Modifier
        Row(tabsFirst, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            @Suppress("UNCHECKED_CAST")
            (CategoryTabs.tabRow(back, { _: Any? -> }, contentFocus, tabs, item, category, error, loading, menuFocus, type) as @Composable () -> Unit)()
        }
        // Shown above either grid, for load errors of categories and for errors written by the
        // actions.
        error.value?.let { BrowseNotice(it) }
        if (open == null) {
            val list = categories.value
            // Only after a finished, error-free load that returned nothing.
            if (!loading.value && error.value == null && list.isEmpty()) BrowseNotice("No categories in this playlist.")
            // LIVE cards use 4 columns, other types 5. The same count goes into GridContentBuilder
            // so its first-column and last-column checks line up with the layout.
            val columns = if (current == ContentType.LIVE) 4 else 5
            val pressed = remember { mutableStateOf(false) }
            val fired = remember { mutableStateOf(false) }
            val handled = remember { mutableStateOf(false) }
            // Both callbacks act on `focused`, which a card sets when it takes focus, so before
            // any card has focus they do nothing. The index comes from list.indexOf and is -1 if
            // the card is no longer in the list. pressed, fired and handled are remembered so
            // their values carry from one key event to the next.
            @Suppress("UNCHECKED_CAST")
            val keys = KeyNavigationHandler4(false, {}, null, false, null, null, { focused.value?.let(onFavoriteCategory) }, {
                focused.value?.let { CategoryItemActions(it, list.indexOf(it), category, item, lastIndex, error, loading, restore, row, title)() }
            }, fired, pressed, handled) as (androidx.compose.ui.input.key.KeyEvent) -> Boolean
            LazyVerticalGrid(
                GridCells.Fixed(columns), Modifier.weight(1f).testTag("category-grid").onPreviewKeyEvent(keys),
                horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // A LEFT from the first column hands focus to menuFocus, and each card that takes
                // focus is recorded in `focused`. tabs[current.ordinal] is the current type's tab
                // that the grid's edge can reach.
                @Suppress("UNCHECKED_CAST")
                GridContentBuilder(
                    list, lastIndex.intValue, contentFocus, -1, back, columns, authConfig, repository,
                    isFavorite as (Any?) -> Unit, { tryRequestFocus(menuFocus, "menu", 1) }, { focused.value = it as CategoryItem },
                    restore as MutableState<Any?>, category as MutableState<Any?>, item as MutableState<Any?>, row, error as MutableState<Any?>,
                    loading as MutableState<Any?>, lastIndex, title as MutableState<Any?>, tabs[current.ordinal], type as MutableState<Any?>,
                ).invoke(this)
            }
        } else {
            // While a category is open this replaces the card grid, which leaves the composition
            // along with its remembered key flags.
            CategoryItemsGrid(repository, authConfig, open, contentFocus, menuFocus, tabs, onOpen, onPlay, onFavorite)
        }
    }
}

/** An open category's items, paged from the server; OK opens (a channel plays), a long OK runs [onFavorite]. */
@Composable
private fun CategoryItemsGrid(
    repository: ContentRepository, authConfig: AuthConfig, category: CategoryItem, first: FocusRequester, menuFocus: FocusRequester,
    tabs: List<FocusRequester>, onOpen: (ContentItem) -> Unit, onPlay: (ContentItem, List<ContentItem>) -> Unit, onFavorite: (ContentItem) -> Unit,
) {
    // Live channels use 4 columns and other content 6; this differs from the card grid's 5.
    val live = category.type == ContentType.LIVE
    val columns = if (live) 4 else 6
    // Remembered per category and auth config, so recomposition keeps the same pager while opening
    // another category builds a new one. Pages are 24 items and the next page is fetched 8 items
    // before the end; placeholders are off.
    val pager = remember(category, authConfig) {
        Pager(PagingConfig(pageSize = 24, initialLoadSize = 24, prefetchDistance = 8, enablePlaceholders = false)) {
            ContentRepository.loadByType(category.type, category.id, authConfig, repository)
        }
    }
    val items = pager.flow.collectAsLazyPagingItems()
    // The empty notice appears only once the first load has finished with no items. A failed first
    // load shows a retry button above the grid.
    if (items.loadState.refresh is LoadState.NotLoading && items.itemCount == 0) BrowseNotice("Nothing here yet.")
    if (items.loadState.refresh is LoadState.Error) TvKit.TvButton("Load more — try again") { items.retry() }
    LazyVerticalGrid(GridCells.Fixed(columns), Modifier.fillMaxSize().testTag("category-items"),
        horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Adding the index keeps keys distinct when the same id appears twice. peek reads an item
        // without triggering a page load, and a slot not yet loaded gets a placeholder key.
        items(items.itemCount, key = { index -> items.peek(index)?.let { "${it.id}#$index" } ?: "cat-item-placeholder-$index" }) { index ->
            val item = items[index]
            // Per cell, so a long press on one card does not mark another.
            val fired = remember { mutableStateOf(false) }
            val toMenu = { tryRequestFocus(menuFocus, "menu", 1); Unit }
            // A live channel plays with the loaded, non-null items as its list; any other item
            // opens. A null slot does nothing.
            val select = { item?.let { if (live) onPlay(it, items.itemSnapshotList.items) else onOpen(it) }; Unit }
            @Suppress("UNCHECKED_CAST")
            val keys = ContentItemKeyHandler(index % columns == 0, toMenu, if (index < columns) ({ tryRequestFocus(tabs[category.type.ordinal], "tabs", 1); Unit }) else null,
                false, null, select, onFavorite, item, fired) as (androidx.compose.ui.input.key.KeyEvent) -> Boolean
            // Only index 0 carries `first`, the contentFocus requester the focus effect in
            // CategorySectionScreen looks for.
            contentCard(
                item = item, subtitle = item?.subtitle, comingSoon = false, focusRequester = if (index == 0) first else null,
                isFirstColumn = index % columns == 0, isLastColumn = false, allowSelection = false, onAction = select, onFocus = keys,
                onFocusLost = {}, onFirstTileLeft = toMenu, onLastTileRight = null, onKey = null,
                showTitle = true, showSubtitle = !live, isVodContent = !live, contentBoxZoomScale = 1f,
            )
        }
        // A failed page fetch adds a retry item after the loaded items.
        if (items.loadState.append is LoadState.Error) {
            item(key = "retry", span = fullLine) { TvKit.TvButton("Load more — try again") { items.retry() } }
        }
    }
}
