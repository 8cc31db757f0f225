/*
 * Lists three live buffer levels, each with a display label. getEntries returns them in
 * declaration order, NORMAL to VERY_HIGH, from a list built once at class load.
 */
package dev.zenrara.kstream.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LiveBufferMode {
    NORMAL("Normal"),
    HIGH("High"),
    VERY_HIGH("Very High");

    private static final EnumEntries<LiveBufferMode> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    LiveBufferMode(String str) {
        this.label = str;
    }

    public static EnumEntries<LiveBufferMode> getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
