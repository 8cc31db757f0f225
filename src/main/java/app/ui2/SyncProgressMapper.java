/*
 * Kind 0 records library sync progress into a shared SnapshotStateMap, and any other kind reads a
 * String back from that map by category key.
 */
package app.ui2;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.LibrarySyncProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SyncProgressMapper implements Function1 {
    public final int kind;
    public final SnapshotStateMap progressMap;
    public SyncProgressMapper(SnapshotStateMap progressMap, int kind) {
        this.kind = kind;
        this.progressMap = progressMap;
    }

    @Override
    public final Object invoke(Object it) {
        switch (kind) {
            case 0: {
                LibrarySyncProgress librarySyncProgress = (LibrarySyncProgress) it;
                MenuSection2 section = librarySyncProgress.getSection();
                SectionSyncState sectionSyncState = new SectionSyncState(librarySyncProgress.getProgress(), librarySyncProgress.getItemsIndexed());
                // put replaces any earlier entry for the same section, so the map holds only the
                // latest progress and indexed count per section.
                progressMap.put(section, sectionSyncState);
                return Unit.INSTANCE;
            }
            default: {
                CategoryItem category = (CategoryItem) it;
                category.getClass();
                String key = CategorySelector.buildCategoryKey(category);
                // Returns null when the key is absent. A value there that is not a String throws
                // ClassCastException.
                return (String)progressMap.get(key);
            }
        }
    }
}
