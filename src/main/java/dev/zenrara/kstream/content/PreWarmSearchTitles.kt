package dev.zenrara.kstream.content

/**
 * Pre-warms the search normalizer's cache with the titles of the given items.
 */
fun preWarmSearchTitles(titleSample: List<ContentItem>) {
    // Titles are passed in item order; duplicates are not removed here.
    SearchNormalizer.preWarmCache(titleSample.map { it.title })
}
