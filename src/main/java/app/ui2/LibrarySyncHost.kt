@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.menu.MenuOrders
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import dev.zenrara.kstream.content.ProgressiveSyncState
import dev.zenrara.kstream.content.SectionSyncProgress
import dev.zenrara.kstream.content.SyncPhase
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.ui.theme.ThemeLocals
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import ui.components.TvKit

/**
 * The library sync of the signed-in screen: the account's [coordinator] and its [state], the
 * search-library sync that "Refresh library" starts ([refresh], LibrarySyncTrigger) with its
 * [progress] per section, and [version], which counts the syncs that ended so the sections then
 * read the synced catalogue.
 */
class LibrarySyncHost(
    val coordinator: ProgressiveSyncCoordinator,
    val state: State<ProgressiveSyncState>,
    val sectionProgress: State<Map<MenuSection2, SectionSyncProgress>>,
    val progress: SnapshotStateMap<MenuSection2, SectionSyncState>,
    val version: MutableIntState,
    val refresh: () -> Unit,
)

/** The signed-in screen's library sync, read by the section screens. */
val LocalLibrarySync = compositionLocalOf<LibrarySyncHost?> { null }

private val SyncPhase.running get() = this == SyncPhase.FAST_START || this == SyncPhase.BACKGROUND_FULL || this == SyncPhase.ON_DEMAND_BOOST

/**
 * The library sync of [config]'s account. At the start, with "Refresh on startup" set, the whole
 * library syncs afresh; a library left half synced goes on two seconds later. While [playback]
 * plays, the sync pauses (PlaybackSyncEffects) and resumes after.
 */
@Composable
fun rememberLibrarySync(repository: ContentRepository, config: AuthConfig, context: Context, playback: PlaybackQueue?): LibrarySyncHost {
    val scope = rememberCoroutineScope()
    val coordinator = remember(config) { ProgressiveSyncCoordinator(repository, config, SettingsRepository(context)) }
    DisposableEffect(coordinator) { onDispose { coordinator.dispose() } }
    val state = coordinator.syncState.collectAsState()
    val sectionProgress = coordinator.sectionProgress.collectAsState()
    val progress = remember { mutableStateMapOf<MenuSection2, SectionSyncState>() }
    val running = remember { mutableStateOf<LibrarySyncRequest?>(null) }
    val interrupted = remember { mutableStateOf<LibrarySyncRequest?>(null) }
    val job = remember { mutableStateOf<Job?>(null) }
    val token = remember { mutableIntStateOf(0) }
    val playing = remember { mutableStateOf(false) }
    val lastSeen = remember { mutableStateMapOf<String, Long>() }
    val trigger = remember(config) {
        LibrarySyncTrigger(
            false, context, scope, running, mutableStateOf(null), mutableStateOf(null), progress, token, config.listName,
            repository, running, mutableStateOf<Any?>(null), job,
        )
    }
    val start = { c: AuthConfig, message: String, force: Boolean?, sections: List<MenuSection2>? ->
        token.intValue++
        trigger(c, message, force ?: false, sections)
    }
    LaunchedEffect(coordinator) {
        if (SettingsRepository(context).settings.first().refreshOnStartup) {
            coordinator.resetAndResync()
        } else if (state.value.fastStartReady && !state.value.fullIndexComplete) {
            delay(2000L)
            coordinator.startBackgroundFullSync()
        }
    }
    PlaybackSyncEffects(
        playback, state.value, coordinator, playing.value, { playing.value = it }, job.value, { interrupted.value = it },
        running.value, { job.value = it }, interrupted.value, lastSeen, config, start,
    )
    // A sync that ends (either kind) moves the version on.
    val version = remember { mutableIntStateOf(0) }
    val busy = progress.isNotEmpty() || state.value.phase.running
    val wasBusy = remember { mutableStateOf(false) }
    LaunchedEffect(busy) {
        if (wasBusy.value && !busy) version.intValue++
        wasBusy.value = busy
    }
    return remember(coordinator) {
        LibrarySyncHost(coordinator, state, sectionProgress, progress, version) {
            if (progress.isEmpty()) start(config, "Syncing library", true, null)
        }
    }
}

private fun percent(fraction: Float) = "${Math.round(fraction.coerceIn(0f, 1f) * 100)}%"

/** What the sync bar says: the running sync with each section's progress, else where the library stands. */
fun librarySyncStatus(host: LibrarySyncHost, indexed: Boolean): String {
    val state = host.state.value
    val sections = ProgressiveSyncCoordinator.SECTIONS
    return when {
        host.progress.isNotEmpty() -> "Syncing library · " + sections.filter { it in host.progress }
            .joinToString(" · ") { "${MenuOrders.label(it)} ${percent(host.progress[it]!!.progress)}" }
        state.phase.running -> "Library sync · " + sections.joinToString(" · ") {
            "${MenuOrders.label(it)} ${percent(host.sectionProgress.value[it]?.progressPercent ?: 0f)}"
        }
        state.isPaused -> "Library sync paused"
        state.fullIndexComplete || indexed -> "Search library ready"
        else -> "Library not synced yet"
    }
}

/** The sync status of the library sections with "Refresh library", which syncs every section. */
@Composable
fun LibrarySyncBar(host: LibrarySyncHost, indexed: Boolean) {
    val colors = ThemeLocals.colors.current
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(librarySyncStatus(host, indexed), Modifier.testTag("sync-status"), color = colors.textSecondary, fontSize = 13.sp)
        TvKit.TvButton("Refresh library", Modifier.testTag("sync-refresh")) { host.refresh() }
    }
}
