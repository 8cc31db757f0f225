/*
 * Ties playback to the host lifecycle. On stop it syncs the title state from the current media
 * item and resolves the playing content item. It then records a PendingResume for movies and
 * series, persists progress and pauses. On start it seeks back to that PendingResume if it still
 * matches the playing item, then clears it, so pendingSeek carries the position from stop to
 * start.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.player.PlayerController
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository
import dev.zenrara.kstream.content.VodPlaybackStateRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Saves playback progress and pauses the player on stop; restores the pending position on start.
 */
class PlayerLifecycleObserver(
    val playerHolder: PlayerController,
    val startState: MutableState<Any?>,
    val resumeState: MutableState<Any?>,
    val endState: MutableState<Any?>,
    val pendingSeek: MutableState<PendingResume?>,
    val scope: CoroutineScope,
    val playerState: State<Any?>,
    val lastItem: MutableState<Any?>,
    val visibleFlag: MutableState<Any?>,
    val continueRepository: ContinueWatchingRepository,
    val playbackRepository: VodPlaybackStateRepository,
    val settled: MutableState<Any?>,
    val resumeRepository: LocalPlaybackResumeRepository,
    val continueState: State<PlaybackQueue?>,
) : LifecycleEventObserver {
    override fun onStateChanged(
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // The player may be null, in which case the title sync receives a null media item.
        val layout = playerHolder.player
        if (event === Lifecycle.Event.ON_STOP) {
            // Runs first because it is given the same start and resume states that resolution
            // reads next.
            syncTitleFromMedia(
                playerHolder,
                startState,
                resumeState,
                endState,
                layout?.currentMediaItem
            )
            val position =
                resolvePlayingContentItem(
                    startState,
                    resumeState,
                    layout,
                    null,
                )
            if (position != null && (position.contentType == ContentType.MOVIES || position.contentType == ContentType.SERIES)) {
                // With no player there is nothing to save or pause, so movies and series return
                // without persisting.
                if (layout == null) {
                    return
                }
                val currentPosition = layout.currentPosition
                // A resume point is kept only with a positive duration and position. At 0 ms, or
                // with a duration of zero or below, the earlier pendingSeek is left unchanged.
                if (layout.duration > 0L && currentPosition > 0L) {
                    pendingSeek.value =
                        PendingResume(
                            position.id,
                            currentPosition,
                            layout.isPlaying,
                        )
                }
                persistPlaybackState(
                    playerHolder,
                    scope,
                    startState,
                    resumeState,
                    endState,
                    playerState,
                    lastItem,
                    visibleFlag,
                    continueRepository,
                    playbackRepository,
                    settled,
                    resumeRepository,
                )
                // Persisting is started before playback is paused.
                layout.playWhenReady = false
                return
            }
            // Any other item, or none, is persisted only while a playback queue is present, and
            // the player is not paused on this path.
            if (continueState.value != null) {
                persistPlaybackState(
                    playerHolder,
                    scope,
                    startState,
                    resumeState,
                    endState,
                    playerState,
                    lastItem,
                    visibleFlag,
                    continueRepository,
                    playbackRepository,
                    settled,
                    resumeRepository,
                )
            }
            return
        }
        if (event === Lifecycle.Event.ON_START) {
            syncTitleFromMedia(
                playerHolder,
                startState,
                resumeState,
                endState,
                layout?.currentMediaItem
            )
            val pendingPositionMessageItem =
                resolvePlayingContentItem(
                    startState,
                    resumeState,
                    layout,
                    null,
                )
            val currentPendingState = pendingSeek.value
            // The saved resume applies only to the same media id and to movies or series. A
            // mismatch leaves pendingSeek in place for a later start.
            if (pendingPositionMessageItem != null &&
                currentPendingState != null &&
                currentPendingState.mediaId == pendingPositionMessageItem.id &&
                (pendingPositionMessageItem.contentType == ContentType.MOVIES || pendingPositionMessageItem.contentType == ContentType.SERIES) &&
                layout != null
            ) {
                layout.seekTo(currentPendingState.positionMs)
                layout.playWhenReady = currentPendingState.shouldPlay
                // Clearing makes the seek happen once, so a later start without a new stop will
                // not seek again.
                pendingSeek.value = null
            }
        }
    }
}
