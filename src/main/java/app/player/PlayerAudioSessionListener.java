/*
 * Player listener that stores each new audio session id on the controller and then asks the
 * controller to apply it.
 */
package app.player;

import androidx.annotation.NonNull;
import androidx.media3.common.Player;

/**
 * Forwards audio session id changes to the player controller.
 */
public final class PlayerAudioSessionListener implements Player.Listener {
    @NonNull
    public final PlayerController host;

    public PlayerAudioSessionListener(@NonNull PlayerController host) {
        this.host = host;
    }

    @Override
    public void onAudioSessionIdChanged(int id) {
        // The id is stored before applyAudioSessionId is called.
        host.audioSessionId = id;
        host.applyAudioSessionId();
    }
}
