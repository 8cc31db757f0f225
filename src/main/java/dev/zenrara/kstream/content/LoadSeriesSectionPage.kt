/*
 * Loads one page of the series section by passing every argument to loadSectionPage with
 * MenuSection2.SERIES.
 */
package dev.zenrara.kstream.content

import dev.zenrara.kstream.auth.AuthConfig
import app.ui2.MenuSection2

suspend fun ContentRepository.loadSeriesSectionPage(
    page: Int,
    perSectionLimit: Int,
    authConfig: AuthConfig,
): ContentPage = loadSectionPage(
    section = MenuSection2.SERIES,
    page = page,
    perSectionLimit = perSectionLimit,
    authConfig = authConfig,
)
