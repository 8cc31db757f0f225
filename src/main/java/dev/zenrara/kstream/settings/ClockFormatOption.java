/*
 * Lists the two clock display formats, each with its label text. getEntries returns both in
 * declaration order, AM_PM first, from a list built once at class load.
 */
package dev.zenrara.kstream.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ClockFormatOption {
    AM_PM("AM/PM"),
    HOUR_24("24-hour");

    private static final EnumEntries<ClockFormatOption> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    ClockFormatOption(String str) {
        this.label = str;
    }

    public static EnumEntries<ClockFormatOption> getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
