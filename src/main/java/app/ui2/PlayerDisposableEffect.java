/*
 * Body of a Compose DisposableEffect that connects a player to the screen's state. On entry it
 * builds a PlayerStateListener from the nine states, the player, the controller, the content type,
 * the error callback and two flags. It registers that listener on the player and seeds errorState
 * from the player at once. The returned result carries the player and the same listener, and
 * Compose disposes it when the effect leaves composition or its keys change.
 */
package app.ui2;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;

import app.player.PlayerController;

import dev.zenrara.kstream.content.ContentType;

import effects.ListenerDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** DisposableEffect for player setup. */
public final class PlayerDisposableEffect implements Function1 {
    public final Player player;
    public final MutableState playbackState;
    public final PlayerController playerController;
    public final MutableState errorState;
    public final MutableState retryState;
    public final ContentType contentType;
    public final MutableState loadingState;
    public final boolean autoPlay;
    public final boolean isLive;
    public final Function0 onError;
    public final MutableState bufferState;
    public final MutableState positionState;
    public final MutableState durationState;
    public final MutableState volumeState;
    public final MutableState readyState;

    /**
     * The nine states come first here, followed by the player and controller. invoke forwards all
     * fifteen values to PlayerStateListener, so a new value has to be added in both places.
     */
    public PlayerDisposableEffect(MutableState playbackState, MutableState errorState, MutableState retryState, MutableState loadingState, MutableState bufferState, MutableState positionState, MutableState durationState, MutableState volumeState, MutableState readyState, Player player, PlayerController playerController, ContentType contentType, Function0 onError, boolean autoPlay, boolean isLive) {
        this.player = player;
        this.playbackState = playbackState;
        this.playerController = playerController;
        this.errorState = errorState;
        this.retryState = retryState;
        this.contentType = contentType;
        this.loadingState = loadingState;
        this.autoPlay = autoPlay;
        this.isLive = isLive;
        this.onError = onError;
        this.bufferState = bufferState;
        this.positionState = positionState;
        this.durationState = durationState;
        this.volumeState = volumeState;
        this.readyState = readyState;
    }

    @Override
    public final Object invoke(Object object) {
        ((DisposableEffectScope)object).getClass();
        MutableState errorState;
        Player player;
        // A new listener is built on each entry, so a re-run of the effect never shares a listener
        // with an earlier run.
        PlayerStateListener listener = new PlayerStateListener(this.playbackState, errorState = this.errorState, this.retryState, this.loadingState, this.bufferState, this.positionState, this.durationState, this.volumeState, this.readyState, player = this.player, this.playerController, this.contentType, this.onError, this.autoPlay, this.isLive);
        player.addListener(listener);
        // errorState is written after addListener from needsSubtitleFallback(player), so it
        // reflects the player as it is now instead of waiting for the first callback.
        errorState.setValue(CategorySelector.needsSubtitleFallback(player));
        return new ListenerDisposable(4, player, listener);
    }
}
