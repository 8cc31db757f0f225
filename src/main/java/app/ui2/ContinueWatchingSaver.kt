/*
 * Records or clears playback progress for one content item in two stores. When positionMs is true,
 * progress goes first to the continue-watching repository, then to the VOD playback-state
 * repository under contentKey2 of the item, and both calls get the same controller and
 * milliseconds values and subtitle fields. When it is false, the VOD entry is removed, and the
 * continue-watching entry is removed only if durationMs is also false.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.VodPlaybackStateRepository

/**
 * Saves the watch progress of [double] to the continue-watching and VOD playback-state
 * stores, or removes its entries when [positionMs] is false.
 */
internal class ContinueWatchingSaver(private val positionMs: Boolean,
                                     val durationMs: Boolean,
                                     val initialPosition: ContinueWatchingRepository,
                                     val pixelRatio: AuthConfig,
                                     private val double: ContentItem,
                                     val `object`: VodPlaybackStateRepository,
                                     val controller: Long,
                                     val milliseconds: Long,
                                     private val initializeCompose: SubtitleTrackInfo?,
                                     val playerView: MutableState<ContentItem?>) {

    suspend fun save() {
        if (positionMs) {
            // Only series items pass the episode held in playerView; any other content type sends
            // null, so a movie never records an episode.
            val selectedEpisode = if (double.contentType == ContentType.SERIES) {
                playerView.value
            } else {
                null
            }
            val seriesSeason = initializeCompose
            val globalPosition = seriesSeason?.fileName
            val selectedSeason = seriesSeason?.language
            val selectedSpeed = seriesSeason?.label
            // With no subtitle track every subtitle field is null and the offset falls back to 0.
            val totalDuration = seriesSeason?.offsetMs ?: 0L
            initialPosition.updateProgress(
                pixelRatio,
                double,
                controller,
                milliseconds,
                selectedEpisode,
                globalPosition,
                selectedSeason,
                selectedSpeed,
                totalDuration
            )
        } else {
            // A true durationMs keeps the continue-watching entry, while the VOD entry below is
            // still removed.
            if (!durationMs) {
                initialPosition.removeEntry(pixelRatio, double)
            }
            `object`.removeEntry(pixelRatio, contentKey2(double))
            // Returning here means a removal is never followed by the VOD progress write below.
            return
        }
        val contentKey = contentKey2(double)
        val title = double.title
        val selectedLanguage = initializeCompose
        val languageName = selectedLanguage?.fileName
        val subtitleUrl = selectedLanguage?.language
        val afterDisplay = selectedLanguage?.label
        val toSubtitlePickerState = selectedLanguage?.offsetMs ?: 0L
        `object`.updateProgress(
            pixelRatio,
            contentKey,
            title,
            controller,
            milliseconds,
            languageName,
            subtitleUrl,
            afterDisplay,
            toSubtitlePickerState
        )
    }
}
