package app.ui2

import dev.zenrara.kstream.content.ContentItem

/** A queue to play from continue watching: its entries, the start index and the items by queue key. */
data class PlaybackRequest(val items: List<PlaybackQueueItem>, val startIndex: Int, val itemsByKey: Map<String, ContentItem>)
