@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import dev.zenrara.kstream.auth.AuthUiState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository
import dev.zenrara.kstream.content.VodPlaybackStateRepository
import dev.zenrara.kstream.settings.PlaybackSettingsController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.player.BufferProfile
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.LiveNowNextEpg
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.content.xtreamStreamUrl
import dev.zenrara.kstream.settings.SettingsState

@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.put(value: Any?) {
    (this as MutableState<Any?>).value = value
}

/**
 * Starts playback of item within its list: a series plays the resolved episode (selected), every
 * other item plays itself. The queue holds the list's playable items (movies or the episodes; a live
 * channel alone) with their stream URLs; the player picks the buffer profile of the content type.
 * States: queue, title, current item, the item list, settings (read), resume position, subtitle,
 * retry counts, fallback indices, error shown.
 */
fun startPlayback(
    playerHolder: PlayerController, queueState: MutableState<*>, titleState: MutableState<*>, currentState: MutableState<*>,
    itemsState: MutableState<*>, settingsState: State<*>, resumeState: MutableState<*>, subtitleState: MutableState<*>,
    retryCounts: MutableState<*>, fallbackIndices: MutableState<*>, errorShown: MutableState<*>,
    item: ContentItem, episodes: List<ContentItem>, config: AuthConfig, selected: ContentItem?, startPositionMs: Long?,
) {
    val target = if (item.contentType == ContentType.SERIES && selected != null) selected else item
    val list = episodes.filter { it.contentType == target.contentType }.ifEmpty { listOf(target) }
    val playable = if (list.any { it.streamId == target.streamId }) list else listOf(target)
    playerHolder.bufferProfile = if (target.contentType == ContentType.LIVE) BufferProfile.LIVE else BufferProfile.VOD
    (settingsState.value as? SettingsState)?.let { playerHolder.applySettings(it) }
    retryCounts.put(emptyMap<String, Int>())
    fallbackIndices.put(emptyMap<String, Int>())
    errorShown.put(false)
    subtitleState.put(null)
    resumeState.put(startPositionMs?.takeIf { it > 0L })
    titleState.put(target.title)
    currentState.put(target)
    itemsState.put(playable)
    // A live channel is queued alone: its stream's end is retried (PlaybackErrorListener), channel up/down start another.
    val queued = if (target.contentType == ContentType.LIVE) listOf(target) else playable
    queueState.put(PlaybackQueue(
        queued.map { PlaybackQueueItem(contentKey(it), it.title, it.contentType, Uri.parse(xtreamStreamUrl(it, config))) },
        queued.indexOfFirst { it.streamId == target.streamId }.coerceAtLeast(0),
        emptyMap(),
    ))
}

fun updatePlayerState(
    playerHolder: PlayerController, queueState: MutableState<*>, titleState: MutableState<*>, currentState: MutableState<*>,
    itemsState: MutableState<*>, settingsState: State<*>, resumeState: MutableState<*>, subtitleState: MutableState<*>,
    retryCounts: MutableState<*>, fallbackIndices: MutableState<*>, errorShown: MutableState<*>,
    item: ContentItem, episodes: List<ContentItem>, config: AuthConfig, selected: ContentItem?, startPositionMs: Long?,
) = startPlayback(playerHolder, queueState, titleState, currentState, itemsState, settingsState, resumeState, subtitleState,
    retryCounts, fallbackIndices, errorShown, item, episodes, config, selected, startPositionMs)

/** The key of a content item in queues and saved positions: type and stream id. */
fun contentKey(item: ContentItem): String = "${item.contentType.name}:${item.streamId}"

/** The player is shown while a queue is set. */
fun isPlayerShown(queueState: MutableState<*>): Boolean = queueState.value != null

