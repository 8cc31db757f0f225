/*
 * Holds at most 50 season lists, dropping the least recently accessed entry on overflow.
 */
package dev.zenrara.kstream.content

internal class SeriesSeasonsCache :
    LinkedHashMap<String, List<SeasonSummary>>(50, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<SeasonSummary>>): Boolean =
        size > 50
}
