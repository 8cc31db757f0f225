/*
 * Refreshes resume state for the active playback session at intervals. run loops: it waits thirty
 * seconds, then calls refreshResumeState on the session load with the position, duration, pause,
 * progress and repository objects. It stops once currentSession holds null.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository
import dev.zenrara.kstream.content.VodPlaybackStateRepository
import kotlinx.coroutines.CoroutineScope

private class PlaybackStatePoller(
    private val currentSession: MutableState<PlaybackQueue?>,
    private val sessionState: ContentLoad,
    private val pollScope: CoroutineScope,
    private val positionState: MutableState<Long>,
    private val durationState: MutableState<Long>,
    private val pausedState: MutableState<Boolean>,
    private val progress: State<Float>,
    private val lastUpdate: MutableState<Long>,
    private val continueWatchingRepository: ContinueWatchingRepository,
    private val vodPlaybackRepository: VodPlaybackStateRepository,
    private val resumeState: MutableState<Any?>,
    private val localResumeRepository: LocalPlaybackResumeRepository,
) {
    /**
     * Returns at once when there is no session, so the first refresh comes only after a full
     * thirty-second wait. The null check runs again after each refresh, so a session cleared
     * during the wait still gets one last refresh before the loop ends. Cancelling the calling
     * coroutine stops the loop at the delay.
     */
    suspend fun run() {
        if (currentSession.value == null) {
            return
        }
        while (true) {
            kotlinx.coroutines.delay(30_000L)
            sessionState
                .refreshResumeState(
                    pollScope = pollScope,
                    positionState = positionState,
                    durationState = durationState,
                    pausedState = pausedState,
                    progress = progress,
                    lastUpdate = lastUpdate,
                    currentSession = currentSession,
                    continueWatchingRepository = continueWatchingRepository,
                    vodPlaybackRepository = vodPlaybackRepository,
                    resumeState = resumeState,
                    localResumeRepository = localResumeRepository,
                )
            if (currentSession.value == null) {
                return
            }
        }
    }
}
