/*
 * Holds the player's live guide as Compose state in LiveGuideState, draws it through
 * LiveGuideOverlay and LiveGuideListContent, and shows the search line with SearchBar. The key
 * handlers searchKey, move, select and back change the shared states, and the overlay recomposes
 * from them. rows() is rebuilt from tab, query, categories, channels and channelsByCategory on
 * every call, and index points into that list. Category loading does nothing until the overlay
 * sets loadCategoryList, and OK on a category does nothing without a source. Now/next results land
 * in the shared epg map, keyed by liveGuideChannelCacheKey.
 */
package app.ui2

import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.LiveNowNextEpg
import dev.zenrara.kstream.ui.theme.appColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.util.rounded

/** Where the player's live guide loads the live categories and their channels from (PlayerPane provides it). */
class LiveGuideSource(val auth: State<AuthUiState>, val repository: ContentRepository)

/**
 * Defaults to null when no provider sets it; being static, a new value recomposes everything below
 * the provider rather than only its readers.
 */
val LocalLiveGuideSource = staticCompositionLocalOf<LiveGuideSource?> { null }

typealias CategoryRowKey = CategoryRow

/**
 * Top-level form of the ui.util.rounded extension, for callers that pass the modifier as an
 * argument.
 */
fun rounded(modifier: Modifier, radius: Int): Modifier = modifier.rounded(radius)

/**
 * The player's live guide: a Categories tab (the live categories; with a search, matching categories
 * and channels) and a channels tab (the current channel list, or the chosen category's channels),
 * filtered by the search typed while it is open. OK on a category loads its channels (ChannelLoader),
 * OK on a channel plays it within its list; BACK clears the search, then goes from channels to
 * categories, then closes. The focused channel's now/next is polled every 60 s (LiveEpgPoller).
 */
class LiveGuideState(initial: List<ContentItem>, private val scope: CoroutineScope, private val imm: InputMethodManager) {
    // Needed by select() to load a category's channels; while it is null, OK on a category does
    // nothing.
    var source: LiveGuideSource? = null
    // Set by LiveGuideOverlay on each composition; while it is null, loadCategories returns at
    // once and the Categories tab stays empty with no error.
    var loadCategoryList: (suspend () -> Result<List<*>>)? = null
    val open = mutableStateOf(false)
    val tab = mutableStateOf(BrowseTab.CHANNELS)
    val query = mutableStateOf("")
    // Position in rows(), not in channels or categories; it goes back to 0 whenever the search or
    // the tab changes the row list.
    val index = mutableIntStateOf(0)
    val categories = mutableStateOf<List<CategoryItem>>(emptyList())
    val channels = mutableStateOf(initial)
    val category = mutableStateOf<CategoryItem?>(null)
    val loading = mutableStateOf(false)
    val error = mutableStateOf<String?>(null)
    // Passed to ChannelLoader with loaded; rows() and select() read every list in it, so the
    // channels of any category loaded so far are searchable on the Categories tab.
    val channelsByCategory = mutableStateMapOf<String, List<ContentItem>>()
    val loaded = mutableStateMapOf<String, Boolean>()
    // epg, lastFetched and inFlight are shared with LiveEpgPoller and keyed by
    // liveGuideChannelCacheKey; they live in the guide, so they outlast each restart of the poll
    // effect.
    val epg = mutableStateMapOf<String, LiveNowNextEpg?>()
    val lastFetched = mutableStateMapOf<String, Long>()
    val inFlight = mutableStateMapOf<String, Boolean>()

    // Trims the search first; a blank search shows channels unchanged, otherwise only items for
    // which the matcher yields true are kept.
    fun visibleChannels(): List<ContentItem> =
        query.value.trim().let { q -> if (q.isEmpty()) channels.value else channels.value.filter { ContentItemMatcher(q, 2).invoke(it) == true } }

    // With a search on the Categories tab, matching categories come first, then matching channels
    // from the current list and every loaded category, each streamId only once; distinctBy keeps
    // the first copy, so a channel in both lists comes from the current list.
    fun rows(): List<Labeled> {
        val q = query.value.trim()
        if (tab.value == BrowseTab.CHANNELS) return visibleChannels().map { ChannelRow(it) }
        if (q.isEmpty()) return categories.value.map { CategoryRow(it) }
        val channelHits = (channels.value + channelsByCategory.values.flatten()).distinctBy { it.streamId }
            .filter { ContentItemMatcher(q, 2).invoke(it) == true }
        return categories.value.filter { ContentItemMatcher(q, 1).invoke(it) == true }.map { CategoryRow(it) } + channelHits.map { ChannelRow(it) }
    }

    // Null when index is out of range or sits on a category row, so no now/next is polled then.
    fun focused(): ContentItem? = (rows().getOrNull(index.intValue) as? ChannelRow)?.channel

    // Opens on the channels tab; index lands on the item whose streamId matches current, or on 0
    // when none matches, since indexOfFirst gives -1.
    fun show(current: ContentItem?, list: List<ContentItem>) {
        tab.value = BrowseTab.CHANNELS
        category.value = null
        channels.value = list
        query.value = ""
        error.value = null
        index.intValue = list.indexOfFirst { it.streamId == current?.streamId }.coerceAtLeast(0)
        open.value = true
    }

