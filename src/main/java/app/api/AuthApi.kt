/*
 * Talks to a player_api.php service: it builds each request URL from the account's base URL,
 * username and password, runs the GET on the IO dispatcher, and reads listings and JSON replies
 * with a streaming JsonReader. Many public suspend functions hand a request-body object to
 * withContext through body; fetchMovieInfo and fetchLiveNowNext go through getJson, which turns
 * every failure into a Result. Full listings are cached per URL in a small access-ordered map,
 * each URL guarded by its own Mutex, and pages are cut from them. The companion holds the parsers:
 * generic JSON, list items, and episodes grouped by season and sorted.
 */
package app.api

import android.util.JsonReader
import android.util.JsonToken
import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentPage
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.LiveNowNextEpg
import dev.zenrara.kstream.content.LiveProgramInfo
import dev.zenrara.kstream.content.MovieInfo
import dev.zenrara.kstream.content.SeasonSummary
import dev.zenrara.kstream.content.SeriesInfo
import android.util.Base64
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * The Xtream client: every request is a GET of {baseUrl}/player_api.php with the account as
 * username and password and an optional action. The request bodies are the SuspendLambda classes
 * of this package; the functions here run them on the IO dispatcher.
 */
class AuthApi(
    @JvmField val httpClient: OkHttpClient,
) {
    /** Interactive requests and background requests share the injected client and its retries. */
    @JvmField val client: OkHttpClient = httpClient

    // Whole listings per URL; pages are slices of them.
    private val listCache = object : LinkedHashMap<String, List<ContentItem>>(16, 0.75f, true) {
        // The map is access-ordered: each get moves its URL to the end, and after each put the
        // least recently used listing is dropped once more than 8 are held. Because a get reorders
        // the map, reads take the same lock as writes.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<ContentItem>>?) = size > 8
    }
    /**
     * One Mutex per listing URL, created on first use and kept for the life of this object; the
     * map itself is guarded by synchronized(listLocks).
     */
    private val listLocks = HashMap<String, Mutex>()

    fun getClient(): OkHttpClient = client

    fun getRetryClient(): OkHttpClient = httpClient

    @JvmName("fetchAccount")
    suspend fun authenticate(config: AuthConfig): Result<Unit> =
        withContext(Dispatchers.IO, body<Result<Unit>>(AuthenticationCheck(this, config, null)))

    @JvmName("loadServices")
    suspend fun loadCategories(type: ContentType, auth: AuthConfig): Result<List<CategoryItem>> =
        withContext(Dispatchers.IO, body<Result<List<CategoryItem>>>(FetchCategories(this, type, auth, null)))

    @JvmName("fetchSeriesInfo")
    suspend fun fetchSeriesInfo(auth: AuthConfig, seriesId: String): Result<SeriesInfo> =
        withContext(Dispatchers.IO, body<Result<SeriesInfo>>(SeriesInfoFetcher(this, auth, seriesId, null)))

    /** Page [page] of a section's whole listing. */
    @JvmName("cacheSection")
    suspend fun fetchPage(section: MenuSection2, auth: AuthConfig, page: Int, pageSize: Int): Result<ContentPage> =
        SectionPageLoader(this, section, page, pageSize, auth).load()

    /**
     * Like fetchPage above and searchPage below, this calls the loader's load() directly, with no
     * withContext in this function; allowCache goes to StreamListLoader unchanged.
     */
    @JvmName("fetchPageItems")
    suspend fun fetchCategoryPage(
        type: ContentType,
        auth: AuthConfig,
        categoryId: String,
        page: Int,
        pageSize: Int,
        allowCache: Boolean,
    ): Result<ContentPage> = StreamListLoader(this, type, page, pageSize, auth, categoryId, allowCache).load()

    @JvmName("fetchSection")
    suspend fun searchPage(section: MenuSection2, auth: AuthConfig, query: String, page: Int, pageSize: Int): Result<ContentPage> =
        SearchPageLoader(this, section, page, pageSize, auth, query).load()

    /** The seasons of a series (get_series_info): one summary per season with episodes. */
    @JvmName("fetchData")
    suspend fun fetchSeriesSeasons(auth: AuthConfig, seriesId: String): Result<SeriesSeasonSummariesPayload> =
        withContext(Dispatchers.IO, body<Result<SeriesSeasonSummariesPayload>>(SeriesDetailsContinuation(this, auth, seriesId, null)))

    @JvmName("fetchProfile")
    suspend fun fetchSeasonCount(auth: AuthConfig, seriesId: String): Result<Int> =
        withContext(Dispatchers.IO, body<Result<Int>>(SeriesInfoContinuation(this, auth, seriesId, null)))

    /** The first [limit] episodes of a series, all seasons in order. */
    @JvmName("loadPageIndex")
    suspend fun fetchEpisodesPage(auth: AuthConfig, seriesId: String, limit: Int): Result<ContentPage> =
        withContext(Dispatchers.IO, body<Result<ContentPage>>(EpisodesPageFetcher(limit, this, auth, seriesId, null)))

    /** Episodes [start] to [start] + [limit] of one season. */
    @JvmName("fetchEpisodes")
    suspend fun fetchSeasonPage(auth: AuthConfig, seriesId: String, season: String, start: Int, limit: Int): Result<ContentPage> =
        withContext(Dispatchers.IO, body<Result<ContentPage>>(EpisodesRequest(this, auth, seriesId, season, start, limit, null)))

    /** Every episode of one season. */
    @JvmName("fetchEpisodeList")
    suspend fun fetchSeasonEpisodes(auth: AuthConfig, seriesId: String, season: String): Result<List<ContentItem>> =
        withContext(Dispatchers.IO, body<Result<List<ContentItem>>>(EpisodeListFetcher(this, auth, seriesId, season, null)))

    /** A section's whole listing in one streamed request. */
    @JvmName("syncSection")
    suspend fun fetchSectionItems(section: MenuSection2, auth: AuthConfig): Result<List<ContentItem>> =
        withContext(Dispatchers.IO, body<Result<List<ContentItem>>>(BulkFetchAction(this, section, auth, null)))

    /** get_vod_info: the movie's "info" object. */
    @JvmName("fetchStreams")
    suspend fun fetchMovieInfo(auth: AuthConfig, vodId: String): Result<MovieInfo> = getJson(auth, "get_vod_info", mapOf("vod_id" to vodId)) {
        // A reply that isn't an object, or has no "info" object, falls back to an empty
        // JSONObject, so every field below comes out null.
        val info = (parseJson(it) as? JSONObject)?.optJSONObject("info") ?: JSONObject()
        // Each field takes the first of its names whose value is non-blank and not the text
        // "null"; plot wins over description when both are set.
        fun text(vararg names: String) = readFirstField(this, info, *names)
        // video and audio may be null, and readFirstField then gives null. A height of "1080"
        // becomes "1080p"; a height of "0", a blank height or a missing one gives null.
        val video = info.optJSONObject("video")
        val audio = info.optJSONObject("audio")
        MovieInfo(
            description = text("plot", "description"),
            director = text("director"),
            releaseDate = text("releaseDate", "releasedate"),
            duration = text("duration", "episode_run_time"),
            genre = text("genre"),
            cast = text("cast", "actors"),
            rating = text("rating", "rating_5based"),
            videoResolution = video?.let { v -> normalizeValue(v.optString("height")).takeIf { it != null && it != "0" }?.let { it + "p" } },
            videoHdr = readFirstField(this, video, "color_transfer"),
            audioChannels = readFirstField(this, audio, "channels"),
        )
    }

    /** get_short_epg: the channel's next [limit] programmes, now first; titles are Base64. */
    @JvmName("storeSection")
    suspend fun fetchLiveNowNext(auth: AuthConfig, streamId: String, limit: Int): Result<LiveNowNextEpg?> =
        getJson(auth, "get_short_epg", mapOf("stream_id" to streamId, "limit" to limit.toString())) { reader ->
            val root = parseJson(reader)
            // Uses epg_listings when the root is an object holding it, otherwise the root itself,
            // so a bare array and an object keyed per programme are both read.
            val listings = (root as? JSONObject)?.opt("epg_listings") ?: root
            val entries = ArrayList<ParsedEntry>()
            // Skips any value that isn't an object and any programme whose title is blank or
            // decodes to blank.
            fun add(key: String?, json: Any?) {
                val program = json as? JSONObject ?: return
                val title = decodeBase64(program.optString("title")) ?: return
                // Prefers a seconds timestamp scaled to milliseconds ("1700000000" gives
                // 1700000000000). Otherwise it parses the text field as UTC while holding the
                // formatter's lock, because SimpleDateFormat keeps mutable state. Unparsable text
                // gives null.
                fun time(seconds: String, text: String) = program.optString(seconds).toLongOrNull()?.times(1000)
                    ?: normalizeValue(program.optString(text))?.let { runCatching { synchronized(EPG_TIME) { EPG_TIME.parse(it)?.time } }.getOrNull() }
                // The first argument is the entry's position in arrival order; the key is null for
                // array entries.
                entries += ParsedEntry(entries.size, key, LiveProgramInfo(title, time("start_timestamp", "start"), time("stop_timestamp", "end")))
            }
            when (listings) {
                is JSONArray -> for (i in 0 until listings.length()) add(null, listings.opt(i))
                is JSONObject -> listings.keys().forEach { key -> add(key, listings.opt(key)) }
            }
            // Drops programmes that ended at or before now; a programme with no end time is kept,
            // its end taken as Long.MAX_VALUE. The rest are ordered by three keys computed by
            // ResponseMapper built with 5, 7 and 8.
            val now = System.currentTimeMillis()
            val ordered = entries
                .filter { (it.program.endTimeMs ?: Long.MAX_VALUE) > now }
                .sortedWith(compareBy({ ResponseMapper(5)(it.key ?: "") as Int }, { ResponseMapper(7)(it) as Long }, { ResponseMapper(8)(it) as Int }))
            // The first in order is reported as now and the second, if any, as next; with nothing
            // left, the Result is a success holding null.
            if (ordered.isEmpty()) null else LiveNowNextEpg(ordered[0].program, ordered.getOrNull(1)?.program)
        }

    /**
     * Everything inside runCatching, from a bad URL to an HTTP error or a parse exception, becomes
     * a failed Result and is logged instead of being thrown to the caller.
     */
    private suspend fun <T> getJson(auth: AuthConfig, action: String, params: Map<String, String>, parse: (JsonReader) -> T): Result<T> =
        withContext(Dispatchers.IO) {
            runCatching {
                val url = buildUrl(this@AuthApi, auth, action, params) ?: throw IllegalArgumentException("Invalid service URL")
                client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("Request failed: " + response.code)
                    val body = response.body ?: throw IllegalStateException("Empty response")
                    // Both use blocks close on any exit, even when parse throws: the char stream
                    // here and the response around it.
                    body.charStream().use { parse(JsonReader(it)) }
                }
            }.onFailure { Timber.e(it, "API request failed") }
        }

    /**
     * A slice of the listing at [url]. The whole listing is fetched once and kept; a first page
     * without [interactive] fetches it afresh, later pages reuse it.
     */
    suspend fun fetchPage(
        client: OkHttpClient,
        url: String,
        offset: Int,
        limit: Int,
        mapper: (Any?) -> Any?,
        interactive: Boolean,
    ): ContentPage {
        // Getting or creating the mutex under the map lock gives every caller for one URL the same
        // Mutex.
        val holder = synchronized(listLocks) { listLocks.getOrPut(url) { Mutex() } }
        // The mutex is held across the network fetch, so a second caller for the same URL waits
        // and then finds the fresh listing in the cache; other URLs are not blocked.
        val items = holder.withLock {
            val cached = synchronized(listCache) { listCache[url] }
            // For example, offset 0 with interactive false fetches again even when a listing is
            // cached, while offset 40 reuses the cache whatever interactive is.
            if (cached != null && (interactive || offset > 0)) {
                cached
            } else {
                // If the fetch throws, the cache keeps its old entry and the exception leaves
                // withLock, which releases the mutex.
                withContext(Dispatchers.IO) { fetchList(client, url, mapper) }
                    .also { synchronized(listCache) { listCache[url] = it } }
            }
        }
        // Both bounds are clamped. With 95 items, offset 80 and limit 20 give items 80 to 94
        // flagged as the last page, and offset 120 gives an empty page, also flagged last.
        val from = offset.coerceIn(0, items.size)
        val to = (offset + limit).coerceIn(from, items.size)
        // toList copies the slice, so the page never shares the cached list.
        return ContentPage(items.subList(from, to).toList(), to >= items.size)
    }

    /**
     * This is the mapper parseList calls once per element: ResponseMapper built with 2 for live, 4
     * for series and 3 for every other section.
     */
    fun mapperFor(section: MenuSection2): (Any?) -> Any? = when (section) {
        MenuSection2.LIVE -> ResponseMapper(this, 2)
        MenuSection2.SERIES -> ResponseMapper(this, 4)
        else -> ResponseMapper(this, 3)
    }

    /**
     * A blocking call; fetchPage runs it on the IO dispatcher. A non-2xx code or a missing body
     * throws IOException.
     */
    @Throws(IOException::class)
    private fun fetchList(client: OkHttpClient, url: String, mapper: (Any?) -> Any?): List<ContentItem> {
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Request failed: " + response.code)
            val body = response.body ?: throw IOException("Empty response")
            // Returning from inside the nested use blocks still closes the reader and the
            // response.
            body.charStream().use { reader ->
                return parseList(JsonReader(reader), mapper)
            }
        }
    }

    companion object {
        @JvmField val defaults: List<Any> = emptyList()

        /** {baseUrl}/player_api.php?username=U&password=P[&action=A][&params]; null for a bad URL. */
        @JvmStatic
        fun buildUrl(api: AuthApi, auth: AuthConfig, action: String?, params: Map<String, String>): String? {
            var base = auth.baseUrl.trim().trimEnd('/')
            if (!base.startsWith("http://", ignoreCase = true) && !base.startsWith("https://", ignoreCase = true)) {
                base = "http://$base"
            }
            // A base that OkHttp can't parse yields null, which getJson turns into "Invalid
            // service URL".
            val builder = "$base/player_api.php".toHttpUrlOrNull()?.newBuilder() ?: return null
            // addQueryParameter percent-encodes its value, so a password containing & or spaces
            // stays a single parameter.
            builder.addQueryParameter("username", auth.username)
            builder.addQueryParameter("password", auth.password)
            // With a null action the URL carries only the account; params follow in the map's
            // iteration order.
            if (action != null) builder.addQueryParameter("action", action)
            params.forEach { (key, value) -> builder.addQueryParameter(key, value) }
            return builder.build().toString()
        }

        /** The listing action of a section (live, movies, anything else series). */
        @JvmStatic
        fun sectionPath(api: AuthApi, section: MenuSection2): String = when (section) {
            MenuSection2.LIVE -> "get_live_streams"
            MenuSection2.SERIES -> "get_series"
            else -> "get_vod_streams"
        }

        /**
         * string() reads the whole body into memory and closes it.
         */
        @JvmStatic
        fun readBody(api: AuthApi, body: ResponseBody, tag: String): String = body.string()

        /**
         * Each parsed item becomes a category, with its streamId as the category id and its title
         * as the name.
         */
        @JvmStatic
        fun parseCategories(api: AuthApi, reader: JsonReader, type: ContentType): List<CategoryItem> =
            parseList(reader, ResponseMapper(api, 0)).map { CategoryItem(it.streamId, it.title, type) }

        /** The items of a JSON array; anything other than an array gives none. */
        internal fun parseList(reader: JsonReader, mapper: (Any?) -> Any?): List<ContentItem> {
            // A reply that isn't an array, such as an error object, is skipped whole so the reader
            // stays in step, and it yields no items.
            if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                reader.skipValue()
                return emptyList()
            }
            val items = ArrayList<ContentItem>()
            reader.beginArray()
            // Each mapper call must consume exactly one array element; results that aren't
            // ContentItem are dropped and the loop goes on.
            while (reader.hasNext()) {
                (mapper(reader) as? ContentItem)?.let(items::add)
            }
            reader.endArray()
            return items
        }

        /** A string, number or boolean as text; null and anything else as null. */
        @JvmStatic
        fun readString(reader: JsonReader): String? = when (reader.peek()) {
            // Numbers come back as text, so numeric ids and ratings are handled like strings.
            JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            // A JSON null still has to be consumed before returning null; objects and arrays are
            // skipped whole.
            JsonToken.NULL -> { reader.nextNull(); null }
            else -> { reader.skipValue(); null }
        }

        /** A live channel of get_live_streams. */
        @JvmStatic
        fun readFlexibleText(reader: JsonReader): ContentItem? =
            readItem(reader, ContentType.LIVE, MenuSection2.LIVE, "live-")

        /** A movie of get_vod_streams. */
        @JvmStatic
        fun readFlexibleValue(reader: JsonReader): ContentItem? =
            readItem(reader, ContentType.MOVIES, MenuSection2.MOVIES, "movie-")

        /** A series of get_series. */
        @JvmStatic
        fun readFlexibleNumber(reader: JsonReader): ContentItem? =
            readItem(reader, ContentType.SERIES, MenuSection2.SERIES, "series-")

        /**
         * A non-object element is skipped and gives null, which parseList leaves out.
         */
        private fun readItem(reader: JsonReader, type: ContentType, section: MenuSection2, prefix: String): ContentItem? {
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue()
                return null
            }
            val fields = HashMap<String, String?>()
            reader.beginObject()
            while (reader.hasNext()) {
                // Every value is kept as text: nested objects and arrays read as null, and a
                // repeated name keeps its last value.
                fields[reader.nextName()] = readString(reader)
            }
            reader.endObject()
            // stream_id wins over series_id, and an element with neither is dropped. For example,
            // {"series_id": 7} with prefix "series-" gives id "series-7" and streamId "7".
            val id = normalizeValue(fields["stream_id"]) ?: normalizeValue(fields["series_id"]) ?: return null
            // A missing name falls back to the type's label, which is also used as the subtitle.
            return ContentItem(
                id = prefix + id,
                title = normalizeValue(fields["name"]) ?: type.label,
                subtitle = type.label,
                imageUrl = normalizeValue(fields["stream_icon"]) ?: normalizeValue(fields["cover"]),
                section = section,
                contentType = type,
                streamId = id,
                containerExtension = normalizeValue(fields["container_extension"]),
                description = firstNonBlank(fields["plot"], fields["description"]),
                duration = normalizeValue(fields["episode_run_time"]),
                rating = normalizeValue(fields["rating"]),
                categoryId = normalizeValue(fields["category_id"]),
            )
        }

        @JvmStatic
        fun firstNonBlank(vararg values: String?): String? = values.firstNotNullOfOrNull { normalizeValue(it) }

        /** Trimmed text; blank and the literal "null" become null. */
        @JvmStatic
        fun normalizeValue(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

        /**
         * A null object or an absent name gives null, since optString returns an empty string for
         * a missing key.
         */
        @JvmStatic
        fun readFirstField(api: AuthApi?, json: JSONObject?, vararg names: String): String? =
            firstNonBlank(*names.map { json?.optString(it) }.toTypedArray())

        /**
         * Shared across calls and not thread-safe, so each parse holds its lock; times are read as
         * UTC.
         */
        private val EPG_TIME = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }

        /** Base64 text (EPG titles and descriptions) decoded as UTF-8; text that isn't Base64 stays as it is. */
        internal fun decodeBase64(text: String?): String? = normalizeValue(text)?.let {
            // If decoding fails, the original text is kept; the result is trimmed, and an empty
            // one becomes null.
            runCatching { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) }.getOrDefault(it).trim().ifEmpty { null }
        }

        /** The listing action a section's bulk fetch streams. */
        @JvmStatic
        fun serviceUrl(api: AuthApi, section: MenuSection2): String? = sectionPath(api, section)

        @JvmStatic
        fun parseItems(api: AuthApi, reader: JsonReader, section: MenuSection2): List<ContentItem> =
            parseList(reader, api.mapperFor(section))

        /** Bytes read so far by a streamed request. */
        @JvmStatic
        fun reportProgress(api: AuthApi, id: String, bytes: Long) {
            // Logs only when bytes is an exact multiple of 1,048,576 (its low 20 bits are zero):
            // 2,097,152 logs, 2,097,153 does not.
            if (bytes and 0xFFFFF == 0L) Timber.v("%s: %d bytes", id, bytes)
        }

        /** Any JSON value: objects as JSONObject, arrays as JSONArray, numbers as text. */
        @JvmStatic
        fun parseJson(reader: JsonReader): Any? = when (reader.peek()) {
            // Recursive: nested objects and arrays become nested JSONObject and JSONArray values.
            JsonToken.BEGIN_OBJECT -> parseJsonObject(reader)
            JsonToken.BEGIN_ARRAY -> parseJsonList(reader)
            else -> readString(reader)
        }

        @JvmStatic
        fun parseJsonObject(reader: JsonReader): JSONObject? {
            if (reader.peek() != JsonToken.BEGIN_OBJECT) return null.also { reader.skipValue() }
            val json = JSONObject()
            reader.beginObject()
            // JSONObject.put with a null value removes the key, so a JSON null field ends up
            // absent, and optString later reads it as an empty string.
            while (reader.hasNext()) json.put(reader.nextName(), parseJson(reader))
            reader.endObject()
            return json
        }

        @JvmStatic
        fun parseJsonList(reader: JsonReader): JSONArray? {
            if (reader.peek() != JsonToken.BEGIN_ARRAY) return null.also { reader.skipValue() }
            val json = JSONArray()
            reader.beginArray()
            while (reader.hasNext()) json.put(parseJson(reader))
            reader.endArray()
            return json
        }

        /** get_series_info's "episodes": season label to its episodes (an object by season, or one list). */
        private fun seasons(root: JSONObject?): Map<String, List<JSONObject>> {
            // Insertion-ordered, so seasons keep the order in which they first appear.
            val result = LinkedHashMap<String, MutableList<JSONObject>>()
            fun add(label: String?, episode: Any?) {
                val json = episode as? JSONObject ?: return
                // An episode's own season field picks its group, then the container key, then "1".
                // An episode under key "2" with "season": "3" is grouped under "3".
                result.getOrPut(normalizeValue(json.optString("season")) ?: label ?: "1") { ArrayList() } += json
            }
            when (val episodes = root?.opt("episodes")) {
                is JSONObject -> episodes.keys().forEach { key ->
                    val list = episodes.optJSONArray(key)
                    // A key whose value isn't an array adds nothing.
                    for (i in 0 until (list?.length() ?: 0)) add(key, list!!.opt(i))
                }
                is JSONArray -> for (i in 0 until episodes.length()) {
                    val inner = episodes.opt(i)
                    // In the array form, nested arrays are flattened one level, and each episode
                    // uses its own season field or "1".
                    if (inner is JSONArray) for (j in 0 until inner.length()) add(null, inner.opt(j)) else add(null, inner)
                }
            }
            return result
        }

        private fun episode(seriesId: String, season: String, json: JSONObject, index: Int): EpisodeEntry {
            val info = json.optJSONObject("info")
            val details = EpisodeInfo(
                image = readFirstField(null, info, "movie_image", "cover_big"),
                duration = readFirstField(null, info, "duration"),
                rating = readFirstField(null, info, "rating"),
                plot = readFirstField(null, info, "plot"),
            )
            // A missing id falls back to series, season and position: "42-2-0" is the first
            // episode of season 2 of series 42. The position is the episode's place in its group
            // before sorting.
            val id = normalizeValue(json.optString("id")) ?: "$seriesId-$season-$index"
            // A missing episode_num uses the position plus one, so the first episode in a group
            // becomes "1".
            val number = normalizeValue(json.optString("episode_num")) ?: (index + 1).toString()
            val item = ContentItem(
                id = "episode-$id",
                title = normalizeValue(json.optString("title")) ?: "Episode $number",
                subtitle = "S$season E$number",
                imageUrl = details.image,
                section = MenuSection2.SERIES,
                contentType = ContentType.SERIES,
                streamId = id,
                containerExtension = normalizeValue(json.optString("container_extension")),
                description = details.plot,
                duration = details.duration,
                rating = details.rating,
                seasonLabel = season,
                episodeNumber = number,
                parentSeriesId = seriesId,
            )
            // A non-numeric season or episode number sorts as 0.
            return EpisodeEntry(item, season.toIntOrNull() ?: 0, number.toIntOrNull() ?: 0)
        }

        /** One season's episodes, by episode number then title. */
        private fun seasonEpisodes(root: JSONObject?, seriesId: String, season: String): List<ContentItem> =
            seasons(root).entries.firstOrNull { it.key == season || it.key.toIntOrNull()?.toString() == season.trim() }
                ?.let { (label, list) -> list.mapIndexed { i, json -> episode(seriesId, label, json, i) } }
                .orEmpty().sortedWith(EPISODE_ORDER).map { it.item }

        /** Season, then episode number, then title: the first commit's ChainedComparator over ItemComparator. */
        @Suppress("UNCHECKED_CAST")
        private val EPISODE_ORDER: Comparator<EpisodeEntry> =
            app.ui2.ChainedComparator(app.ui2.ChainedComparator(ItemComparator(1), 1), 2) as Comparator<EpisodeEntry>

        /** Every episode of the series, by season, episode number and title. */
        @JvmStatic
        fun parseEpisodes(api: AuthApi, reader: JsonReader, seriesId: String): List<ContentItem> =
            seasons(parseJsonObject(reader)).flatMap { (label, list) -> list.mapIndexed { i, json -> episode(seriesId, label, json, i) } }
                .sortedWith(EPISODE_ORDER).map { it.item }

        /** Episodes [start] to [start] + [limit] of [season]. */
        @JvmStatic
        fun parseEpisodes(api: AuthApi, reader: JsonReader, seriesId: String, season: String, start: Int, limit: Int): ContentPage {
            // The season matches its label exactly or as a number: a label "01" matches "1", but a
            // label "2" does not match "02". The slice is clamped: 10 episodes with start 8 and
            // limit 5 give episodes 8 and 9, flagged as the last page.
            val all = seasonEpisodes(parseJsonObject(reader), seriesId, season)
            val from = start.coerceIn(0, all.size)
            val to = (start + limit).coerceIn(from, all.size)
            return ContentPage(all.subList(from, to).toList(), to >= all.size)
        }

        /**
         * Uses the same season match as the paged form, without the slice.
         */
        @JvmStatic
        fun parseEpisodeList(api: AuthApi, reader: JsonReader, seriesId: String, season: String): List<ContentItem> =
            seasonEpisodes(parseJsonObject(reader), seriesId, season)

        /** Seasons with episodes, in the server's order; the count is that of the "seasons" list. */
        @JvmStatic
        fun parseSeriesDetails(api: AuthApi, reader: JsonReader): SeriesSeasonSummariesPayload {
            val root = parseJsonObject(reader)
            // One summary per season group with its episode count, in first-seen order.
            val summaries = seasons(root).map { (label, list) -> SeasonSummary(label, list.size) }
            // The second value is the length of the "seasons" array, or null when the reply has
            // none.
            return SeriesSeasonSummariesPayload(summaries, root?.optJSONArray("seasons")?.length())
        }

        /** The number of seasons: those listed, else those with episodes. */
        @JvmStatic
        fun parseSeasonCount(api: AuthApi, reader: JsonReader): Int {
            val root = parseJsonObject(reader)
            // An empty or missing "seasons" array falls back to the number of season groups, so []
            // with episodes in three groups gives 3.
            return root?.optJSONArray("seasons")?.length()?.takeIf { it > 0 } ?: seasons(root).size
        }
    }
}

/** A request body of this package (a SuspendLambda taking the scope) as a coroutine block. */
@Suppress("UNCHECKED_CAST")
internal fun <T> body(lambda: Any): suspend CoroutineScope.() -> T = lambda as suspend CoroutineScope.() -> T
