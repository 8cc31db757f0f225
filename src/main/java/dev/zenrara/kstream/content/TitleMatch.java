/*
 * Lists three title matching modes (all words, prefix or exact title), each with a display label;
 * getEntries returns the cached entry list.
 */
package dev.zenrara.kstream.content;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TitleMatch {
    WORDS("All search words"),
    PREFIX("Title starts with"),
    EXACT("Exact title");

    private static final EnumEntries<TitleMatch> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String label;

    TitleMatch(String label) {
        this.label = label;
    }

    public static EnumEntries<TitleMatch> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return label;
    }
}