    // Wraps around: floorMod keeps the result between 0 and size minus 1, so delta -1 at index 0
    // of 5 rows gives 4; an empty list pins it to 0.
    fun move(delta: Int) {
        val size = rows().size
        index.intValue = if (size == 0) 0 else Math.floorMod(index.intValue + delta, size)
    }

    // Returns early when the tab is already shown, so index and error survive a repeated LEFT.
    // Categories lands on the chosen category via indexOfItem, or 0; channels always start at 0.
    // The first visit with no categories starts a load.
    fun showTab(target: BrowseTab) {
        if (tab.value == target) return
        tab.value = target
        error.value = null
        index.intValue = if (target == BrowseTab.CATEGORIES) {
            indexOfItem(categories.value, category.value?.id?.trimToNull()) ?: 0
        } else 0
        if (target == BrowseTab.CATEGORIES && categories.value.isEmpty()) scope.launch { loadCategories() }
    }

    // Keeps only the CategoryItem entries of the result; a failure without a message shows the
    // fixed text, and loading is cleared after either outcome.
    private suspend fun loadCategories() {
        val load = loadCategoryList ?: return
        loading.value = true
        error.value = null
        load().onSuccess { list -> categories.value = list.filterIsInstance<CategoryItem>() }
            .onFailure { error.value = it.message ?: "Failed to load categories" }
        loading.value = false
    }

    /** OK: a category loads its channels into the channels tab; a channel is returned with the list it plays in. */
    fun select(): Pair<ContentItem, List<ContentItem>>? {
        val source = source
        // While the Categories tab shows an error, OK retries the category load instead of
        // selecting a row.
        if (error.value != null && tab.value == BrowseTab.CATEGORIES) {
            scope.launch { loadCategories() }
            return null
        }
        // A category row starts loading its channels and returns null, since nothing plays yet. A
        // channel row on the Categories tab plays within the first loaded category list holding
        // its streamId. Otherwise, or when no list holds it, it plays within channels, or alone if
        // channels is empty.
        return when (val row = rows().getOrNull(index.intValue)) {
            is CategoryRow -> {
                if (source != null) scope.launch { loadChannels(row.category, source) }
                null
            }
            is ChannelRow -> row.channel to (channelsByCategory.values.firstOrNull { list -> list.any { it.streamId == row.channel.streamId } }
                ?.takeIf { tab.value == BrowseTab.CATEGORIES } ?: channels.value.ifEmpty { listOf(row.channel) })
            else -> null
        }
    }

    // The fresh states created here belong only to this call, so ChannelLoader's writes to them
    // are dropped; the guide sees only the shared ones: loading, error, category, categories,
    // channelsByCategory, loaded, channels, index, tab and query.
    private suspend fun loadChannels(target: CategoryItem, source: LiveGuideSource) {
        val none = mutableStateOf(false)
        ChannelLoader(loading, error, { c -> LiveCategoryLoader(source.auth, source.repository).invoke(c) }, target, mutableStateOf(null),
            mutableStateOf(null), category, categories, mutableIntStateOf(0), channelsByCategory, loaded, channels, index, tab, none,
            mutableStateOf(false), query, mutableIntStateOf(0), mutableIntStateOf(0), mutableIntStateOf(0), mutableStateOf(false), imm).load()
    }

    /** BACK: clears the search, then leaves a category's channels for the categories, then closes (false). */
    fun back(): Boolean {
        // Order matters: a search is cleared first, even on the Categories tab; only a category's
        // channel list goes back to categories, so the channels tab opened by show() (category
        // null) closes directly.
        when {
            query.value.isNotEmpty() -> { query.value = ""; index.intValue = 0 }
            tab.value == BrowseTab.CHANNELS && category.value != null -> showTab(BrowseTab.CATEGORIES)
            else -> { open.value = false; return false }
        }
        return true
    }

    /** Keys the guide takes before the D-pad: LEFT/RIGHT pick the tab, letters and digits type the search, DEL erases. */
    fun searchKey(event: KeyEvent): Boolean {
        val down = event.action == KeyEvent.ACTION_DOWN
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> if (down) showTab(BrowseTab.CATEGORIES)
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (down) showTab(BrowseTab.CHANNELS)
            // Erases one character, or nothing on an empty search, and restarts at the first row
            // because the row list changes.
            KeyEvent.KEYCODE_DEL -> if (down) { query.value = query.value.dropLast(1); index.intValue = 0 }
            else -> {
                val char = event.unicodeChar
                // Keys with no character (arrows other than LEFT/RIGHT, OK), ENTER and system keys
                // such as BACK return false and fall through to the D-pad handling.
                if (char == 0 || event.keyCode == KeyEvent.KEYCODE_ENTER || event.isSystem) return false
                // Only down events type; the matching up event is still consumed, as it is for
                // LEFT, RIGHT and DEL.
                if (down) { query.value += char.toChar(); index.intValue = 0 }
            }
        }
        return true
    }
}

