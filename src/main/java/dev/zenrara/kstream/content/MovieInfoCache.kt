/*
 * Holds up to 100 MovieInfo entries and drops the least recently accessed one when an insert goes
 * past that.
 */
package dev.zenrara.kstream.content

class MovieInfoCache : LinkedHashMap<String, MovieInfo>(100, 0.75f, true) {
    companion object {
        private const val MAX = 100
    }
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MovieInfo>): Boolean = size > MAX
}
