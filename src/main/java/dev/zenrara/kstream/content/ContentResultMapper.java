/*
 * Turns one value into another through a stateless Function1 whose kind picks the converter. Kinds
 * 0 and 1 format a single Byte through two separate helpers. Kinds 2 to 10 call ContentRepository
 * functions that map lists, counts or items and report sync progress. Any other kind returns
 * ContinueWatchingRepositoryKt.entryKey for an entry. No state is kept, so one instance per kind
 * can be shared, and a value of the wrong type for its kind throws ClassCastException.
 */
package dev.zenrara.kstream.content;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ContentResultMapper implements Function1 {

    public final int kind;

    public ContentResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 11, like any negative kind, reaches the default branch.
        switch (kind) {
            case 0:
                return SubtitleRepository$downloadAndCacheSubtitle$2.formatByte((Byte) value);
            case 1:
                return ContentCache.formatByte((Byte) value);
            case 2:
                return ContentRepository.mapList((List) value);
            case 3:
                return ContentRepository.describeItem((ContentItem) value);
            case 4:
                return ContentRepository.mapCount((Integer) value);
            case 5:
                return ContentRepository.reportLiveProgress((LibrarySyncProgress) value);
            case 6:
                return ContentRepository.reportMovieProgress((LibrarySyncProgress) value);
            case 7:
                return ContentRepository.reportSeriesProgress((LibrarySyncProgress) value);
            case 8:
                return ContentRepository.itemKey((ContentItem) value);
            case 9:
                return ContentRepository.reportFullSyncProgress((LibrarySyncProgress) value);
            case 10:
                return ContentRepository.reportQuickSyncProgress((LibrarySyncProgress) value);
            default:
                return ContinueWatchingRepositoryKt.entryKey((ContinueWatchingEntry) value);
        }
    }
}
