package app.actions

import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dev.zenrara.kstream.online.OnlinePlayerActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

/** Reads a film or episode page down to its player's HLS stream and subtitle tracks. */
class OnlineScraper {
    private val fetcher = SourceFetcher()

    suspend fun scrape(page: String): OnlineStream {
        val pageUrl = AddressValidator.validateTitleAddress(page)!!.toString()
        val doc = parseHtml(fetcher.fetchPage(pageUrl, System.getProperty("kstream.online.site", "https://aynenkanka.click") + "/", false), pageUrl)
        val player = AddressValidator.validatePlayerAddress(doc.selectFirst("iframe[src]")?.absUrl("src").orEmpty())!!.toString()
        val playerDoc = parseHtml(fetcher.fetchPage(player, pageUrl, true), player)
        val media = AddressValidator.validateMediaAddress(player.toHttpUrl().host, playerDoc.selectFirst("source[src]")?.absUrl("src").orEmpty())!!
        val subtitles = playerDoc.select("track[src]").mapTo(ArrayList()) {
            OnlineSubtitle(it.absUrl("src"), it.attr("srclang"), it.attr("label"))
        }
        return OnlineStream(media.toString(), player, doc.selectFirst("h1")?.text().orEmpty(), subtitles)
    }

    companion object {
        /** Shared client; it follows no redirects, so each hop is checked by the caller. */
        @JvmField
        val client: OkHttpClient = OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build()
    }
}

/** Network interceptor of the stream client: every hop, redirects included, stays on the player host. */
class StreamInterceptor(private val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        runCatching { AddressValidator.validatePlayerAddress(chain.request().url.toString()) }.getOrNull()
            ?: throw IOException("Unsupported media address.")
        return chain.proceed(chain.request())
    }
}

/** Hides the status once the stream plays; a playback error shows its text and the retry button. */
class PlayerListener(private val activity: OnlinePlayerActivity, private val player: ExoPlayer) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY && activity.player == player) activity.status.visibility = View.GONE
    }

    override fun onPlayerError(error: PlaybackException) {
        activity.status.text = error.message ?: "Couldn't play this stream."
        activity.status.visibility = View.VISIBLE
        activity.retry.visibility = View.VISIBLE
        activity.retry.requestFocus()
    }
}
