/*
 * Track selection callback that takes a group index and a track index, with behavior chosen by
 * mode. Mode 0 picks a text track, mode 1 defers to PlayerController.selectTrack, and any other
 * mode picks a video track. The text and video paths check the indices and override the track for
 * that type on the underlying player. They resume playback if applying the change stopped it.
 */
package app.ui2;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

import app.player.PlayerController;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class TrackSelectionAction implements Function2 {
    public final int mode;
    public final PlayerController player;

    public TrackSelectionAction(PlayerController playerController, int i) {
        this.mode = i;
        this.player = playerController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj).intValue();
        int intValue2 = ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                PlayerController playerController = this.player;
                Tracks currentTracks = playerController.player.getCurrentTracks();
                // A group index at or past the group count returns without change, as does a group
                // of another type or an out-of-range or unsupported track.
                if (intValue >= currentTracks.getGroups().size()) {
                    return Unit.INSTANCE;
                }
                Tracks.Group group = currentTracks.getGroups().get(intValue);
                // Type 3 is the media3 text track type; for example, with groups video, audio,
                // text, invoke(2, 1) passes when the text group has at least two tracks and track
                // 1 is supported.
                if (group.getType() == 3 && intValue2 >= 0 && intValue2 < group.length && group.isTrackSupported(intValue2)) {
                    // The playing state is read before the change so it can be restored if
                    // applying the new parameters stops playback.
                    boolean isPlaying = playerController.player.isPlaying();
                    TrackSelectionParameters.Builder builder = playerController.player.getTrackSelectionParameters().buildUpon();
                    // Text tracks are re-enabled along with the override; the builder setters
                    // return the same builder, so build includes both changes.
                    TrackSelectionParameters.Builder trackTypeDisabled = builder.setTrackTypeDisabled(3, false);
                    // setOverrideForType replaces any existing override for the text type with one
                    // holding only the chosen track.
                    trackTypeDisabled.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), CollectionsKt.listOf(Integer.valueOf(intValue2))));
                    playerController.player.setTrackSelectionParameters(builder.build());
                    if (isPlaying && !playerController.player.isPlaying()) {
                        playerController.player.play();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // Mode 1 leaves all index checks to PlayerController.selectTrack.
                this.player.selectTrack(intValue, intValue2);
                return Unit.INSTANCE;
            // Any mode other than 0 and 1 lands here.
            default:
                PlayerController playerController2 = this.player;
                Tracks currentTracks2 = playerController2.player.getCurrentTracks();
                if (intValue >= currentTracks2.getGroups().size()) {
                    return Unit.INSTANCE;
                }
                Tracks.Group group2 = currentTracks2.getGroups().get(intValue);
                // Type 2 is the media3 video track type; unlike the text path, this path does not
                // re-enable the type before overriding.
                if (group2.getType() == 2 && intValue2 >= 0 && intValue2 < group2.length && group2.isTrackSupported(intValue2)) {
                    boolean isPlaying2 = playerController2.player.isPlaying();
                    TrackSelectionParameters.Builder builder2 = playerController2.player.getTrackSelectionParameters().buildUpon();
                    builder2.setOverrideForType(new TrackSelectionOverride(group2.getMediaTrackGroup(), CollectionsKt.listOf(Integer.valueOf(intValue2))));
                    playerController2.player.setTrackSelectionParameters(builder2.build());
                    if (isPlaying2 && !playerController2.player.isPlaying()) {
                        playerController2.player.play();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
