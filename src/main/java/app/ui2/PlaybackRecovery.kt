@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.content.Context
import android.os.SystemClock
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.actions.UiActionHandler
import app.ui.requestFocusWithRetry
import dev.zenrara.kstream.ui.theme.AppTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.diagnostics.DiagnosticLog
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository
import dev.zenrara.kstream.content.VodPlaybackStateRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The recovery outside the player that the backup retry hands on (restart or settings). */
typealias KeyPreviewHandler = PlaybackController

/** The subtitle a saved position keeps: file, language, label and timing offset. */
typealias SubtitleTrackInfo = PlaybackSubtitleState

/** The key of a movie's or episode's saved playback state. */
fun contentKey2(item: ContentItem): String = contentKey(item)

/** The background backup job of the error handling: one recovery attempt for mediaId. */
class BackupSourceRetry(
    private val mediaId: String, private val error: PlaybackException, private val context: Context,
    private val recoveryState: PlaybackRecoveryState, private val player: PlayerController, private val handler: KeyPreviewHandler,
    private val attempts: MutableIntState, private val errorShown: MutableState<*>, private val queueState: MutableState<*>,
    private val recoveryMode: MutableState<*>, private val currentState: MutableState<*>, private val retryJob: MutableState<*>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = PlaybackFallbackAction(mediaId, error, context, recoveryState, player, handler,
        attempts, errorShown as MutableState<Boolean>, queueState as MutableState<Boolean>, recoveryMode as MutableState<Boolean>,
        currentState as MutableState<Boolean>, retryJob as MutableState<Boolean>).invoke()
}

/**
 * Retries a source that keeps failing: up to 3 times with a growing wait while it is still the
 * current item. False when nothing is left to try; when it failed 3 times or more without the
 * player reaching READY (which clears the history) visible becomes PROCESS_RESTART, the state of
 * the "Playback recovery needed" dialog.
 */
suspend fun recoverStuckPlayback(
    context: Context?, recoveryState: PlaybackRecoveryState?, player: PlayerController?, keyPreviewHandler: KeyPreviewHandler?,
    attempts: MutableIntState?, fallbackShown: MutableState<*>?, stuck: MutableState<*>?, visible: MutableState<*>?,
    enabled: MutableState<*>?, playing: MutableState<*>?, selectedPlayable: String?,
): Boolean {
    val now = SystemClock.elapsedRealtime()
    val history = recoveryState!!.timestamps
    history.addLast(now)
    recoveryState.latest = now
    while (history.first() < now - 5 * 60_000L) history.removeFirst()
    if (attempts!!.intValue < 3) {
        attempts.intValue += 1
        DiagnosticLog.log("WARN", "playback_backup_retry", mapOf("mediaId" to selectedPlayable, "retry" to attempts.intValue.toString()))
        delay(2_000L * attempts.intValue)
        val exo = player!!.player
        if (exo.currentMediaItem?.mediaId == selectedPlayable) {
            exo.prepare()
            exo.playWhenReady = true
        }
        return true
    }
    // Nothing recovered: the caller tells the user; failing repeatedly also asks for a restart.
    if (history.size >= 3) {
        @Suppress("UNCHECKED_CAST")
        (visible as MutableState<Any?>).value = PlaybackRecoveryMode.PROCESS_RESTART
    }
    return false
}

/** The content item playing now: the one of the list whose key is the player's media id, else the current item. */
fun resolvePlayingContentItem(itemsState: MutableState<*>, currentState: MutableState<*>, player: Player?, fallback: ContentItem?): ContentItem? {
    val id = player?.currentMediaItem?.mediaId
    return (itemsState.value as? List<*>)?.filterIsInstance<ContentItem>()?.firstOrNull { contentKey(it) == id }
        ?: currentState.value as? ContentItem ?: fallback
}

