package dev.zenrara.kstream.content

import java.text.Normalizer
import java.util.Locale

/**
 * Search text in one form: lowercase (Locale.ROOT), accents dropped, anything but letters and
 * digits a single space, trimmed. Normalized titles are kept in a small LRU.
 */
object SearchNormalizer {
    private val marks = Regex("\\p{Mn}+")
    private val separators = Regex("[^\\p{L}\\p{N}]+")
    private val titles = object : LinkedHashMap<String, String>(256, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?) = size > 4096
    }

    fun normalizeQuery(text: String): String =
        Normalizer.normalize(text.lowercase(Locale.ROOT), Normalizer.Form.NFD)
            .replace(marks, "")
            .replace(separators, " ")
            .trim()

    fun preWarmCache(titleSample: List<String>) {
        titleSample.forEach(::normalizedTitle)
    }

    /** Every word of the query appears in the title. */
    fun matchesTitle(title: String, query: String): Boolean {
        val words = normalizeQuery(query).split(' ').filter { it.isNotEmpty() }
        val normalized = normalizedTitle(title)
        return words.all { normalized.contains(it) }
    }

    private fun normalizedTitle(title: String): String =
        synchronized(titles) { titles[title] } ?: normalizeQuery(title).also { synchronized(titles) { titles[title] = it } }
}
