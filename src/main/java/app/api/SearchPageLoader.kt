/*
 * Loads one page of search results for a menu section. It builds the section's URL with the query
 * as "search" and fetches it through the plain client. Any exception, including one from building
 * the URL, is logged and returned as a failed Result.
 */
package app.api

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentPage

import app.ui2.MenuSection2

import timber.log.Timber

class SearchPageLoader(
    private val api: AuthApi,
    private val section: MenuSection2,
    private val page: Int,
    private val pageSize: Int,
    private val authConfig: AuthConfig,
    private val query: String
) {

    suspend fun load(): Result<ContentPage> {
        return try {
            val action = AuthApi.sectionPath(api, section)
            // Pages are zero-based, so page 2 with pageSize 50 starts at offset 100.
            val offset = page * pageSize
            val url = AuthApi.buildUrl(api, authConfig, action, mapOf("search" to query))
                ?: return Result.failure(IllegalArgumentException("Invalid service URL"))
            val data = api.fetchPage(
                client = api.getClient(),
                url = url,
                offset = offset,
                limit = pageSize,
                mapper = api.mapperFor(section),
                interactive = false
            )
            Result.success(data)
        } catch (e: Exception) {
            Timber.e(e, "Search failed: section=$section, query=$query, page=$page")
            Result.failure(e)
        }
    }
}
