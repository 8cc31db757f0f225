package app.actions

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
