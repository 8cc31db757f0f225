/*
 * Loads one unfiltered page of a menu section through the retrying client and returns it as a
 * Result. A null URL and fetch errors are returned as failures.
 */
package app.api

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentPage

import app.ui2.MenuSection2

import timber.log.Timber

class SectionPageLoader(
    private val api: AuthApi,
    private val section: MenuSection2,
    private val page: Int,
    private val pageSize: Int,
    private val authConfig: AuthConfig
) {

    suspend fun load(): Result<ContentPage> {
        val action = AuthApi.sectionPath(api, section)
        val offset = page * pageSize
        // sectionPath and buildUrl run outside the try, so any exception they throw reaches the
        // caller instead of becoming a failed Result.
        val url = AuthApi.buildUrl(api, authConfig, action, emptyMap())
            ?: return Result.failure(IllegalArgumentException("Invalid service URL"))
        return try {
            val data = api.fetchPage(
                client = api.getRetryClient(),
                url = url,
                offset = offset,
                limit = pageSize,
                mapper = api.mapperFor(section),
                interactive = false
            )
            Result.success(data)
        } catch (e: Exception) {
            Timber.e(e, "Failed to fetch section page: section=$section, page=$page")
            Result.failure(e)
        }
    }
}
