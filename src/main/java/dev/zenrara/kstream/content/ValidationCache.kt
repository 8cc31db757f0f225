/*
 * Access-ordered map capped at 50 entries; the least recently accessed entry is evicted first.
 */
package dev.zenrara.kstream.content

class ValidationCache : LinkedHashMap<String, ContentRepository.ValidationCacheEntry>(
    50,
    0.75f,
    true,
) {
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<String, ContentRepository.ValidationCacheEntry>,
    ): Boolean = size > 50
}
