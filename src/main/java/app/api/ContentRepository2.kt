/*
 * Wraps a subtitle search and download HTTP API behind suspend functions that each switch to
 * Dispatchers.IO and return a Result. Search and download both go through call, which builds the
 * URL from baseUrl, sets the key and agent headers, posts JSON only when a body is given, and
 * throws OpenSubtitlesException with the HTTP code and the text that extractErrorMessage pulls
 * from the error body. runCatching turns that exception, and any JSON parse failure, into a failed
 * Result. Search replies become SubtitleSearchResult lists and download replies become a link with
 * a file name, while requestText hands its work to SubtitleDownloadAction.
 */
package app.api

import java.net.URLEncoder
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Runs text requests on [Dispatchers.IO] through [client].
 */
class ContentRepository2(@JvmField val client: OkHttpClient) {

    /**
     * Returns the `message` field of a JSON error [body], or its `error` field when `message` is blank.
     * Returns null for a blank or non-JSON body, or when neither field has text.
     */
    fun extractErrorMessage(body: String): String? {
        // A blank body returns early, so JSONObject never has to parse empty text.
        if (body.isBlank()) return null
        // Text that is not JSON makes JSONObject throw; runCatching turns that into null instead
        // of an exception.
        return runCatching {
            val obj = JSONObject(body)
            // optString gives "" for a missing key, so {"message":"","error":"Forbidden"} yields
            // "Forbidden". If both are blank the "" is dropped by the takeIf below.
            obj.optString("message").ifBlank { obj.optString("error") }
        }.getOrNull()?.takeIf { it.isNotBlank() }
    }

    @JvmName("requestText")
    suspend fun requestText(userAgent: String, url: String): Result<ByteArray> = withContext(Dispatchers.IO) {
        // Passes this repository, the agent, the URL and null to SubtitleDownloadAction, and
        // returns whatever its invokeSuspend produces as the Result.
        SubtitleDownloadAction(this@ContentRepository2, userAgent, url, null).invokeSuspend(Unit) as Result<ByteArray>
    }

    @JvmName("requestWithTimestamp")
    suspend fun requestWithTimestamp(apiKey: String, userAgent: String, fileId: Long): Result<SubtitleDownloadResult> = withContext(Dispatchers.IO) {
        // The JSON body {"file_id":<fileId>} makes call send a POST; an HTTP error or a reply
        // without "link" becomes a failed Result.
        runCatching { parseDownloadLink(call(apiKey, userAgent, "download", JSONObject().put("file_id", fileId).toString())) }
    }

    @JvmName("requestFiltered")
    suspend fun requestFiltered(apiKey: String, userAgent: String, query: String, season: Int?, episode: Int?, languages: List<String>?): Result<List<SubtitleSearchResult>> = withContext(Dispatchers.IO) {
        // No body is given, so the search goes out as a GET with its filters in the query string.
        runCatching { parseSearchResults(call(apiKey, userAgent, searchPath(query, season, episode, languages), null)) }
    }

    /** Sends a request to the subtitle service with the API key and user agent headers; a non-2xx reply throws. */
    private fun call(apiKey: String, userAgent: String, path: String, jsonBody: String?): String {
        // A blank agent falls back to "k-stream", which is sent in both User-Agent and
        // X-User-Agent.
        val agent = userAgent.ifBlank { "k-stream" }
        // trimEnd('/') stops a double slash when the configured base ends in '/', e.g. ".../v1/" +
        // "download" gives ".../v1/download".
        val builder = Request.Builder().url(baseUrl().trimEnd('/') + "/" + path)
            .header("Api-Key", apiKey).header("User-Agent", agent).header("X-User-Agent", agent)
            .header("Accept", "application/json")
        // Without a body the builder keeps its default GET method.
        if (jsonBody != null) builder.post(jsonBody.toRequestBody("application/json".toMediaType()))
        // use closes the response on every path, including the throw below.
        client.newCall(builder.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            // The body is read before the status check so the error text can go into the
            // exception, e.g. a 401 with {"message":"x"} throws with code 401 and message "x".
            if (!response.isSuccessful) throw OpenSubtitlesException(response.code, extractErrorMessage(text))
            return text
        }
    }

    companion object {
        const val BASE_URL = "https://api.opensubtitles.com/api/v1"

        /** The subtitle service's base URL: the system property kstream.subtitles.url, else [BASE_URL]. */
        @JvmStatic
        fun baseUrl(): String = System.getProperty("kstream.subtitles.url", BASE_URL)

        /**
         * Static bridge that just calls the instance method on owner.
         */
        @JvmStatic
        fun extractErrorMessage(owner: ContentRepository2, body: String): String? = owner.extractErrorMessage(body)

        /**
         * Only the query is trimmed and URL-encoded, and season and episode are added only when
         * non-null. For example " Dark ", season 1, no episode and [en, de] give
         * "subtitles?query=Dark&season_number=1&languages=en,de".
         */
        private fun searchPath(query: String, season: Int?, episode: Int?, languages: List<String>?): String {
            val params = buildList {
                add("query=" + URLEncoder.encode(query.trim(), "UTF-8"))
                if (season != null) add("season_number=$season")
                if (episode != null) add("episode_number=$episode")
                if (!languages.isNullOrEmpty()) add("languages=" + languages.joinToString(","))
            }
            return "subtitles?" + params.joinToString("&")
        }

        /** data[].attributes: one result per entry with a file, most downloaded first. */
        private fun parseSearchResults(body: String): List<SubtitleSearchResult> {
            // A reply without a "data" array yields an empty list rather than an error.
            val data = JSONObject(body).optJSONArray("data") ?: JSONArray()
            return (0 until data.length()).mapNotNull { i ->
                val entry = data.getJSONObject(i)
                val attributes = entry.optJSONObject("attributes") ?: return@mapNotNull null
                // Only the first file of each entry is used, and entries with no attributes or no
                // files are dropped.
                val file = attributes.optJSONArray("files")?.optJSONObject(0) ?: return@mapNotNull null
                val language = attributes.optString("language")
                // The language code is shown by its English name, e.g. "de" becomes "German",
                // falling back to the raw code when none is found. The release falls back to the
                // file name, and fps and ratings default to 0.0.
                SubtitleSearchResult(
                    entry.optString("id"), file.optLong("file_id"), language,
                    Locale.forLanguageTag(language).getDisplayLanguage(Locale.ENGLISH).ifBlank { language },
                    attributes.optString("release").ifBlank { file.optString("file_name") },
                    attributes.optInt("download_count"), attributes.optBoolean("hearing_impaired"),
                    attributes.optDouble("fps", 0.0), attributes.optInt("votes"), attributes.optDouble("ratings", 0.0),
                )
            }.sortedByDescending { it.downloadCount }
        }

        /**
         * getString throws when "link" is missing, which fails the download Result; file_name is
         * optional and defaults to "".
         */
        private fun parseDownloadLink(body: String): SubtitleDownloadResult {
            val obj = JSONObject(body)
            return SubtitleDownloadResult(obj.getString("link"), obj.optString("file_name"))
        }
    }
}
