/*
 * Access-ordered map holding at most three entries; inserting a fourth evicts the least recently
 * accessed one.
 */
package dev.zenrara.kstream.content

class TransientSearchIndexCache : LinkedHashMap<String, ContentRepository.TransientSectionIndexEntry>(
    3,
    0.75f,
    true,
) {
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<String, ContentRepository.TransientSectionIndexEntry>,
    ): Boolean = size > 3
}