/** Leaves the player: stops it and clears the queue and what belonged to it. */
fun exitPlayer(
    player: Player, queueState: MutableState<*>, s2: MutableState<*>, s3: MutableState<*>, s4: MutableState<*>,
    s5: MutableState<*>, currentState: MutableState<*>, itemsState: MutableState<*>, s8: MutableState<*>, s9: MutableState<*>,
) {
    player.stop()
    player.clearMediaItems()
    queueState.put(null)
    currentState.put(null)
    itemsState.put(null)
    for (state in listOf(s2, s3, s4, s5, s8, s9)) when (state.value) {
        is Boolean -> Unit
        is Map<*, *> -> state.put(emptyMap<String, Int>())
        else -> state.put(null)
    }
}

/** Keeps the title and current item in step with the media item playing now (mediaId = contentKey). */
fun syncTitleFromMedia(playerHolder: PlayerController, itemsState: MutableState<*>, currentState: MutableState<*>, titleState: MutableState<*>, mediaItem: MediaItem?) {
    val id = mediaItem?.mediaId ?: return
    val match = (itemsState.value as? List<*>)?.filterIsInstance<ContentItem>()?.firstOrNull { contentKey(it) == id } ?: return
    currentState.put(match)
    titleState.put(match.title)
}

fun isNetworkError(error: PlaybackException): Boolean = error.errorCode in 2000..2999

/**
 * The player as the root shows it: plays the queue when it changes and draws PlayerScreen over
 * the rest while one is set. Channel changes and the live guide start playback of the chosen
 * channel within the current list; back leaves the player.
 */
