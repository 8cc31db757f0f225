/*
 * Loads series details for the selected item and plays a selected item in a second player beside
 * an existing one. loadSeries stores the fetched SeriesInfo, or null, in seriesState, then moves
 * the item from selectedItem to openedItem. play reports progress through the PlaybackItem state
 * and keeps one secondary ExoPlayer in playerState for reuse.
 */
package app.ui2

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.LoadControlFactory
import app.player.PlayerController
import app.player.BufferProfile
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.SeriesInfo
import kotlin.coroutines.cancellation.CancellationException

/**
 * Загрузка информации о сериале и перестройка второго плеера сплит-экрана.
 */
class SeriesPlaybackCoroutine(
    private val context: Context,
    private val selectedItem: MutableState<ContentItem?>,
    private val repository: ContentRepository,
    private val config: AuthConfig,
    private val seriesState: MutableState<SeriesInfo?>,
    private val openedItem: MutableState<ContentItem?>,
) {

    suspend fun loadSeries() {
        val item = selectedItem.value ?: return
        // runCatching also catches coroutine cancellation, so the next line rethrows it. Other
        // failures become a null series.
        val result = runCatching { repository.loadSeriesInfo(item, config) }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        val series = result.getOrNull()
        // A null series shows a toast but doesn't end the method: seriesState is still set to null
        // and the later steps still run.
        if (series == null) {
            // Ошибка загрузки и пустой ответ показываются разными сообщениями
            val message = if (result.exceptionOrNull() != null) "Failed to load content info" else noDetails
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        seriesState.value = series
        // The seasons and episodes results are discarded and their failures ignored.
        runCatching { repository.loadSeriesSeasons(item.streamId, config) }
        runCatching { repository.loadSeriesEpisodes(item.streamId, config) }
        // After the suspending loads, a selection that moved to another item is left alone.
        if (selectedItem.value?.streamId == item.streamId) {
            selectedItem.value = null
            openedItem.value = item
        }
    }

    suspend fun play(
        resolveUri: suspend (ContentItem) -> Uri?,
        player: Player,
        side: MutableState<Side>,
        controller: PlayerController,
        mode: MutableIntState,
        item: MutableState<PlaybackItem?>,
        playerState: MutableState<ExoPlayer?>,
    ) {
        mode.intValue = 0
        val selected = selectedItem.value
        // With nothing selected, the secondary player is released and cleared, so the next play
        // builds a new one.
        if (selected == null) {
            item.value = PlaybackIdle
            playerState.value?.release()
            playerState.value = null
            return
        }
        item.value = PlaybackLoading
        val uri = resolveUri(selected)
        if (uri == null) {
            item.value = ErrorResult("Failed to build stream URL")
            return
        }
        // A player is created only when playerState holds none. It starts muted and is stored for
        // reuse.
        val secondary = playerState.value
            ?: controller.createPlayer(
                LoadControlFactory.createLoadControl(BufferProfile.LIVE_SECONDARY, controller.bufferSettings),
                handleFocus = false,
                retainFocus = false,
            ).also { 
                it.volume = 0f
                playerState.value = it 
            }
        secondary.setMediaItem(MediaItem.fromUri(uri))
        secondary.prepare()
        secondary.playWhenReady = true
        // Звук идёт только из плеера выбранной стороны
        if (side.value == Side.RIGHT) {
            // Side RIGHT gives player volume 0 and secondary volume 1; any other side gives the
            // reverse.
            player.volume = 0f
            secondary.volume = 1f
        } else {
            player.volume = 1f
            secondary.volume = 0f
        }
    }

    companion object {
        private const val noDetails = "No details available"
    }
}
