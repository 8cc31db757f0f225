/*
 * The seasons screen of a series and its helpers. State is remembered per series.streamId, so
 * opening another series starts fresh. The first effect hands the loading, error, selection,
 * visibility and seasons states to seasonsLoader. The selected season's label keys a second effect
 * that loads its episodes. The picker gets one FocusRequester per row. RIGHT moves from the picker
 * to the first episode (only once episodes exist), LEFT moves back to the selected season, and
 * when the rows appear the first season takes focus.
 */
@file:JvmName("SeriesSeasonsScreenKt")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.SeriesInfo
import dev.zenrara.kstream.ui.theme.ThemeLocals
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import ui.components.TvKit

/** A season of the picker: its parsed number, episode count, the server's label and "Season N". */
data class SeasonOption(val number: Int, val episodeCount: Int, val label: String, val title: String)

/** A row of the season picker. */
class RowEntry(@JvmField val displayLabel: String)

/** Season count of a series card; isPlaceholder tells whether its seasons are listed without episodes yet. */
data class SeasonCountResult(val seasonCount: Int?, val isPlaceholder: Boolean?)

/** Season look-ups for series cards run one at a time. */
internal val seriesSeasonsMutex = Mutex()

/** The season number in a label such as "2" or "Season 2"; 0 when there is none. */
fun parseSeasonNumber(label: String): Int = Regex("\\d+").find(label)?.value?.toIntOrNull() ?: 0

/** Asks [requester] for focus up to [attempts] times, a frame apart; true once it took. */
suspend fun requestFocusWithRetry(requester: FocusRequester, attempts: Int): Boolean {
    // requestFocus throws while the target is not yet attached; each failure waits 16 ms, about
    // one frame at 60 Hz. With 5 attempts the wait is about 80 ms at most, and 0 attempts returns
    // false at once.
    repeat(attempts) {
        if (runCatching { requester.requestFocus() }.isSuccess) return true
        delay(16)
    }
    return false
}

/** Like [requestFocusWithRetry]; [tag] names the target. */
suspend fun requestFocusLogged(requester: FocusRequester, tag: String, attempts: Int): Boolean =
    requestFocusWithRetry(requester, attempts)

/** Runs [action] on a key-down of [key]; the key is consumed when it returns true. */
private fun Modifier.onDpad(key: Key, action: () -> Boolean): Modifier =
    onPreviewKeyEvent { it.key == key && it.type == KeyEventType.KeyDown && action() }

/** A season of the picker: OK selects it, UP/DOWN move to the neighbours. */
@Composable
fun SeasonOptionItem(
    label: String,
    selected: Boolean,
    focusRequester: FocusRequester,
    onSelect: () -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
) {
    // Only key-down is handled, so a key-up does not move a second time. UP and DOWN are consumed
    // so the default focus search does not also move, while OK and other keys reach the button.
    val modifier = Modifier.fillMaxWidth().focusRequester(focusRequester).testTag("season-$label")
        .onPreviewKeyEvent {
            if (it.type != KeyEventType.KeyDown) false
            else when (it.key) {
                Key.DirectionUp -> { onPrevious(); true }
                Key.DirectionDown -> { onNext(); true }
                else -> false
            }
        }
    TvKit.TvButton(label, modifier, selected = selected, fullWidth = true, onClick = onSelect)
}

/** A small label beside an episode title, such as "S1 E2" or "45%". */
@Composable
fun EpisodeMetaChip(text: String) {
    // One line only; longer text is clipped.
    Text(text, color = ThemeLocals.colors.current.textSecondary, fontSize = 12.sp, maxLines = 1)
}

