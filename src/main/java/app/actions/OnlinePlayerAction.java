/*
 * Zero-argument action bound to the player activity that, by actionId, closes the activity, opens
 * a track dialog, shows a video quality picker, or reopens the stream. The quality picker reads
 * the Media3 player's current tracks, gathers the heights of supported video tracks, and lists
 * them in an AlertDialog stored in the activity's trackDialog field, replacing any dialog already
 * showing.
 */
package app.actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;

import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

import dev.zenrara.kstream.online.OnlinePlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OnlinePlayerAction implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final OnlinePlayerActivity activity;

    public OnlinePlayerAction(OnlinePlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        OnlinePlayerActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.finish();
                return unit;
            case 1:
                // Ids 1 and 2 differ only in the number passed to showTrackDialog.
                activity.showTrackDialog(1);
                return unit;
            case 2:
                activity.showTrackDialog(3);
                return unit;
            case 3:
                {
                    Player player = activity.player;
                    // Without a player there are no tracks to list, so no dialog is shown.
                    if (player != null) {
                        com.google.common.collect.ImmutableList groups = player.getCurrentTracks().getGroups();
                        ArrayList videoGroups = new ArrayList();

                        // Track type 2 is video.
                        for (Object group : groups) {
                            if (((Tracks.Group) group).getType() == 2) {
                                videoGroups.add(group);
                            }
                        }

                        ArrayList heights = new ArrayList();
                        Iterator groupIterator = videoGroups.iterator();

                        while (groupIterator.hasNext()) {
                            Tracks.Group group = (Tracks.Group) groupIterator.next();
                            kotlin.ranges.IntRange trackIndices = kotlin.ranges.RangesKt.until(0, group.length);
                            ArrayList supportedIndices = new ArrayList();
                            Iterator indexIterator = trackIndices.iterator();

                            while (((kotlin.ranges.IntProgressionIterator) indexIterator).hasNext()) {
                                Object index = ((kotlin.collections.IntIterator) indexIterator).next();
                                // Tracks the device reports as unsupported are skipped, so the
                                // menu offers only heights it can play.
                                if (group.isTrackSupported(((Number) index).intValue())) {
                                    supportedIndices.add(index);
                                }
                            }

                            ArrayList groupHeights = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(supportedIndices, 10));
                            for (Object index : supportedIndices) {
                                groupHeights.add(Integer.valueOf(group.getTrackFormat(((Number) index).intValue()).height));
                            }
                            kotlin.collections.CollectionsKt.addAll(heights, groupHeights);
                        }

                        ArrayList positiveHeights = new ArrayList();

                        for (Object height : heights) {
                            // Non-positive heights, such as a format with no known height, are
                            // dropped before deduplication.
                            if (((Number) height).intValue() > 0) {
                                positiveHeights.add(height);
                            }
                        }

                        // Example: supported heights 1080, 720, 720 and -1 become 720 and 1080,
                        // shown as Auto, Up to 720p, Up to 1080p.
                        Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(kotlin.collections.CollectionsKt.distinct(positiveHeights), kotlin.comparisons.ComparisonsKt.naturalOrder());
                        Dialog trackDialog = activity.trackDialog;
                        if (trackDialog != null) {
                            // Dismissing first keeps only one track dialog open, since trackDialog
                            // is overwritten below.
                            trackDialog.dismiss();
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Quality");
                        List options = kotlin.collections.CollectionsKt.listOf("Auto");
                        ArrayList labels = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10));

                        for (Object height : sorted) {
                            labels.add("Up to " + ((Number) height).intValue() + "p");
                        }

                        // The listener gets the same ascending list, whose order matches the
                        // labels after the leading Auto entry.
                        activity.trackDialog = builder.setItems((CharSequence[]) kotlin.collections.CollectionsKt.plus(options, labels).toArray(new String[0]), new DialogChoiceListener(0, player, sorted)).setNegativeButton("Close", null).show();
                    }

                    return unit;
                }
            default:
                // Every id above 3 lands here; the elapsed-realtime clock is stamped into
                // lastTimestamp before openStream runs.
                activity.lastTimestamp = SystemClock.elapsedRealtime();
                activity.openStream();
                return unit;
        }
    }
}
