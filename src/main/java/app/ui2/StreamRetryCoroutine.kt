/*
 * Retries a stalled stream by starting it again on a secondary player. It acts only while an item
 * is selected, playback is on and the stream status is loading. It gives up with an error after
 * ten retries. After a backoff it rechecks that the status is still loading and the same item is
 * selected, then builds the URL. It reuses or creates the secondary player, which is kept in
 * playerRef.
 */
package app.ui2

import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.BufferProfile
import app.player.LoadControlFactory
import app.player.PlayerController
import dev.zenrara.kstream.content.ContentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StreamRetryCoroutine(
    private val urlBuilder: suspend (ContentItem) -> Uri?,
    private val playerFactory: PlayerController,
    private val player: Player,
    private val selectedState: MutableState<*>,
    private val playingState: MutableState<*>,
    private val streamState: MutableState<StreamStatus>,
    private val retryCounter: MutableIntState,
    private val playerRef: MutableState<ExoPlayer?>,
    private val sideState: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val item = selectedState.value as ContentItem? ?: return
        if (!(playingState.value as Boolean)) return
        if (streamState.value !is LoadingState) return

        val currentRetry = retryCounter.intValue
        // Checked before the increment, so the tenth retry runs with currentRetry 9 and the next
        // call reports the error.
        if (currentRetry >= 10) {
            streamState.value = ErrorResult("Stream unavailable after 10 retries")
            return
        }

        // Counted before the delay, so an attempt dropped after waiting still uses up a retry.
        retryCounter.intValue = currentRetry + 1
        delay(CategorySelector.backoffDelay(currentRetry))

        // If the stream recovered or another item was selected during the delay, this attempt is
        // dropped.
        if (streamState.value !is LoadingState || selectedState.value != item) return

        val uri = urlBuilder(item)
        if (uri == null) {
            streamState.value = ErrorResult("Failed to build stream URL")
            return
        }

        // Created once with the LIVE_SECONDARY buffer profile and stored in playerRef, so later
        // retries reuse it.
        val secondary = playerRef.value ?: playerFactory
            .createPlayer(LoadControlFactory.createLoadControl(BufferProfile.LIVE_SECONDARY, playerFactory.bufferSettings), false, false)
            .apply {
                volume = 0.0f
                playerRef.value = this
            }

        secondary.setMediaItem(MediaItem.fromUri(uri))
        secondary.prepare()
        secondary.setPlayWhenReady(true)

        // On the right side the main player is muted and the secondary takes the sound; otherwise
        // the secondary stays silent.
        if (sideState.value == Side.RIGHT) {
            player.volume = 0.0f
            secondary.volume = 1.0f
        } else {
            secondary.volume = 0.0f
        }
    }
}