/** Draws the guide (LiveGuidePanelContent) and polls the focused channel's now/next while it is shown. */
@Composable
fun BoxScope.LiveGuideOverlay(guide: LiveGuideState, currentItem: ContentItem?, fetchNowNext: suspend (ContentItem) -> Result<LiveNowNextEpg?>, modifier: Modifier) {
    // Reassigned on every composition from the current source, so a new source takes effect at
    // once and a null source clears the loader.
    guide.loadCategoryList = guide.source?.let { LoadLiveCategoriesSuspend(this, it.auth, it.repository) }
    val focused = guide.focused()
    val key = focused?.let { liveGuideChannelCacheKey(it) }
    // Restarts, cancelling the previous poll, whenever the focused channel or the tab changes.
    LaunchedEffect(key, guide.tab.value) {
        LiveEpgPoller(focused, key, guide.lastFetched, guide.inFlight, mutableStateOf(true), guide.tab, fetchNowNext, guide.epg).invoke(this)
    }
    val nowNext = key?.let { guide.epg[it] }
    // Now 'News' and next 'Sport' give 'Now: News  ·  Next: Sport'; with neither known the label
    // is empty, which LiveGuideListContent treats as no now/next.
    val label = listOfNotNull(nowNext?.now?.title?.let { "Now: $it" }, nowNext?.next?.title?.let { "Next: $it" }).joinToString("  ·  ")
    val rows = guide.rows()
    val listState = rememberLazyListState()
    // Scrolls the selection into view after moves and list changes; skipped while index is outside
    // the rows.
    LaunchedEffect(guide.index.intValue, rows.size) { if (guide.index.intValue in rows.indices) listState.scrollToItem(guide.index.intValue) }
    // Curried, so each tab button gets its own click handler bound to its tab.
    val tabs = { target: BrowseTab -> { guide.showTab(target) } }
    BoxWithConstraints(modifier.padding(24.dp)) {
        // The query setter passed here only changes the text, unlike searchKey, which also resets
        // index.
        LiveGuidePanelContent(LocalDensity.current, true, 44f, 4f, 48f, 32f, guide.query.value, guide.query.value.isNotEmpty(),
            guide.tab.value == BrowseTab.CHANNELS, rows.size, true, guide.query.value.isNotBlank(), { guide.query.value = it },
            tabs(BrowseTab.CATEGORIES), tabs(BrowseTab.CHANNELS), { guide.back() }, guide.loading.value, guide.error.value,
            rows.isEmpty(), listState, guide.tab.value, true, rows, false, guide.index.intValue, {}, {}, currentItem?.id,
            guide.categories.value, guide.visibleChannels(), label, false, guide.category.value?.name).invoke(this)
    }
}

/**
 * The guide's list: on the Categories tab its rows (categories, and channels found by the search)
 * through CatalogItemsLambda; on the channels tab the channels through ContentListItem, the
 * selected one with its now/next line.
 */
fun LiveGuideListContent(
    tab: BrowseTab, focused: Boolean, rows: List<*>, categories: List<*>, channels: List<*>, dividers: Boolean, selected: Int,
    onClick: (Int) -> Unit, onLongClick: (Int) -> Unit, playingId: String?, nowNext: String, hideNowNext: Boolean,
): LazyListScope.() -> Unit = {
    if (tab == BrowseTab.CATEGORIES) {
        // Drops rows that are not Labeled; every row rows() builds is Labeled, so selected stays
        // aligned with the list.
        val labeled = rows.filterIsInstance<Labeled>()
        val content = CatalogItemsLambda(labeled, focused, selected, { it.name }, onClick, playingId ?: "")
        items(labeled.size) { content.invoke(this, it) }
    } else {
        val list = channels.filterIsInstance<ContentItem>()
        // An empty now/next is passed as null and its line is hidden; hideNowNext hides it in any
        // case.
        val content = ContentListItem(list, selected, focused, playingId, nowNext.ifEmpty { null }, !hideNowNext && nowNext.isNotEmpty())
        items(list.size) { content.invoke(this, it) }
    }
}

/** The guide's search line and its two tabs (LEFT/RIGHT on the remote pick the tab). */
@Composable
fun SearchBar(
    query: String, active: Boolean, channelsTab: Boolean, count: Int, matching: Boolean, onQuery: (String) -> Unit,
    onCategories: () -> Unit, onChannels: () -> Unit, onBack: () -> Unit,
) {
    val colors = appColors()
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(if (active) "Search: $query" else "Type to search", color = if (active) colors.textPrimary else colors.textSecondary,
            fontSize = 13.sp, maxLines = 1, modifier = Modifier.weight(1f))
        // Exactly one tab is highlighted, with black text on the accent color.
        for ((label, on) in listOf("Categories" to !channelsTab, "Channels" to channelsTab)) {
            Text(label, color = if (on) Color.Black else colors.textSecondary, fontSize = 12.sp,
                modifier = Modifier.background(if (on) colors.accent else Color.Transparent).padding(horizontal = 6.dp))
        }
    }
}
