/*
 * Cleanup that runs when a Compose disposable effect leaves. It detaches a player listener and
 * releases a second resource, and variant decides what owner, listener and resource must be.
 * Arguments of the wrong types make the casts throw ClassCastException.
 */
package app.ui2;

import android.os.Handler;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.media3.common.Player;

import app.player.PlayerController;

import dev.zenrara.kstream.settings.PlaybackSettingsController;

public final class PlaybackDisposer implements DisposableEffectResult {

    // Selects which effect this instance disposes.
    public final int variant;
    public final Object owner;
    public final Player.Listener listener;
    public final Object resource;

    public PlaybackDisposer(Object owner, Player.Listener listener, Object resource, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.listener = listener;
        this.resource = resource;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        switch (this.variant) {
            case 0:
                PlayerController controller = (PlayerController) this.owner;
                // The listener leaves the controller's player first. The settings controller is
                // then read from the State at dispose time, so the current value is unbound, not
                // the one seen when the effect started.
                controller.player.removeListener((PlayerEventListener) this.listener);
                ((PlaybackSettingsController) ((State) this.resource).getValue()).unbind(controller);
                return;
            // Here owner is the Player itself and resource is a Handler. A null token removes
            // every pending callback and message on that Handler.
            default:
                ((Player) this.owner).removeListener((PlaybackErrorListener) this.listener);
                ((Handler) this.resource).removeCallbacksAndMessages(null);
                return;
        }
    }
}
