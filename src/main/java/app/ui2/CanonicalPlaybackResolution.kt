/*
 * An immutable value that pairs a list of content items with an optional parent item.
 */
package app.ui2

import dev.zenrara.kstream.content.ContentItem

data class CanonicalPlaybackResolution(
    val items: List<ContentItem>,
    val parentItem: ContentItem?,
)
