package app.api

import org.json.JSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

/**
 * Runs text requests on [Dispatchers.IO] through [client].
 */
class ContentRepository(private val client: OkHttpClient) {

    /**
     * Returns the `message` field of a JSON error [body], or its `error` field when `message` is blank.
     * Returns null for a blank or non-JSON body, or when neither field has text.
     */
    fun extractErrorMessage(body: String): String? {
        if (body.isBlank()) return null
        return runCatching {
            val obj = JSONObject(body)
            // optString yields an empty string for a missing key, so a missing message falls back
            // to error.
            obj.optString("message").ifBlank { obj.optString("error") }
        }.getOrNull()?.takeIf { it.isNotBlank() }
    }

    suspend fun requestText(url: String, baseUrl: String): Result<String> = withContext(Dispatchers.IO) {
        // A response with no body gives an empty string, not a failure; thrown errors become
        // Result.failure.
        runCatching { client.requestText(url, baseUrl).body ?: "" }
    }

    suspend fun requestWithTimestamp(url: String, baseUrl: String, timestamp: Long): Result<String> = withContext(Dispatchers.IO) {
        runCatching { client.requestWithTimestamp(url, baseUrl, timestamp).body ?: "" }
    }

    suspend fun requestFiltered(url: String, baseUrl: String, host: String, minDate: Int?, minSize: Int?, hostnames: List<String>?): Result<String> = withContext(Dispatchers.IO) {
        runCatching { client.requestFiltered(url, baseUrl, host, minDate, minSize, hostnames).body ?: "" }
    }
}
