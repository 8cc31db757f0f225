package app.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException

typealias CatalogClient = SourceFetcher

/** Parses a fetched page; links resolve against baseUrl. */
fun parseHtml(html: String, baseUrl: String): Document = Jsoup.parse(html, baseUrl)

/** Site links: resolved against the site, title links also checked as title addresses. */
object UrlCodec {
    fun resolveUrl(href: String): HttpUrl =
        System.getProperty("kstream.online.site", "https://aynenkanka.click").toHttpUrl().resolve(href)
            ?: throw IllegalArgumentException("Invalid source address.")

    fun resolvePageUrl(href: String): HttpUrl = AddressValidator.validateTitleAddress(resolveUrl(href).toString())!!
}

/** Fetches the catalogue site's pages and reads title details and seasons from them. */
class SourceFetcher {
    /** One request, redirects not followed. */
    suspend fun fetchSource(url: String, referer: String, player: Boolean): SourceResponse = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).header("Referer", referer).build()
        OnlineScraper.client.newCall(request).execute().use { SourceResponse(it.code, it.header("Location"), it.body!!.string()) }
    }

    /**
     * The page body. Up to five redirects are followed, each checked against the site (or, with
     * player set, the player host); any other status than 200 fails without a message, so each
     * caller shows its own.
     */
    suspend fun fetchPage(url: String, referer: String, player: Boolean): String {
        var address = url
        repeat(6) {
            val response = fetchSource(address, referer, player)
            val location = response.location
            if (response.code == 200) return response.body
            if (response.code !in 300..399 || location == null) throw IOException()
            val target = address.toHttpUrl().resolve(location)?.toString() ?: throw IOException()
            address = (if (player) AddressValidator.validatePlayerAddress(target) else AddressValidator.validateSourceAddress(target))?.toString() ?: throw IOException()
        }
        throw IOException()
    }

    suspend fun fetchDetails(url: String): OnlineDetail = readDetail(url)

    suspend fun fetchSeasonWithEpisodes(url: String, season: Int): OnlineDetail =
        readDetail(url.toHttpUrl().newBuilder().setQueryParameter("sezon", season.toString()).build().toString())

    /** Title, summary, the episode links of the shown season and the season numbers offered. */
    private suspend fun readDetail(url: String): OnlineDetail {
        val page = AddressValidator.validateTitleAddress(url)!!.toString()
        val doc = parseHtml(fetchPage(page, System.getProperty("kstream.online.site", "https://aynenkanka.click") + "/", false), page)
        val links = doc.select("a[href]")
        val episodes = links.mapNotNull { link ->
            val address = runCatching { UrlCodec.resolvePageUrl(link.attr("href")) }.getOrNull() ?: return@mapNotNull null
            val match = AddressValidator.episodePattern.matchEntire(address.encodedPath) ?: return@mapNotNull null
            OnlineEpisode(match.groupValues[1].toInt(), match.groupValues[2].toInt(), address.toString(), link.text().take(200))
        }.distinctBy { it.url }
        val seasons = links.mapNotNull {
            runCatching { UrlCodec.resolveUrl(it.attr("href")).queryParameter("sezon")?.toInt() }.getOrNull()
        }.distinct().sorted()
        return OnlineDetail(doc.selectFirst("h1")?.text().orEmpty(), doc.selectFirst(".summary")?.text().orEmpty(), episodes, seasons)
    }
}
