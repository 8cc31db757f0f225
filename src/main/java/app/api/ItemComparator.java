package app.api;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    /** 0 compares search results by download count with the arguments swapped; any other value compares episodes by season number. */
    public final int type;

    public ItemComparator(int i) {
        this.type = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // Both branches use the same helper, so swapping obj and obj2 here gives the
                // reverse of the unswapped episode order.
                return kotlin.jvm.internal.Intrinsics.compare(((SubtitleSearchResult) obj2).downloadCount, ((SubtitleSearchResult) obj).downloadCount);
            default:
                return kotlin.jvm.internal.Intrinsics.compare(((EpisodeEntry) obj).seasonNumber, ((EpisodeEntry) obj2).seasonNumber);
        }
    }
}
