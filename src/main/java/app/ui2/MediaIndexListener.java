/*
 * Copies the player's current media item index into a Compose int state after every batch of
 * player events, whatever they are, so code reading the state follows the player no matter what
 * caused the change.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.media3.common.Player;

/** Player.Listener that syncs currentIndexState with the player. */
public final class MediaIndexListener implements Player.Listener {
    public final MutableIntState currentIndexState;

    public MediaIndexListener(MutableIntState currentIndexState) {
        this.currentIndexState = currentIndexState;
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        player.getClass();
        events.getClass();
        this.currentIndexState.setIntValue(player.getCurrentMediaItemIndex());
    }
}
