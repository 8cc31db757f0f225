/*
 * Keeps a Compose float state at the player's video width divided by height, updated each time
 * Media3 reports a new video size.
 */
package app.ui2;

import androidx.compose.runtime.MutableFloatState;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

public final class AspectRatioListener implements Player.Listener {
    public final MutableFloatState aspectRatio;

    public AspectRatioListener(MutableFloatState aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        videoSize.getClass();
        // Non-positive sizes keep the old ratio and avoid an infinite or NaN value; 1920x1080
        // stores about 1.778.
        if (videoSize.width > 0 && videoSize.height > 0) {
            this.aspectRatio.setFloatValue((float) videoSize.width / videoSize.height);
        }
    }
}
