/*
 * Applies an audio or text track picked in a dialog to the player. choices holds pairs of a track
 * group and a track index, one for each dialog entry after the first, so entry n maps to choices[n
 * - 1]. Entry 0 picks no specific track.
 */
package app.actions;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;

public final class TrackSelectionClickListener implements DialogInterface.OnClickListener {
    public final ExoPlayer player;
    public final int trackType;
    public final ArrayList choices;

    public TrackSelectionClickListener(ExoPlayer player, int trackType, ArrayList choices) {
        this.player = player;
        this.trackType = trackType;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Player player = this.player;
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        int trackType = this.trackType;
        // Track type 3 is text, 1 is audio; the first entry of a text list turns subtitles off.
        TrackSelectionParameters.Builder builder1 = builder.clearOverridesOfType(trackType)
                .setTrackTypeDisabled(trackType, trackType == 3 && which == 0);
        // For example, which 2 reads choices.get(1) and overrides that group with its single track
        // index. The chosen track's language, which may be null, becomes the preferred language.
        if (which > 0) {
            kotlin.Pair choice = (kotlin.Pair) this.choices.get(which - 1);
            Tracks.Group group = (Tracks.Group) choice.getFirst();
            int trackIndex = ((Number) choice.getSecond()).intValue();
            builder1.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(),
                    kotlin.collections.CollectionsKt.listOf(Integer.valueOf(trackIndex))));
            String language = group.getTrackFormat(trackIndex).language;
            if (trackType == 3) {
                builder1.setPreferredTextLanguage(language);
            } else {
                builder1.setPreferredAudioLanguage(language);
            }
        } else if (trackType == 1) {
            // Entry 0 for audio clears the override and then sets the preferred audio language to
            // the fixed tag "tr".
            builder1.setPreferredAudioLanguage("tr");
        }
        player.setTrackSelectionParameters(builder1.build());
    }
}
