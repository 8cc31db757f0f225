/*
 * Lists the three content kinds, live, movies and series, each with a display label; getEntries
 * returns the cached entry list.
 */
package dev.zenrara.kstream.content;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
    LIVE("Live"),
    MOVIES("Movies"),
    SERIES("Series");

    private static final EnumEntries<ContentType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String label;

    ContentType(String label) {
        this.label = label;
    }

    public static EnumEntries<ContentType> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return label;
    }
}