@Composable
fun PlayerPane(
    playerHolder: PlayerController, repository: ContentRepository, subtitleRepository: SubtitleRepository, config: AuthConfig,
    settingsState: State<SettingsState>, queueState: MutableState<PlaybackQueue?>, titleState: MutableState<String?>,
    currentState: MutableState<ContentItem?>, itemsState: MutableState<List<ContentItem>?>, resumeState: MutableState<Long?>,
    subtitleState: MutableState<PlaybackSubtitleState?>, retryCounts: MutableState<Map<String, Int>>,
    fallbackIndices: MutableState<Map<String, Int>>, errorShown: MutableState<Boolean>, onDualLive: (ContentItem, ContentItem) -> Unit,
) {
    val queue = queueState.value
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val continueWatching = remember { ContinueWatchingRepository(context) }
    val vodStates = remember { VodPlaybackStateRepository(context) }
    val localResume = remember { LocalPlaybackResumeRepository(context) }
    val session = rememberUpdatedState(config)
    val settingsController = remember { PlaybackSettingsController() }
    val recoveryMode = remember { mutableStateOf(PlaybackRecoveryMode.NONE) }
    // Saving runs in the activity's scope: closing the player drops this pane (and its scope) right after the save starts.
    val saveScope = LocalLifecycleOwner.current.lifecycleScope
    val save = {
        savePlaybackProgress(playerHolder, saveScope, itemsState, currentState, titleState, session, resumeState, queueState, continueWatching,
            vodStates, subtitleState, localResume)
    }
    SideEffect { settingsController.apply(settingsState.value) }
    // The title's saved subtitle choice (file, language, label, offset) is handed back when it plays again.
    val currentKey = currentState.value?.let { contentKey2(it) }
    LaunchedEffect(currentKey) {
        val entry = currentKey?.let { vodStates.entries(config).first()[it] }
        (SubtitleStateSyncJob(mutableStateOf(entry), subtitleState, null, 1) as suspend CoroutineScope.() -> Unit)(this)
    }
    // The recovery ladder (reconnect, source retry, backup retry, recovery dialog) and the resume seek.
    DisposableEffect(playerHolder.player) {
        PlaybackDisposableEffect(playerHolder, itemsState, currentState, titleState, PlaybackRecoveryState(), scope, session, resumeState,
            queueState, continueWatching, vodStates, subtitleState, localResume, mutableIntStateOf(0), mutableStateOf<Job?>(null), context,
            errorShown, retryCounts, fallbackIndices, mutableStateOf<Job?>(null), PlaybackController(context), mutableIntStateOf(0),
            recoveryMode, mutableStateOf<Job?>(null), mutableStateOf(settingsController)).invoke(this) as DisposableEffectResult
    }
    // Progress is saved when the app stops, every 30 s while playing and when the player is closed.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, playerHolder) {
        @Suppress("UNCHECKED_CAST")
        val observer = PlayerLifecycleObserver(playerHolder, itemsState as MutableState<Any?>, currentState as MutableState<Any?>,
            titleState as MutableState<Any?>, mutableStateOf(null), scope, session, resumeState as MutableState<Any?>,
            queueState as MutableState<Any?>, continueWatching, vodStates, subtitleState as MutableState<Any?>, localResume, queueState)
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(queue) {
        while (queue != null) {
            delay(30_000L)
            save()
        }
    }
    LaunchedEffect(queue) {
        if (queue != null) {
            @Suppress("UNCHECKED_CAST")
            playerHolder.play(queue.items as List<PlaybackQueueItem>, queue.startIndex, resumeState.value)
            playerHolder.player.playWhenReady = true
        }
    }
    val play: (ContentItem, List<ContentItem>) -> Unit = { item, list ->
        startPlayback(playerHolder, queueState, titleState, currentState, itemsState, settingsState, resumeState, subtitleState,
            retryCounts, fallbackIndices, errorShown, item, list, config, null, null)
    }
    // Closing (0) and the next item (1) save the progress first (in saveScope); the built player keeps no error message of its own.
    val control = { action: Int ->
        PlaybackControlAction(playerHolder, saveScope, itemsState, currentState, titleState, session, resumeState, queueState, continueWatching,
            vodStates, subtitleState, localResume, mutableStateOf<Any?>(null), action)
    }
    val back = {
        control(0).invoke()
        exitPlayer(playerHolder.player, queueState, resumeState, subtitleState, retryCounts, fallbackIndices, currentState,
            itemsState, titleState, errorShown)
    }
    // The remote's BACK leaves the player (saving where it stopped), before the browse screen's own back.
    BackHandler { back() }
    val fetchNowNext: suspend (ContentItem) -> Result<LiveNowNextEpg?> = { repository.loadLiveNowNext(it.streamId, config) }
    val guideSource = remember(repository, config) { LiveGuideSource(mutableStateOf(AuthUiState(isSignedIn = true, activeConfig = config)), repository) }
    CompositionLocalProvider(LocalLiveGuideSource provides guideSource) {
    PlayerScreenKt.PlayerScreen(
        queue, titleState.value, currentState.value, itemsState.value ?: emptyList<ContentItem>(), subtitleState.value, playerHolder,
        subtitleRepository, settingsState.value, back, control(1), { playerHolder.retry() },
        { item: ContentItem -> play(item, itemsState.value ?: listOf(item)) }, { s: PlaybackSubtitleState? -> subtitleState.value = s },
        fetchNowNext as Function2<*, *, *>, { _: List<ContentItem> -> }, settingsState.value.dualLiveEnabled, onDualLive, play,
        { _: Boolean -> }, { g: Int, t: Int -> playerHolder.selectAudioTrack(g, t) }, { g: Int, t: Int -> playerHolder.selectTrack(g, t) },
        currentComposer, 0, 0, 0,
    )
    }
    PlaybackRecoveryDialog(recoveryMode)
}

/**
 * Plays a URL handed to the app (an ACTION_VIEW intent, e.g. from the in-app browser) as a
 * one-item queue titled with the URL's last path segment. MainActivity calls it with intent.data.
 */
fun playExternalUrl(
    playerHolder: PlayerController, url: String, queueState: MutableState<*>, titleState: MutableState<*>,
    currentState: MutableState<*>, itemsState: MutableState<*>,
) {
    val uri = Uri.parse(url)
    val label = uri.lastPathSegment ?: url
    playerHolder.bufferProfile = BufferProfile.VOD
    currentState.put(null)
    itemsState.put(null)
    titleState.put(label)
    queueState.put(PlaybackQueue(listOf(PlaybackQueueItem(url, label, ContentType.MOVIES, uri)), 0, emptyMap()))
}
