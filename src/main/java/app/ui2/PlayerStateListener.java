/*
 * Maps Media3 player callbacks onto one shared playback state holder, writing either a marker
 * object or an ErrorResult for each event. A non-null value in itemState changes the outcome of
 * both playback end and errors, and reaching the ready state also resets the shared int state to
 * 0.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlayerStateListener implements Player.Listener {
    public final MutableIntState positionState;
    public final MutableState itemState;
    public final MutableState playbackState;

    @Override
    public final void onPlaybackStateChanged(int state) {
        Object result;
        // 2 = buffering, 3 = ready, 4 = ended
        switch (state) {
            case 2:
                result = PlaybackControls.INSTANCE;
                this.playbackState.setValue(result);
                break;
            case 3:
                this.positionState.setIntValue(0);
                result = BrowseViewModel.INSTANCE;
                this.playbackState.setValue(result);
                break;
            case 4:
                // At the end of playback, a non-null item selects LoadingState instead of
                // PanelMode.
                if (this.itemState.getValue() == null) {
                    result = PanelMode.INSTANCE;
                } else {
                    result = LoadingState.INSTANCE;
                }
                this.playbackState.setValue(result);
                break;
            // Any other state, including idle (1), writes PanelMode.
            default:
                PanelMode value = PanelMode.INSTANCE;
                this.playbackState.setValue(value);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // With an item present, an error is reported as LoadingState rather than as an error
        // result.
        if (this.itemState.getValue() != null) {
            this.playbackState.setValue(LoadingState.INSTANCE);
            return;
        }
        // The exception message is wrapped as is, without any fallback text.
        this.playbackState.setValue(new ErrorResult(error.getMessage()));
    }

    public PlayerStateListener(MutableState playbackState, MutableIntState positionState, MutableState itemState) {
        this.playbackState = playbackState;
        this.positionState = positionState;
        this.itemState = itemState;
    }
}
