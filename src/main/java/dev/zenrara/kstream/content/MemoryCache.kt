package dev.zenrara.kstream.content

/**
 * Access-ordered (LRU) cache of content pages, capped at 200 entries.
 */
class MemoryCache : LinkedHashMap<String, ContentPage>(200, 0.75f, true) {
    companion object {
        private const val MAX = 200
    }
    /**
     * Runs after each insert, so the 201st entry evicts the least recently accessed one.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ContentPage>): Boolean = size > MAX
}
