/*
 * Holds the browse sort and filter choices; the defaults apply no filtering.
 */
package dev.zenrara.kstream.content

data class BrowseOptions(
    val sort: BrowseSort = BrowseSort.PROVIDER,
    val minimumRating: Int = 0,
    val unratedOnly: Boolean = false,
    val artwork: ArtworkFilter = ArtworkFilter.ALL,
    val titleMatch: TitleMatch = TitleMatch.WORDS,
) {
    /**
     * Counts the filters that differ from their defaults, ignoring sort; a rating floor and
     * unrated-only share one slot, so setting both counts as 1.
     */
    val activeCount: Int
        get() = listOf(
            minimumRating > 0 || unratedOnly,
            artwork != ArtworkFilter.ALL,
            titleMatch != TitleMatch.WORDS,
        ).count { it }
}
