/*
 * Loads one page of the movies section by passing every argument to loadSectionPage with
 * MenuSection2.MOVIES.
 */
package dev.zenrara.kstream.content

import dev.zenrara.kstream.auth.AuthConfig
import app.ui2.MenuSection2

suspend fun ContentRepository.loadMoviesSectionPage(
    page: Int,
    perSectionLimit: Int,
    authConfig: AuthConfig,
): ContentPage = loadSectionPage(
    section = MenuSection2.MOVIES,
    page = page,
    perSectionLimit = perSectionLimit,
    authConfig = authConfig,
)
