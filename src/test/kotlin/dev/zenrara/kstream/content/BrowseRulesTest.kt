/*
 * Unit-tests pure browse and search rules with no Android runtime: rating parsing, the count of
 * active browse filters and the minimum query length.
 */
package dev.zenrara.kstream.content

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BrowseRulesTest {
    @Test
    fun catalogRatingAcceptsCommaAndOnlyZeroToTen() {
        // A comma decimal is read as a point, and 0, 11 and NaN all give null.
        assertEquals(7.5, BrowseOptionsKt.catalogRating("7,5")!!, 0.0)
        assertNull(BrowseOptionsKt.catalogRating("0"))
        assertNull(BrowseOptionsKt.catalogRating("11"))
        assertNull(BrowseOptionsKt.catalogRating("NaN"))
    }

    @Test
    fun activeCountJoinsRatingFiltersAndIgnoresSort() {
        assertEquals(0, BrowseOptions(sort = BrowseSort.RATING).activeCount)
        // Minimum rating and unrated-only together count as one filter, and sort never counts.
        assertEquals(1, BrowseOptions(minimumRating = 5, unratedOnly = true).activeCount)
        assertEquals(3, BrowseOptions(minimumRating = 1, artwork = ArtworkFilter.entries.last(), titleMatch = TitleMatch.entries.last()).activeCount)
    }

    @Test
    fun searchQueryNeedsTwoCharactersBesidesSpaces() {
        assertTrue(SearchPolicy.INSTANCE.isSearchableNormalizedQuery("a b"))
        assertFalse(SearchPolicy.INSTANCE.isSearchableNormalizedQuery(" a "))
    }
}
