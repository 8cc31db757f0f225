package dev.zenrara.kstream.content

import app.ui2.MenuSection2

/**
 * One listing entry (channel, movie, series, episode or category). streamId is the server's id;
 * a series carries no containerExtension, an episode does.
 */
data class ContentItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String? = null,
    val section: MenuSection2,
    val contentType: ContentType,
    val streamId: String,
    val containerExtension: String? = null,
    val description: String? = null,
    val duration: String? = null,
    val rating: String? = null,
    val seasonLabel: String? = null,
    val episodeNumber: String? = null,
    val categoryId: String? = null,
    val parentSeriesId: String? = null,
) {
    /** A channel's logo is its image. */
    val logoUrl: String? get() = imageUrl
}
