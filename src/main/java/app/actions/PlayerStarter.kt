/*
 * Opens an online stream in the player activity. start() first scrapes the page named in the
 * intent off the main thread and reads a settings snapshot. It then builds an HLS media item with
 * side-loaded subtitles and an ExoPlayer whose requests carry the stream's Referer. The player is
 * attached to the activity and prepared at the saved position. Any failure other than cancellation
 * is shown on the activity's status text and retry button, so start() can simply be called again.
 */
package app.actions

import android.net.Uri
import android.view.View
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import dev.zenrara.kstream.online.OnlinePlayerActivity
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.settings.applySubtitleAppearanceSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class PlayerStarter(private val activity: OnlinePlayerActivity) {
    /**
     * Cancellation is rethrown so the coroutine actually stops. Every other exception ends in the
     * error UI instead of propagating.
     */
    suspend fun start() = try {
        // A missing "page" extra becomes an empty string and is still passed to the scraper.
        val page = activity.intent.getStringExtra("page").orEmpty()
        val scraper = activity.scraper
        // Runs on the IO dispatcher because scraping does network work.
        val stream = withContext(Dispatchers.IO) { scraper.scrape(page) }
        // first() takes the current settings once. Later changes to settings do not reach this
        // player.
        val settings = SettingsRepository(activity.applicationContext).settings.first()
        // Sent with every request through the data source's default properties, so segment and
        // subtitle fetches carry it too.
        val headers = mapOf("Referer" to stream.referer)
        val media = MediaItem.Builder()
            .setUri(stream.url).setMimeType(MimeTypes.APPLICATION_M3U8)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(activity.intent.getStringExtra("title") ?: stream.title)
                    .build(),
            )
            .setSubtitleConfigurations(stream.subtitles.map {
                // Each scraped subtitle becomes a side-loaded WebVTT track with its language and
                // label.
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(it.url))
                    .setMimeType(MimeTypes.TEXT_VTT).setLanguage(it.language).setLabel(it.label).build()
            }).build()
        // The player's client follows redirects on top of the shared scraper client.
        val client = OnlineScraper.client.newBuilder()
            .followRedirects(true)
            .addNetworkInterceptor(StreamInterceptor(0))
            .build()
        val dataSource = OkHttpDataSource.Factory(client)
            .setUserAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/151.0.0.0 Safari/537.36")
            .setDefaultRequestProperties(headers)
        // Buffering targets 15 to 45 seconds, starts playback after 1.5 seconds, and restarts
        // after a stall at 3 seconds. Because time is not prioritized, the 32 MiB (33,554,432
        // bytes) target can stop buffering before the time targets are met.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(15_000, 45_000, 1_500, 3_000).setTargetBufferBytes(32 * 1024 * 1024)
            .setPrioritizeTimeOverSizeThresholds(false).build()
        val player = ExoPlayer.Builder(activity)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSource)).setLoadControl(loadControl)
            .setSeekBackIncrementMs(10_000).setSeekForwardIncrementMs(10_000).build()
        // Stored on the activity so it can reach this player later.
        activity.player = player; activity.view.player = player
        // Passing true lets the player manage audio focus.
        player.setAudioAttributes(AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), true)
        // Playback pauses when audio becomes noisy, such as when headphones are unplugged.
        player.setHandleAudioBecomingNoisy(true)
        // Starts from the activity's saved track parameters if it has any, and always drops
        // explicit track overrides.
        player.trackSelectionParameters = (activity.trackParams ?: player.trackSelectionParameters)
            .buildUpon().clearOverrides().apply {
                // The flag is cleared after use, so on later starts the saved parameters are kept
                // and these preferences are not applied again.
                if (activity.showControls) {
                    setPreferredAudioLanguage("tr")
                    setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !settings.subtitlesEnabled)
                    activity.showControls = false
                }
            }.build()
        // The appearance from settings is applied only if the view has a subtitle view.
        activity.view.subtitleView?.let { applySubtitleAppearanceSettings(it, settings.subtitleAppearance) }
        player.addListener(PlayerListener(activity, player))
        // Seeking before prepare() makes loading begin at the saved position instead of the start.
        player.setMediaItem(media); player.seekTo(activity.savedPosition); player.prepare()
        // The view takes focus so remote keys go to the player controls.
        player.playWhenReady = activity.savedPlayWhenReady; activity.view.requestFocus()
    } catch (error: CancellationException) { throw error } catch (error: Exception) {
        // A fallback text is used when the exception has no message.
        activity.status.text = error.message ?: "Couldn't open this stream."
        // The retry button is shown and given focus so it can be pressed right away with the
        // remote.
        activity.retry.visibility = View.VISIBLE; activity.retry.requestFocus()
    }
}
