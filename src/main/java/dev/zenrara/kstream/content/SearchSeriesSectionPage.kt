/*
 * Searches the series section for query by passing every argument to searchSectionPage with
 * MenuSection2.SERIES.
 */
package dev.zenrara.kstream.content

import dev.zenrara.kstream.auth.AuthConfig
import app.ui2.MenuSection2

suspend fun ContentRepository.searchSeriesSectionPage(
    query: String,
    page: Int,
    perSectionLimit: Int,
    authConfig: AuthConfig,
): ContentPage = searchSectionPage(
    section = MenuSection2.SERIES,
    query = query,
    page = page,
    perSectionLimit = perSectionLimit,
    authConfig = authConfig,
)
