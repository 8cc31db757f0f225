/*
 * Handles a dialog choice by capping the player's video height. Only variant 0 acts; with any
 * other variant a click does nothing.
 */
package app.actions;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object first;
    public final Object second;

    public DialogChoiceListener(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                Player player = (ExoPlayer) this.first;
                List list = (List) this.second;
                // Video overrides (track type 2) are cleared first. Entry 0 lifts the cap, and any
                // other entry reads the list one place back: list [1080, 720] with i 2 gives max
                // height 720.
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .clearOverridesOfType(2)
                        .setMaxVideoSize(Integer.MAX_VALUE,
                        i == 0 ? Integer.MAX_VALUE : ((Number) list.get(i - 1)).intValue()).build());
                return;
        }
    }
}
