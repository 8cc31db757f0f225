/*
 * Lists browse sort choices, each pairing a display label with an SQL ordering fragment read
 * through getSql.
 */
package dev.zenrara.kstream.content;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BrowseSort {
    PROVIDER("Playlist order", "ordinal"),
    REVERSE("Reverse playlist order", "ordinal DESC"),
    /**
     * Each fragment ends in ordinal, so titles or scores that tie fall back to playlist order.
     */
    TITLE_ASC("Title A–Z", "title,ordinal"),
    TITLE_DESC("Title Z–A", "title DESC,ordinal"),
    RATING("Highest rated", "score DESC,title,ordinal");

    private static final EnumEntries<BrowseSort> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String label;
    private final String sql;

    BrowseSort(String label, String sql) {
        this.label = label;
        this.sql = sql;
    }

    public static EnumEntries<BrowseSort> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return label;
    }

    public final String getSql() {
        return sql;
    }
}
