/*
 * Names six sync phases with no data or behaviour attached; ordinals follow declaration order,
 * from IDLE to PAUSED.
 */
package dev.zenrara.kstream.content;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SyncPhase {
    IDLE,
    FAST_START,
    BACKGROUND_FULL,
    ON_DEMAND_BOOST,
    COMPLETE,
    PAUSED;

    private static final EnumEntries<SyncPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private SyncPhase() {
    }

    public static EnumEntries<SyncPhase> getEntries() {
        return $ENTRIES;
    }
}