/** An episode row: title, season/episode chip and resume percent; OK plays it. */
@Composable
fun seriesEpisodeRow(
    item: ContentItem,
    imageUrl: String?,
    resumeProgress: Int,
    focusRequester: FocusRequester?,
    showMore: Boolean,
    onFocus: () -> Unit,
    onClick: () -> Unit,
    onPlay: () -> Unit,
    onMore: (() -> Unit)?,
) {
    val colors = ThemeLocals.colors.current
    // A null streamId gives the tag "episode-null".
    var modifier = Modifier.fillMaxWidth().testTag("episode-${item.streamId}")
    if (focusRequester != null) modifier = modifier.focusRequester(focusRequester)
    // A long press opens more only when showMore is true.
    TvKit.TvSurface(onClick = onClick, modifier = modifier, onFocus = onFocus, onLongClick = if (showMore) onMore else null) {
        Row(Modifier.padding(horizontal = 14.dp, vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The chip shows when either part is known; a missing part prints as empty, e.g.
            // season "2" with no episode gives "S2 E".
            if (item.seasonLabel != null || item.episodeNumber != null) {
                EpisodeMetaChip("S${item.seasonLabel.orEmpty()} E${item.episodeNumber.orEmpty()}")
            }
            Text(item.title, color = colors.textPrimary, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A progress of 0 hides the percent chip.
            if (resumeProgress > 0) EpisodeMetaChip("$resumeProgress%")
        }
    }
}

/**
 * The seasons screen of [series]: the season picker ("Season N", from loadSeriesSeasons) beside
 * the selected season's episodes (loadSeriesSeasonFull). OK on an episode calls [onPlay] with the
 * episode, the season as playlist ([episodes] when given) and [resumePositionMs] when it is the
 * [currentEpisode]. BACK runs [onBack]. A failed season load shows its error text.
 */
@Composable
fun SeriesSeasonsScreen(
    series: ContentItem,
    repository: ContentRepository,
    authConfig: AuthConfig,
    episodes: List<ContentItem>,
    showHeader: Boolean = false,
    endPadding: Float = 0f,
    focusRequester: FocusRequester,
    title: String,
    firstFocusRequester: FocusRequester,
    endFocusRequester: FocusRequester,
    isExpanded: Boolean,
    onToggleExpanded: () -> Unit,
    onSelect: (Any?) -> Unit,
    onItemClick: (Any?, Any?) -> Unit,
    onPlay: (ContentItem, List<ContentItem>, Long?) -> Unit,
    onDetails: () -> Unit,
    onBack: () -> Unit,
    onLeft: (Any?) -> Unit,
    onRight: (Any?) -> Unit,
    onMenu: (Any?) -> Unit,
    isTv: Boolean = false,
    seriesInfo: SeriesInfo? = null,
    currentEpisode: ContentItem? = null,
    resumePositionMs: Long? = null,
) {
    val colors = ThemeLocals.colors.current
    val scope = rememberCoroutineScope()
    // All of this state is keyed on the series id, so another series drops the old seasons,
    // selection and episodes.
    val loading = remember(series.streamId) { mutableStateOf(false) }
    val error = remember(series.streamId) { mutableStateOf<String?>(null) }
    val selectedIndex = remember(series.streamId) { mutableIntStateOf(0) }
    val episodesVisible = remember(series.streamId) { mutableStateOf(false) }
    val seasons = remember(series.streamId) { mutableStateOf<List<SeasonOption>>(emptyList()) }
    val loaded = remember(series.streamId) { mutableStateOf<List<ContentItem>>(emptyList()) }
    // Also keyed on authConfig, so a change of login reloads the seasons.
    LaunchedEffect(series.streamId, authConfig) {
        seasonsLoader(loading, error, selectedIndex, episodesVisible, repository, series, authConfig, seasons)(this)
    }
    // getOrNull gives null while the list is empty or the index is past its end, instead of
    // throwing.
    val season = seasons.value.getOrNull(selectedIndex.intValue)
    // Keyed on the season label: picking another season cancels a running load and starts a new
    // one. Clearing first keeps the last season's episodes from showing under the new one.
    LaunchedEffect(series.streamId, season?.label) {
        loaded.value = emptyList()
        if (season == null) return@LaunchedEffect
        // Cancellation is rethrown so a switch of season is not shown as an error. Any other
        // failure sets the error text and leaves the list empty.
        runCatching { repository.loadSeriesSeasonFull(series.streamId, season.label, authConfig) }
            .onSuccess { loaded.value = it; episodesVisible.value = true }
            .onFailure { if (it is CancellationException) throw it; error.value = it.message ?: "Failed to load seasons" }
    }
    val seasonEpisodes = loaded.value
    val rows = seasons.value.map { RowEntry(it.title) }
    // Requesters are rebuilt only when the row count changes, so they stay stable across
    // recompositions.
    val requesters = remember(rows.size) { List(rows.size) { FocusRequester() } }
    // The index lambda passed here writes into selectedIndex, and a new index changes the season
    // label that keys the episode effect.
    val picker = IndexedItemContent(rows, selectedIndex.intValue, requesters, { i: Int -> selectedIndex.intValue = i }, scope, {}, rows)
    // BACK is handled on key-up and consumed.
    Column(
        Modifier.fillMaxSize().padding(start = 32.dp, top = 24.dp, end = (24f + endPadding).dp)
            .onPreviewKeyEvent { if (it.key == Key.Back && it.type == KeyEventType.KeyUp) { onBack(); true } else false },
    ) {
        Text(title.ifBlank { series.title }, color = colors.textPrimary, fontSize = 26.sp, maxLines = 1)
        // Joins the known parts with " · ". Year "2019" and rating "8.1" give "2019 · ★ 8.1"; with
        // none of them known the line is skipped.
        val meta = listOfNotNull(seriesInfo?.year, seriesInfo?.genre, seriesInfo?.rating?.let { "★ $it" }).joinToString(" · ")
        if (meta.isNotEmpty()) Text(meta, color = colors.textSecondary, fontSize = 14.sp)
        seriesInfo?.plot?.let { Text(it, color = colors.textSecondary, fontSize = 13.sp, maxLines = 3, overflow = TextOverflow.Ellipsis) }
        error.value?.let { Text(it, Modifier.testTag("seasons-error"), color = colors.accent, fontSize = 16.sp) }
        if (loading.value) Text("Loading…", color = colors.textSecondary, fontSize = 14.sp)
        Row(Modifier.fillMaxSize().padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            // RIGHT is consumed only when episodes are loaded and focusRequester, attached to the
            // first episode row, took focus. Otherwise the key passes on.
            LazyColumn(Modifier.width(200.dp).fillMaxHeight().onDpad(Key.DirectionRight) { seasonEpisodes.isNotEmpty() && runCatching { focusRequester.requestFocus() }.isSuccess }, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each lazy item draws picker row index through the picker content.
                items(rows.size) { index -> picker.invoke(this, index, currentComposer, 0) }
            }
            Column(
                Modifier.weight(1f).fillMaxHeight().verticalScroll(rememberScrollState())
                    .onDpad(Key.DirectionLeft) { runCatching { requesters[selectedIndex.intValue].requestFocus() }.isSuccess },
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The playlist is the caller's episodes when not empty, else this season. The
                // resume position is passed only for the episode whose id matches currentEpisode;
                // any other starts from null.
                seasonEpisodes.forEachIndexed { index, episode ->
                    val play = {
                        val playlist = episodes.ifEmpty { seasonEpisodes }
                        onPlay(episode, playlist, if (currentEpisode?.id == episode.id) resumePositionMs else null)
                    }
                    // Only the first row carries focusRequester, the target of RIGHT. Progress 0
                    // hides the percent chip, showMore false turns off long press, and both click
                    // and play run the same action.
                    seriesEpisodeRow(episode, series.imageUrl, 0, if (index == 0) focusRequester else null, false, {}, play, play, null)
                }
            }
        }
    }
    // Keyed on the row count: when seasons first arrive, or their number changes, the first season
    // row is asked for focus up to five times.
    LaunchedEffect(rows.size) { if (rows.isNotEmpty()) requestFocusWithRetry(requesters[0], 5) }
}
