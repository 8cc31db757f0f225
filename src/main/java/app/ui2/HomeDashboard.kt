package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContinueWatchingEntry
import dev.zenrara.kstream.content.LiveNowNextEpg
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.components.TvKit
import kotlin.coroutines.cancellation.CancellationException

/** The right end of the home header: the clock. */
@Composable
fun DashboardHeaderTrailing() {
    DashboardClock()
}

/** The home heading: "Living room / Home", [title] and the clock. */
@Composable
fun LazyItemScope.HomeHeading(style: AppColors, title: String) {
    HomeSectionLambda(style, title)(this)
}

/**
 * Home (the menu's first section): the heading with the clock; the live hero with the channel
 * playing ([watchingLive], its programme now from the guide) beside the continue-watching panel
 * ([continueItems]); then the playlist's live channels as tiles. OK on a tile or "Watch live" runs
 * [onOpenChannel]; "Open Live TV" runs [onOpenLiveTv]; a continue-watching card runs [onContinue].
 */
@Composable
internal fun HomeDashboard(
    repository: ContentRepository,
    authConfig: AuthConfig,
    watchingLive: ContentItem? = null,
    continueItems: List<ContinueWatchingEntry> = emptyList(),
    onOpenLiveTv: () -> Unit = {},
    onContinue: (ContinueWatchingEntry) -> Unit = {},
    onOpenChannel: (ContentItem, List<ContentItem>) -> Unit,
) {
    val colors = ThemeLocals.colors.current
    val channels = remember { mutableStateOf(emptyList<ContentItem>()) }
    val loading = remember { mutableStateOf(true) }
    val failed = remember { mutableStateOf(false) }
    val retry = remember { mutableIntStateOf(0) }
    val lastLive = remember { mutableStateOf(watchingLive) }
    val nowNext = remember { mutableStateOf<LiveNowNextEpg?>(null) }
    LaunchedEffect(authConfig, retry.intValue) {
        loading.value = true
        runCatching { repository.loadPage(MenuSection2.LIVE, 0, 8, authConfig).items }
            .onSuccess { channels.value = it; failed.value = false }
            .onFailure { if (it is CancellationException) throw it; failed.value = true }
        loading.value = false
    }
    LaunchedEffect(watchingLive?.streamId, authConfig) {
        if (watchingLive != null) lastLive.value = watchingLive
        nowNext.value = watchingLive?.let { repository.loadLiveNowNext(it.streamId, authConfig).getOrNull() }
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(28.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
        item(key = "heading") { HomeHeading(colors, authConfig.listName) }
        item(key = "featured") {
            LiveAndContinueRow(
                colors, watchingLive, loading, failed, nowNext, { item, _ -> onOpenChannel(item, channels.value.ifEmpty { listOf(item) }) },
                lastLive, { onOpenLiveTv() }, retry, continueItems, onContinue,
            )
        }
        item(key = "channels-heading") { TvKit.Eyebrow("Live TV") }
        item(key = "channels", content = BrowseLambdas.liveChannelRow(colors, channels, onOpenChannel, loading, failed))
    }
}
