/*
 * Builds the body of a Compose disposable effect that ties the screen's player to its state. When
 * the effect starts, invoke creates a PlayerEventListener and registers it on the Media3 player.
 * The listener receives the player controller, the screen's shared state holders, the
 * repositories, the context and the recovery state. invoke then binds the current playback
 * settings controller to the player. Finally it returns a ListenerDisposer holding that same
 * listener, the controller and the settings state, and Compose keeps this as the effect's result.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.player.PlayerController;

import dev.zenrara.kstream.content.ContinueWatchingRepository;
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository;
import dev.zenrara.kstream.content.VodPlaybackStateRepository;
import dev.zenrara.kstream.settings.PlaybackSettingsController;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

/**
 * Every field but playbackSettings is handed to the listener unchanged at invoke time;
 * playbackSettings is used only here and passed to the disposer.
 */
public final class PlaybackDisposableEffect implements Function1 {
    public final PlayerController playerController;

    public final MutableState queueItems;

    public final MutableState currentItem;

    public final MutableState currentSource;

    /**
     * Passed to the listener together with retryCount, playerStatus and loadingState; this class
     * neither reads nor writes any of them.
     */
    public final PlaybackRecoveryState recoveryState;

    public final CoroutineScope scope;

    public final State sessionState;

    public final MutableState pendingSeek;

    public final MutableState queueState;

    public final ContinueWatchingRepository continueWatchingRepository;

    public final VodPlaybackStateRepository vodPlaybackStateRepository;

    public final MutableState playbackEntry;

    public final LocalPlaybackResumeRepository localPlaybackResumeRepository;

    /**
     * Compose MutableIntState lets the listener update this count without boxing an Integer.
     */
    public final MutableIntState retryCount;

    public final MutableState playerStatus;

    public final Context context;

    public final MutableState loadingState;

    public final MutableState errorMessage;

    public final MutableState positionState;

    public final MutableState durationState;

    public final PlaybackController playbackController;

    public final MutableIntState trackIndex;

    public final MutableState videoSize;

    public final MutableState playbackSpeed;

    /**
     * Read-only State whose value at invoke time is the controller that gets bound; a later change
     * of that value is not rebound by this object.
     */
    public final State playbackSettings;

    public PlaybackDisposableEffect(
            PlayerController playerController,

            MutableState queueItems,
            MutableState currentItem,
            MutableState currentSource,

            PlaybackRecoveryState recoveryState,

            CoroutineScope scope,
            State sessionState,
            MutableState pendingSeek,

            MutableState queueState,
            ContinueWatchingRepository continueWatchingRepository,
            VodPlaybackStateRepository vodPlaybackStateRepository,
            MutableState playbackEntry,

            LocalPlaybackResumeRepository localPlaybackResumeRepository,
            MutableIntState retryCount,
            MutableState playerStatus,

            Context context,
            MutableState loadingState,
            MutableState errorMessage,

            MutableState positionState,
            MutableState durationState,
            PlaybackController playbackController,
            MutableIntState trackIndex,
            MutableState videoSize,
            MutableState playbackSpeed,
            State playbackSettings) {

        this.playerController = playerController;
        this.queueItems = queueItems;
        this.currentItem = currentItem;
        this.currentSource = currentSource;
        this.recoveryState = recoveryState;
        this.scope = scope;
        this.sessionState = sessionState;
        this.pendingSeek = pendingSeek;
        this.queueState = queueState;
        this.continueWatchingRepository = continueWatchingRepository;
        this.vodPlaybackStateRepository = vodPlaybackStateRepository;
        this.playbackEntry = playbackEntry;
        this.localPlaybackResumeRepository = localPlaybackResumeRepository;
        this.retryCount = retryCount;
        this.playerStatus = playerStatus;
        this.context = context;
        this.loadingState = loadingState;
        this.errorMessage = errorMessage;
        this.positionState = positionState;
        this.durationState = durationState;
        this.playbackController = playbackController;
        this.trackIndex = trackIndex;
        this.videoSize = videoSize;
        this.playbackSpeed = playbackSpeed;
        this.playbackSettings = playbackSettings;
    }

    /**
     * Runs when Compose starts the effect; the argument must be a DisposableEffectScope, and any
     * other type fails at the cast before a listener is added.
     */
    @Override // Function1
    public final Object invoke(Object effectScope) {
        ((DisposableEffectScope) effectScope).getClass();
        PlayerController playerController = this.playerController;
        // A fresh listener is built on every start, so a restarted effect never reuses an earlier
        // one; it gets the same holder objects the screen reads, so anything it writes shows
        // there.
        PlayerEventListener listener = new PlayerEventListener(playerController, queueItems, currentItem, currentSource, recoveryState, scope, sessionState, pendingSeek, queueState, continueWatchingRepository, vodPlaybackStateRepository, playbackEntry, localPlaybackResumeRepository, retryCount, playerStatus, context, loadingState, errorMessage, positionState, durationState, playbackController, trackIndex, videoSize, playbackSpeed);
        // Registration uses the same instance that goes into the disposer, the only place this
        // class keeps a handle to it.
        playerController.player.addListener(listener);

        ((PlaybackSettingsController) playbackSettings.getValue()).bind(playerController);
        // Mode 0 is passed along with the listener, the controller and the settings state; Compose
        // holds the returned object as this effect's result.
        return new ListenerDisposer(playerController, listener, playbackSettings, 0);
    }
}
