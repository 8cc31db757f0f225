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

/**
 * Zero-argument player action. Id 0 closes the screen, 1 and 2 open the track dialog for track
 * types 1 and 3, 3 opens the quality picker, and any other id restarts the stream.
 */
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
                activity.showTrackDialog(1);
                return unit;
            case 2:
                activity.showTrackDialog(3);
                return unit;
            case 3:
                {
                    Player player = activity.player;
                    // Without a player, no quality dialog is shown.
                    if (player != null) {
                        h3.n0_2 groups = player.getCurrentTracks().getGroups();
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
                            // Only tracks the device reports as supported contribute a height.
                            d5.c_2 trackIndices = n6.b_2.I(0, group.length);
                            ArrayList supportedIndices = new ArrayList();
                            Iterator indexIterator = trackIndices.iterator();

                            while (((d5.d_2) indexIterator).d) {
                                Object index = ((k4.c0) indexIterator).next();
                                if (group.isTrackSupported(((Number) index).intValue())) {
                                    supportedIndices.add(index);
                                }
                            }

                            ArrayList groupHeights = new ArrayList(k4.s.k(supportedIndices, 10));
                            for (Object index : supportedIndices) {
                                groupHeights.add(Integer.valueOf(group.getTrackFormat(((Number) index).intValue()).height));
                            }
                            k4.w.V(heights, groupHeights);
                        }

                        ArrayList positiveHeights = new ArrayList();

                        // Heights of zero or less are dropped so they never become quality labels.
                        for (Object height : heights) {
                            if (((Number) height).intValue() > 0) {
                                positiveHeights.add(height);
                            }
                        }

                        // The same sorted list is passed to the click listener, so the listener
                        // and the labels agree on order.
                        Iterable sorted = k4.r.y0(k4.r.h0(positiveHeights), m4.a_2.d);
                        Dialog trackDialog = activity.trackDialog;
                        if (trackDialog != null) {
                            // Any open track dialog is dismissed first, so only one dialog is
                            // shown at a time.
                            trackDialog.dismiss();
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Quality");
                        // "Auto" is always the first item, and the height labels follow in the
                        // order of the sorted list.
                        List options = k4.s.G("Auto");
                        ArrayList labels = new ArrayList(k4.s.k(sorted, 10));

                        for (Object height : sorted) {
                            // For example, a height of 720 gives the label "Up to 720p".
                            labels.add("Up to " + ((Number) height).intValue() + "p");
                        }

                        activity.trackDialog = builder.setItems((CharSequence[]) k4.r.v0(options, labels).toArray(new String[0]), new DialogChoiceListener(0, player, sorted)).setNegativeButton("Close", null).show();
                    }

                    return unit;
                }
            default:
                // The restart time is recorded before the stream is reopened.
                activity.lastTimestamp = SystemClock.elapsedRealtime();
                activity.openStream();
                return unit;
        }
    }
}
