/*
 * Decides whether an already normalised query is long enough to search.
 */
package dev.zenrara.kstream.content;

import kotlin.text.StringsKt;

public final class SearchPolicy {
    public static final int $stable = 0;

    public static final SearchPolicy INSTANCE = new SearchPolicy();

    public static final int MIN_QUERY_LENGTH = 2;

    private SearchPolicy() {
    }

    public final boolean isSearchableNormalizedQuery(String normalized) {
        // Only spaces are stripped before the length check: " a b " becomes "ab" and passes, while
        // "a " becomes "a" and fails.
        return !StringsKt.isBlank(normalized) && StringsKt.replace(normalized, " ", "", false).length() >= 2;
    }
}
