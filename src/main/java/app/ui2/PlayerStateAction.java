/*
 * Handles a Side chosen on the player panel, with two behaviours picked by which constructor built
 * the object. LEFT resets the retry counter, writes BrowseViewModel.INSTANCE to statusState and
 * prepares and plays the given player. Any other side reads the ExoPlayer and ContentItem held in
 * state and, only when both are non-null, launches a coroutine in the given scope with them, the
 * retry action and flagState.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.StateUpdateCoroutine;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.actions.StreamScraperTask;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Side action of the player: LEFT restarts playback of the current player, RIGHT resolves the
 * current content again in a coroutine.
 */
public final class PlayerStateAction implements Function1 {
    /**
     * Set to 0 or 1 by the constructor and switched on in invoke. The two constructors differ only
     * in where the MutableIntState parameter sits, so Java chooses between them by argument types.
     */
    public final int stateIndex;
    public final MutableIntHolder retryCounter;
    public final Player player;
    public final CoroutineScope scope;
    public final MutableState statusState;
    public final MutableIntState indexState;
    public final MutableState playerState;
    public final MutableState contentState;
    public final Function2 retryAction;
    public final MutableState flagState;

    public PlayerStateAction(MutableIntHolder retryCounter, Player player, CoroutineScope scope, MutableState statusState, MutableIntState indexState, MutableState playerState, MutableState contentState, Function2 retryAction, MutableState flagState) {
        this.stateIndex = 0;
        this.retryCounter = retryCounter;
        this.player = player;
        this.scope = scope;
        this.statusState = statusState;
        this.indexState = indexState;
        this.playerState = playerState;
        this.contentState = contentState;
        this.retryAction = retryAction;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object object) {
        Side side = (Side) object;
        switch (this.stateIndex){
            case 0:
                side.getClass();
                // Variant 0 only restarts an ExoPlayer; for any other Player type this stays null,
                // and the LEFT path does nothing beyond the counter and status writes.
                Player player = null;
                if (side == Side.LEFT) {
                    this.retryCounter.value = 0;
                    BrowseViewModel browseViewModel = BrowseViewModel.INSTANCE;
                    this.statusState.setValue(browseViewModel);
                    Player player2 = this.player;
                    if (player2 instanceof ExoPlayer) {
                        player = (ExoPlayer)player2;
                    }
                    if (player != null) {
                        // Seeking to the default position first means the restart does not resume
                        // from the old position. Variant 1 skips this step and keeps the position.
                        player.seekToDefaultPosition();
                        player.prepare();
                        player.setPlayWhenReady(true);
                    }
                } else {
                    // The index is zeroed before the coroutine starts, and it is zeroed even when
                    // nothing is launched because one of the states is null.
                    this.indexState.setIntValue(0);
                    // playerState has to hold an ExoPlayer or null; any other type fails this
                    // cast.
                    ExoPlayer exoPlayer = (ExoPlayer)this.playerState.getValue();
                    ContentItem contentItem = (ContentItem)this.contentState.getValue();
                    if (exoPlayer != null && contentItem != null) {
                        // StateUpdateCoroutine gets the retry action, the content, the player and
                        // flagState; indexState is not passed to it, unlike StreamScraperTask in
                        // variant 1.
                        StateUpdateCoroutine stateUpdateCoroutine = new StateUpdateCoroutine(this.retryAction, contentItem, exoPlayer, this.flagState, 20);
                        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, stateUpdateCoroutine);
                    }
                }
                return Unit.INSTANCE;
            default:
                side.getClass();
                if (side == Side.LEFT) {
                    this.retryCounter.value = 0;
                    BrowseViewModel browseViewModel = BrowseViewModel.INSTANCE;
                    this.statusState.setValue(browseViewModel);
                    Player currentPlayer = this.player;
                    // In this variant any Player is prepared and played, with no type check and no
                    // seek.
                    currentPlayer.prepare();
                    currentPlayer.setPlayWhenReady(true);
                } else {
                    // Variant 1 leaves indexState unchanged here and hands it to StreamScraperTask
                    // instead, with null as that task's sixth argument.
                    ExoPlayer exoPlayer = (ExoPlayer)this.playerState.getValue();
                    ContentItem contentItem = (ContentItem)this.contentState.getValue();
                    if (exoPlayer != null && contentItem != null) {
                        StreamScraperTask streamScraperTask = new StreamScraperTask(this.retryAction, contentItem, exoPlayer, this.indexState, this.flagState, null, 11);
                        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, streamScraperTask);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1 constructor; indexState comes after retryAction here, which is what tells it apart
     * from the first constructor.
     */
    public PlayerStateAction(MutableIntHolder retryCounter, Player player, CoroutineScope scope, MutableState statusState, MutableState playerState, MutableState contentState, Function2 retryAction, MutableIntState indexState, MutableState flagState) {
        this.stateIndex = 1;
        this.retryCounter = retryCounter;
        this.player = player;
        this.scope = scope;
        this.statusState = statusState;
        this.playerState = playerState;
        this.contentState = contentState;
        this.retryAction = retryAction;
        this.indexState = indexState;
        this.flagState = flagState;
    }
}
