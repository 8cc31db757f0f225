/*
 * Runs one deferred subtitle load: after an optional fixed pause, it hands the stored cache entry
 * and its settings to loadSubtitleTrack.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.player.PlayerController
import kotlinx.coroutines.delay

/**
 * Applies [retryCachedContent] through [loadSubtitleTrack].
 *
 * Any [playbackPosition] other than 0 waits 700 ms first.
 */
internal class SubtitleRetryLoader(
    private val playbackPosition: Int,
    private val retryCachedContent: ActiveSubtitle,
    private val retryDelayMs: Long,
    private val subtitleLauncher: PlayerController,
    private val subtitleFileName: String,
    private val context: Context,
    private val showLogDialog: MutableState<ActiveSubtitle?>,
    private val playbackPositionMs: MutableLongState,
    private val dialogPositionMs: (PlaybackSubtitleState?) -> Unit
) {
    suspend operator fun invoke() {
        // The pause depends only on the playbackPosition constructor value, not on retryDelayMs. A
        // playbackPosition of 0 loads at once.
        if (playbackPosition != 0) delay(700L)
        // retryDelayMs is passed as positionMs and playbackPositionMs as lastPosition. The load
        // therefore uses the constructor values, not a freshly read position.
        loadSubtitleTrack(
            subtitleController = subtitleLauncher,
            streamId = subtitleFileName,
            context = context,
            showLogDialog = showLogDialog,
            lastPosition = playbackPositionMs,
            onLogged = dialogPositionMs,
            cacheItem = retryCachedContent,
            positionMs = retryDelayMs,
        )
    }
}