/** Seeks to the position the playback was started for (resumeState), once, when the item is ready. */
fun restoreResumePosition(
    playerHolder: PlayerController, scope: CoroutineScope, itemsState: MutableState<*>, currentState: MutableState<*>, titleState: MutableState<*>,
    session: State<*>, resumeState: MutableState<*>, queueState: MutableState<*>, continueWatching: ContinueWatchingRepository,
    vodStates: VodPlaybackStateRepository, subtitleState: MutableState<*>, localResume: LocalPlaybackResumeRepository,
) {
    val position = resumeState.value as? Long ?: return
    @Suppress("UNCHECKED_CAST")
    (resumeState as MutableState<Any?>).value = null
    if (playerHolder.player.currentPosition < position - 1000L) playerHolder.player.seekTo(position)
}

/**
 * Saves where a movie or episode stopped (continue watching and the VOD playback state, with the
 * subtitle in use), or a local file (its local resume position); at 95 % or more its entries are
 * removed instead. session holds the AuthConfig.
 */
fun savePlaybackProgress(
    playerHolder: PlayerController, scope: CoroutineScope, itemsState: MutableState<*>, currentState: MutableState<*>, titleState: MutableState<*>,
    session: State<*>, resumeState: MutableState<*>, queueState: MutableState<*>, continueWatching: ContinueWatchingRepository,
    vodStates: VodPlaybackStateRepository, subtitleState: MutableState<*>, localResume: LocalPlaybackResumeRepository,
) {
    val player = playerHolder.player
    // A local file (a media store content uri) keeps its own resume position, dropped at 95 %.
    val local = (queueState.value as? PlaybackQueue)?.items?.getOrNull(player.currentMediaItemIndex) as? PlaybackQueueItem
    if (local != null && local.uri.scheme == "content") {
        val (position, duration) = player.currentPosition to player.duration
        if (duration > 0L && position > 0L) scope.launch { RemovePlaybackResumeOrUpdate(duration, position * 100 / duration, localResume, local, position).run() }
        return
    }
    val item = resolvePlayingContentItem(itemsState, currentState, player, null) ?: return
    val config = session.value as? AuthConfig ?: return
    val position = player.currentPosition
    val duration = player.duration
    if (item.contentType != ContentType.MOVIES && item.contentType != ContentType.SERIES || duration <= 0L || position <= 0L) return
    val saver = ContinueWatchingSaver(position < duration * 95 / 100, false, continueWatching, config, item, vodStates, position, duration,
        subtitleState.value as? SubtitleTrackInfo, androidx.compose.runtime.mutableStateOf(null))
    scope.launch { saver.save() }
}

fun persistPlaybackState(
    playerHolder: PlayerController, scope: CoroutineScope, itemsState: MutableState<*>, currentState: MutableState<*>, titleState: MutableState<*>,
    session: State<*>, resumeState: MutableState<*>, queueState: MutableState<*>, continueWatching: ContinueWatchingRepository,
    vodStates: VodPlaybackStateRepository, subtitleState: MutableState<*>, localResume: LocalPlaybackResumeRepository,
) = savePlaybackProgress(playerHolder, scope, itemsState, currentState, titleState, session, resumeState, queueState, continueWatching,
    vodStates, subtitleState, localResume)

/**
 * The "Playback recovery needed" dialog (DialogContentLambda kind 0), shown once recovery reaches
 * PROCESS_RESTART: Restart App (UiActionHandler 13), Open App Settings (14) or Cancel.
 */
@Composable
fun PlaybackRecoveryDialog(recoveryMode: MutableState<PlaybackRecoveryMode>) {
    val context = LocalContext.current
    val shown = remember { mutableStateOf(false) }
    LaunchedEffect(recoveryMode.value) {
        if (recoveryMode.value == PlaybackRecoveryMode.PROCESS_RESTART) {
            recoveryMode.value = PlaybackRecoveryMode.NONE
            shown.value = true
        }
    }
    if (!shown.value) return
    val focus = remember { FocusRequester() }
    val colors = AppTheme.colors
    @Suppress("UNCHECKED_CAST")
    val body = remember(colors) {
        DialogContentLambda(RoundedCornerShape(16.dp), colors, focus, UiActionHandler(13, PlaybackController(context), shown) as () -> Unit,
            UiActionHandler(14, shown, context) as () -> Unit, { shown.value = false })
    }
    Dialog(onDismissRequest = { shown.value = false }) {
        (body as @Composable () -> Unit)()
        LaunchedEffect(Unit) { requestFocusWithRetry(focus) }
    }
}
