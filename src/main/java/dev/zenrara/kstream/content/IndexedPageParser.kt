package dev.zenrara.kstream.content

import android.util.JsonReader

/**
 * Function reference bound to a [ContentCache] instance's [ContentCache.parseContentItemFromReader].
 */
internal class IndexedPageParser(private val receiver: ContentCache) : (JsonReader) -> ContentItem {
    /**
     * Holds no state of its own; each call goes straight to the bound cache.
     */
    override fun invoke(reader: JsonReader): ContentItem = receiver.parseContentItemFromReader(reader)
}
