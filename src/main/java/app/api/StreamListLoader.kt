/*
 * Fetches one page of streams in a category for live, movie or series content. The content type
 * picks both the service action and the ResponseMapper kind, and any failure is logged and
 * returned as a failed Result.
 */
package app.api

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentPage
import dev.zenrara.kstream.content.ContentType

import timber.log.Timber

class StreamListLoader(
    private val api: AuthApi,
    private val type: ContentType,
    private val page: Int,
    private val pageSize: Int,
    private val authConfig: AuthConfig,
    private val categoryId: String,
    private val allowCache: Boolean
) {

    suspend fun load(): Result<ContentPage> {
        return try {
            // The when covers every ContentType, so each type maps to exactly one action.
            val action = when (type) {
                ContentType.LIVE -> "get_live_streams"
                ContentType.MOVIES -> "get_vod_streams"
                ContentType.SERIES -> "get_series"
            }
            val offset = page * pageSize
            // The category id is passed as a parameter to buildUrl; a null URL fails with
            // IllegalArgumentException.
            val url = AuthApi.buildUrl(api, authConfig, action, mapOf("category_id" to categoryId))
                ?: return Result.failure(IllegalArgumentException("Invalid service URL"))
            // allowCache is passed on as the interactive flag of fetchPage.
            val data = api.fetchPage(
                client = api.getClient(),
                url = url,
                offset = offset,
                limit = pageSize,
                mapper = when (type) {
                    // Live uses kind 2 (readFlexibleText), movies use kind 3 (readFlexibleValue)
                    // and series use kind 4 (readFlexibleNumber).
                    ContentType.LIVE -> ResponseMapper(api, 2)
                    ContentType.MOVIES -> ResponseMapper(api, 3)
                    ContentType.SERIES -> ResponseMapper(api, 4)
                },
                interactive = allowCache
            )
            Result.success(data)
        } catch (e: Exception) {
            Timber.e(e, "API request failed")
            Result.failure(e)
        }
    }
}
