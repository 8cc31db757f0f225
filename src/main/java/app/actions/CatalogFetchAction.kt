/*
 * Fetches one page of an online catalogue and turns its HTML into an OnlinePage of titles, a
 * next-page flag and filter facets. As a suspend function object it can be launched on a coroutine
 * scope, and invoke just runs fetchCatalog. The request URL is built from the page number, query,
 * series flag and an allowed set of filters. client.fetchPage downloads the page, and parseHtml
 * turns it into a document that the card, pagination and select parsing read in turn.
 */
package app.actions

import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl

class CatalogFetchAction(
    private val page: Int,
    private val query: String,
    private val seriesOnly: Boolean,
    private val client: CatalogClient,
    private val filters: Map<String, String>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> OnlinePage {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fetchCatalog()

    suspend fun fetchCatalog(): OnlinePage {
        // Rejects page numbers outside 1 to 10000 and queries longer than 200 characters with
        // IllegalArgumentException before any network call.
        require(page in 1..10_000)
        require(query.length <= 200)
        // A blank query picks a listing path based on seriesOnly. Any other query uses the search
        // path and sends the series choice as the tip parameter instead.
        val catalogPath = if (query.isBlank()) {
            if (seriesOnly) "/diziler" else "/filmler"
        } else {
            "/ara"
        }
        // The base site comes from a system property, with a built-in default when the property is
        // not set.
        val builder = System.getProperty("kstream.online.site", "https://aynenkanka.click").plus(catalogPath).toHttpUrl().newBuilder()
            .addQueryParameter("page", page.toString())
        if (query.isNotBlank()) {
            builder.addQueryParameter("q", query.trim())
            builder.addQueryParameter("tip", if (seriesOnly) "dizi" else "film")
        }
        for ((name, value) in filters) {
            // Only five filter names are forwarded, and empty values are skipped. A value longer
            // than 80 characters fails with IllegalArgumentException rather than being truncated.
            if (name !in setOf("tur", "platform", "ulke", "yil", "sirala") || value.isEmpty()) continue
            require(value.length <= 80)
            builder.addQueryParameter(name, value)
        }
        val listingUrl = builder.build().toString()
        val html = client.fetchPage(listingUrl, System.getProperty("kstream.online.site", "https://aynenkanka.click") + "/", false)
        val doc = parseHtml(html, listingUrl)
        // Drops cards whose link cannot be resolved or whose title is blank, while a poster that
        // cannot be resolved becomes an empty string. The results are deduplicated by URL and
        // capped at 48.
        val webItems = doc.select("a.card[href]").mapNotNull { card ->
            val itemUrl = runCatching { UrlCodec.resolvePageUrl(card.attr("href")).toString() }.getOrNull()
                ?: return@mapNotNull null
            val title = card.selectFirst(".card-title")?.text().orEmpty().take(200)
            if (title.isBlank()) return@mapNotNull null
            OnlineTitle(
                url = itemUrl,
                title = title,
                poster = card.selectFirst("img")?.attr("src").orEmpty().let { src ->
                    runCatching { UrlCodec.resolveUrl(src).toString() }.getOrDefault("")
                },
                summary = card.selectFirst(".card-meta")?.text().orEmpty().take(200),
                series = "/dizi/" in itemUrl.toHttpUrl().encodedPath,
            )
        }
            .distinctBy { it.url }
            .take(48)
        // A next page exists when any link resolves to the listing's own path with a page
        // parameter of page + 1. For example, on page 3 a link with page=4 sets the flag.
        val hasNextPage = doc.select("a[href]").any { link ->
            val parsed = runCatching { UrlCodec.resolveUrl(link.attr("href")) }.getOrNull()
            parsed != null &&
                parsed.encodedPath == listingUrl.toHttpUrl().encodedPath &&
                parsed.queryParameter("page")?.toIntOrNull() == page + 1
        }
        // No items counts as an error only when the page also lacks a search form, so a search
        // with no hits still returns an empty page.
        if (webItems.isEmpty() && doc.select("form[action*=ara]").isEmpty()) {
            throw IOException("The source did not return its catalogue. Try again later.")
        }
        val mapOf = mapOf(
            "tur" to "Genre",
            "platform" to "Platform",
            "ulke" to "Country",
            "yil" to "Year",
            "sirala" to "Sort order",
        )
        // Builds one facet for each of the five filter names that has a matching select in the
        // page. Each facet keeps at most 200 options, and repeated values keep only their first
        // option.
        val webFilters = mapOf.mapNotNull { (name, title) ->
            val options = doc.selectFirst("select[name=$name]")?.select("option") ?: return@mapNotNull null
            val choices = options.take(200).map { option ->
                val value = option.attr("value").take(80)
                val label = when {
                    // An empty value is the no-filter choice, with its own label for sorting.
                    // Known sort values get fixed English labels, and all other options keep their
                    // page text, cut to 100 characters.
                    value.isEmpty() -> if (name == "sirala") "Recommended" else "All"
                    name != "sirala" -> option.text()
                    else -> when (value) {
                        "alfabe" -> "Title A–Z"
                        "populer" -> "Popularity"
                        "puan" -> "Highest rated"
                        "yeni" -> "Newest"
                        else -> option.text()
                    }
                }.take(100)
                OnlineChoice(value, label)
            }.distinctBy(OnlineChoice::value)
            OnlineFacet(name, title, choices)
        }
        // Items, the next-page flag and the facets are returned together, with the facets copied
        // into an ArrayList.
        return OnlinePage(webItems, hasNextPage, ArrayList(webFilters))
    }

}
