/*
 * Keeps Compose UI state in step with a Media3 player by reacting to its listener callbacks.
 * Playback-state changes drive a loading flag, the next-episode overlay flag and how long the
 * controller stays visible for non-live content. When a series episode ends, they can hand off to
 * the next-episode callback once. Track and track-selection changes refresh the subtitle and
 * hasTracks flags. When no audio track is selected, or the selected one is an accessibility track,
 * the PlayerController is asked to select the track that findAudioTrack returns.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

import app.player.AudioTrackCandidate;
import app.player.ControllerView;
import app.player.PlayerController;

import dev.zenrara.kstream.content.ContentType;

import com.google.common.collect.ImmutableList;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

public final class PlayerEventListener2 implements Player.Listener {
    public final MutableState<Boolean> $hasTracks$delegate;
    public final Player $player;
    public final PlayerController $playerState;
    public final MutableState<Boolean> $hasSubtitles$delegate;
    public final MutableState<Boolean> $loadingVisible$delegate;
    /**
     * In both state callbacks, LIVE content skips the loading and controller updates. The
     * auto-next check also excludes it because it requires SERIES.
     */
    public final ContentType $contentType;
    public final MutableState<ControllerView> $controllerView$delegate;
    public final boolean $autoPlayNext;
    public final boolean $hasNextEpisode;
    public final Function0 $onPlaybackEnded;
    public final MutableState<Boolean> $showNextOverlay$delegate;
    public final MutableState<Boolean> $showSkipCredits$delegate;
    /**
     * Set to true when auto-next fires and checked before firing, so onPlaybackEnded runs at most
     * once while this stays true.
     */
    public final MutableState<Boolean> $showNextOverlayDismissed$delegate;
    public final MutableState<Boolean> $controlsVisible$delegate;
    public final MutableState<Boolean> $showEndScreen$delegate;

    /**
     * The nine MutableState arguments come first, in an order different from the field
     * declarations. The two trailing booleans are autoPlayNext then hasNextEpisode.
     */
    public PlayerEventListener2(MutableState<Boolean> mutableState, MutableState<Boolean> mutableState2, MutableState<Boolean> mutableState3, MutableState<ControllerView> mutableState4, MutableState<Boolean> mutableState5, MutableState<Boolean> mutableState6, MutableState<Boolean> mutableState7, MutableState<Boolean> mutableState8, MutableState<Boolean> mutableState9, Player player, PlayerController playerController, ContentType contentType, Function0 function0, boolean z, boolean z2) {
        this.$hasTracks$delegate = mutableState;
        this.$player = player;
        this.$playerState = playerController;
        this.$hasSubtitles$delegate = mutableState2;
        this.$loadingVisible$delegate = mutableState3;
        this.$contentType = contentType;
        this.$controllerView$delegate = mutableState4;
        this.$autoPlayNext = z;
        this.$hasNextEpisode = z2;
        this.$onPlaybackEnded = function0;
        this.$showNextOverlay$delegate = mutableState5;
        this.$showSkipCredits$delegate = mutableState6;
        this.$showNextOverlayDismissed$delegate = mutableState7;
        this.$controlsVisible$delegate = mutableState8;
        this.$showEndScreen$delegate = mutableState9;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (this.$contentType != ContentType.LIVE) {
            ControllerView controllerViewValue = this.$controllerView$delegate.getValue();
            if (controllerViewValue != null) {
                // Keep the controller on screen while playback is ready but paused
                boolean z = this.$player.getPlaybackState() == 3 && !playWhenReady;
                // The default timeout is restored whenever the paused-and-ready condition is
                // false, undoing a 0 set by an earlier call.
                controllerViewValue.setControllerShowTimeoutMs(z ? 0 : controllerViewValue.getDefaultControllerTimeoutMs());
                if (z) {
                    controllerViewValue.showController();
                    controllerViewValue.hideAfterTimeout();
                }
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        if (this.$contentType != ContentType.LIVE) {
            // Media3 states are 1 idle, 2 buffering, 3 ready and 4 ended. While idle or buffering,
            // the loading state is shown unless the next-overlay flag is already true.
            if (i == 1 || i == 2) {
                if (!this.$showNextOverlay$delegate.getValue().booleanValue()) {
                    CategorySelector.setStateValue(this.$loadingVisible$delegate, true);
                }
            } else if (i == 3) {
                // Reaching ready sets the next-overlay flag, which then suppresses the loading
                // state on later buffering.
                this.$showNextOverlay$delegate.setValue(Boolean.TRUE);
                CategorySelector.setStateValue(this.$loadingVisible$delegate, false);
            } else if (i == 4) {
                CategorySelector.setStateValue(this.$loadingVisible$delegate, false);
            }
        }
        if (this.$contentType != ContentType.LIVE) {
            ControllerView controllerViewValue = this.$controllerView$delegate.getValue();
            // Same paused-and-ready test as onPlayWhenReadyChanged, but reading playWhenReady from
            // the player because this callback does not receive it.
            boolean z = i == 3 && !this.$player.getPlayWhenReady();
            if (controllerViewValue != null) {
                controllerViewValue.setControllerShowTimeoutMs(z ? 0 : controllerViewValue.getDefaultControllerTimeoutMs());
                if (z) {
                    controllerViewValue.showController();
                    controllerViewValue.hideAfterTimeout();
                }
            }
        }
        // Auto-next needs all five: the setting on, SERIES content, a next episode, skip-credits
        // not showing, and no earlier trigger.
        boolean z2 = this.$autoPlayNext && this.$contentType == ContentType.SERIES && this.$hasNextEpisode && !this.$showSkipCredits$delegate.getValue().booleanValue() && !this.$showNextOverlayDismissed$delegate.getValue().booleanValue();
        if (i == 4 && z2) {
            // The dismissed flag is raised before the callback, so a repeated ended state cannot
            // fire it twice.
            this.$showNextOverlayDismissed$delegate.setValue(Boolean.TRUE);
            CategorySelector.writeExpanded(this.$controlsVisible$delegate, false);
            CategorySelector.writeVisible(this.$showEndScreen$delegate, false);
            this.$onPlaybackEnded.invoke();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException error) {
        // Throws NullPointerException on a null error. Any error hides the loading state, live or
        // not.
        error.getClass();
        CategorySelector.setStateValue(this.$loadingVisible$delegate, false);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        // Throws on null parameters. hasTracks becomes false only when the text track type is in
        // the disabled set.
        parameters.getClass();
        // 3 is the text track type
        this.$hasTracks$delegate.setValue(!parameters.disabledTrackTypes.contains(3));
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        tracks.getClass();
        // Subtitle availability is recomputed on every track change, before the early return for
        // empty groups.
        this.$hasSubtitles$delegate.setValue(CategorySelector.needsSubtitleFallback(this.$player));
        PlayerController playerController = this.$playerState;
        // Reads the current tracks from the controller's player rather than from the tracks
        // argument, which is only null-checked.
        Tracks currentTracks = playerController.player.getCurrentTracks();
        currentTracks.getClass();
        if (currentTracks.getGroups().isEmpty()) {
            return;
        }
        ImmutableList groups = currentTracks.getGroups();
        groups.getClass();
        int size = groups.size();
        // i counts groups and gives the group index stored in the candidate, while position walks
        // the list. throwIndexOverflow fires only if i has wrapped negative.
        int i = 0;
        int position = 0;
        AudioTrackCandidate selectedAudio;
        // Find the currently selected audio track (track type 1)
        search:
        while (true) {
            if (position < size) {
                Object element = groups.get(position);
                position++;
                int i2 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Tracks.Group group = (Tracks.Group) element;
                if (group.getType() == 1) {
                    int length = group.length;
                    for (int i3 = 0; i3 < length; i3++) {
                        // The first supported and selected audio track ends the whole search
                        // through the labeled break.
                        if (group.isTrackSupported(i3) && group.isTrackSelected(i3)) {
                            Format trackFormat = group.getTrackFormat(i3);
                            trackFormat.getClass();
                            selectedAudio = new AudioTrackCandidate(i, i3, trackFormat, PlayerController.isAccessibilityFormat(trackFormat));
                            break search;
                        }
                    }
                }
                i = i2;
                continue;
            }
            selectedAudio = null;
            break;
        }
        // A selected non-accessibility track is left alone. Otherwise, for example, a selected
        // accessibility track with language 'en' leads to findAudioTrack(tracks, 'en'), and when
        // nothing is selected the language passed is null.
        if (selectedAudio != null && !selectedAudio.isAccessibilityAudio) {
            return;
        }
        String str = selectedAudio != null ? selectedAudio.format.language : null;
        AudioTrackCandidate audioTrackCandidateFindAudioTrack = PlayerController.findAudioTrack(currentTracks, str);
        if (audioTrackCandidateFindAudioTrack == null) {
            // If the language lookup returns null, a second lookup with a null language is tried.
            // When both return null, no selection is made.
            audioTrackCandidateFindAudioTrack = PlayerController.findAudioTrack(currentTracks, null);
        }
        if (audioTrackCandidateFindAudioTrack != null) {
            playerController.selectAudioTrack(audioTrackCandidateFindAudioTrack.groupIndex, audioTrackCandidateFindAudioTrack.trackIndex);
        }
    }
}
