package app.api

import android.util.JsonReader
import android.util.JsonToken
import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentPage
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.SeriesInfo
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONObject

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
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<ContentItem>>?) = size > 8
    }
    private val listLocks = HashMap<String, Mutex>()

    fun getClient(): OkHttpClient = client

    fun getRetryClient(): OkHttpClient = httpClient

    suspend fun authenticate(config: AuthConfig): Result<Unit> =
        withContext(Dispatchers.IO, body<Result<Unit>>(AuthenticationCheck(this, config, null)))

    suspend fun loadCategories(type: ContentType, auth: AuthConfig): Result<List<CategoryItem>> =
        withContext(Dispatchers.IO, body<Result<List<CategoryItem>>>(FetchCategories(this, type, auth, null)))

    @JvmName("fetchSeriesInfo")
    suspend fun fetchSeriesInfo(auth: AuthConfig, seriesId: String): Result<SeriesInfo> =
        withContext(Dispatchers.IO, body<Result<SeriesInfo>>(SeriesInfoFetcher(this, auth, seriesId, null)))

    /** Page [page] of a section's whole listing. */
    suspend fun fetchPage(section: MenuSection2, auth: AuthConfig, page: Int, pageSize: Int): Result<ContentPage> =
        SectionPageLoader(this, section, page, pageSize, auth).load()

    suspend fun fetchCategoryPage(
        type: ContentType,
        auth: AuthConfig,
        categoryId: String,
        page: Int,
        pageSize: Int,
        allowCache: Boolean,
    ): Result<ContentPage> = StreamListLoader(this, type, page, pageSize, auth, categoryId, allowCache).load()

    suspend fun searchPage(section: MenuSection2, auth: AuthConfig, query: String, page: Int, pageSize: Int): Result<ContentPage> =
        SearchPageLoader(this, section, page, pageSize, auth, query).load()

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
        val holder = synchronized(listLocks) { listLocks.getOrPut(url) { Mutex() } }
        val items = holder.withLock {
            val cached = synchronized(listCache) { listCache[url] }
            if (cached != null && (interactive || offset > 0)) {
                cached
            } else {
                withContext(Dispatchers.IO) { fetchList(client, url, mapper) }
                    .also { synchronized(listCache) { listCache[url] = it } }
            }
        }
        val from = offset.coerceIn(0, items.size)
        val to = (offset + limit).coerceIn(from, items.size)
        return ContentPage(items.subList(from, to).toList(), to >= items.size)
    }

    fun mapperFor(section: MenuSection2): (Any?) -> Any? = when (section) {
        MenuSection2.LIVE -> ResponseMapper(this, 2)
        MenuSection2.SERIES -> ResponseMapper(this, 4)
        else -> ResponseMapper(this, 3)
    }

    @Throws(IOException::class)
    private fun fetchList(client: OkHttpClient, url: String, mapper: (Any?) -> Any?): List<ContentItem> {
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Request failed: " + response.code)
            val body = response.body ?: throw IOException("Empty response")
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
            val builder = "$base/player_api.php".toHttpUrlOrNull()?.newBuilder() ?: return null
            builder.addQueryParameter("username", auth.username)
            builder.addQueryParameter("password", auth.password)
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

        @JvmStatic
        fun readBody(api: AuthApi, body: ResponseBody, tag: String): String = body.string()

        @JvmStatic
        fun parseCategories(api: AuthApi, reader: JsonReader, type: ContentType): List<CategoryItem> =
            parseList(reader, ResponseMapper(api, 0)).map { CategoryItem(it.streamId, it.title, type) }

        /** The items of a JSON array; anything other than an array gives none. */
        internal fun parseList(reader: JsonReader, mapper: (Any?) -> Any?): List<ContentItem> {
            if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                reader.skipValue()
                return emptyList()
            }
            val items = ArrayList<ContentItem>()
            reader.beginArray()
            while (reader.hasNext()) {
                (mapper(reader) as? ContentItem)?.let(items::add)
            }
            reader.endArray()
            return items
        }

        /** A string, number or boolean as text; null and anything else as null. */
        @JvmStatic
        fun readString(reader: JsonReader): String? = when (reader.peek()) {
            JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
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

        private fun readItem(reader: JsonReader, type: ContentType, section: MenuSection2, prefix: String): ContentItem? {
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue()
                return null
            }
            val fields = HashMap<String, String?>()
            reader.beginObject()
            while (reader.hasNext()) {
                fields[reader.nextName()] = readString(reader)
            }
            reader.endObject()
            val id = normalizeValue(fields["stream_id"]) ?: normalizeValue(fields["series_id"]) ?: return null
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

        @JvmStatic
        fun readFirstField(api: AuthApi, json: JSONObject?, vararg names: String): String? =
            firstNonBlank(*names.map { json?.optString(it) }.toTypedArray())
    }
}

/** A request body of this package (a SuspendLambda taking the scope) as a coroutine block. */
@Suppress("UNCHECKED_CAST")
internal fun <T> body(lambda: Any): suspend CoroutineScope.() -> T = lambda as suspend CoroutineScope.() -> T
