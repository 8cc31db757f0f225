/*
 * Orders objects in two stages: the wrapped comparator decides first, and only when it returns
 * zero does a second key, chosen by variant, break the tie. Variant 0 compares SeasonGroup display
 * labels, variant 1 compares EpisodeEntry episode numbers, and any other variant compares
 * EpisodeEntry item titles. The default case casts the wrapped comparator to ChainedComparator, so
 * instances can be nested to sort by several keys in turn.
 */
package app.ui2;

import java.util.Comparator;

import app.api.EpisodeEntry;
import app.api.ItemComparator;
import kotlin.comparisons.ComparisonsKt;

public final class ChainedComparator implements Comparator {
    public final int variant;
    public final Comparator $primary;

    public ChainedComparator(Comparator comparator, int i5) {
        this.variant = i5;
        this.$primary = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                int iCompare = this.$primary.compare(obj, obj2);
                return iCompare != 0 ? iCompare : ComparisonsKt.compareValues(((SeasonGroup) obj).displayLabel, ((SeasonGroup) obj2).displayLabel);
            case 1:
                int iCompare2 = ((ItemComparator) this.$primary).compare(obj, obj2);
                // Example: if the primary returns 0 for episodes numbered 3 and 5, the result is
                // compareValues(3, 5), which is negative, so episode 3 sorts first.
                return iCompare2 != 0 ? iCompare2 : ComparisonsKt.compareValues(Integer.valueOf(((EpisodeEntry) obj).episodeNumber), Integer.valueOf(((EpisodeEntry) obj2).episodeNumber));
            default:
                int iCompare3 = ((ChainedComparator) this.$primary).compare(obj, obj2);
                return iCompare3 != 0 ? iCompare3 : ComparisonsKt.compareValues(((EpisodeEntry) obj).item.getTitle(), ((EpisodeEntry) obj2).item.getTitle());
        }
    }
}
