/*
 * Passes only the playback position to the controller on each progress update.
 */
package app.player;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerControlView;

/**
 * Forwards playback progress updates to the controller.
 */
public final class ProgressListener implements PlayerControlView.ProgressUpdateListener {
    @NonNull
    public final ControllerView controller;

    public ProgressListener(@NonNull ControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressUpdate(long progressMs, long bufferedMs) {
        // bufferedMs is not forwarded.
        controller.updatePosition(progressMs);
    }
}
