/*
 * Lists three artwork filter choices, each carrying its display label; getEntries returns a list
 * built once from values() in declaration order.
 */
package dev.zenrara.kstream.content;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ArtworkFilter {
    ALL("Any artwork"),
    WITH("With artwork"),
    WITHOUT("Missing artwork");

    private static final EnumEntries<ArtworkFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String label;

    ArtworkFilter(String label) {
        this.label = label;
    }

    public static EnumEntries<ArtworkFilter> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return label;
    }
}
