/*
 * Groups the item shown in a continue-watching row with the item to resume, its optional parent,
 * its source items and its playback position, duration and timestamp.
 */
package app.ui2

import dev.zenrara.kstream.content.ContentItem

data class ContinueWatchingDisplayEntry(
    @JvmField val key: String,
    val displayItem: ContentItem,
    val resumeItem: ContentItem,
    val parentItem: ContentItem?,
    val sourceItems: ArrayList<ContentItem>,
    val positionMs: Long,
    val durationMs: Long,
    val timestampMs: Long
)
