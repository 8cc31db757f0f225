/*
 * Plain value pairing a favourite key with its content item.
 */
package dev.zenrara.kstream.content

data class FavoriteContentEntry(
    val key: String,
    val item: ContentItem,
)
