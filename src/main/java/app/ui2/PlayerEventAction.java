/*
 * One Function0 class holds three player-screen actions, and stage chooses among them. Each
 * constructor sets stage: the third sets 0, the first sets 1 and the second sets 2. The stages
 * share the fields, which are mostly typed Object, so what a field holds depends on stage, and
 * invoke casts each field back for its branch. Stage 0 clears a set of UI state and hides the
 * keyboard, stage 1 commits a seek position and reloads only on a change, and stage 2 launches a
 * SubtitleLoadTask. Any change to a constructor's assignments needs the same change in that
 * stage's casts.
 */
package app.ui2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.LongState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;

import dev.zenrara.kstream.content.SubtitleRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import app.player.ControllerRunnable;
import app.player.ControllerView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayerEventAction implements Function0 {
    /**
     * For stage 1, invoke takes the job holder from the first argument and reads the current
     * position from the second. It writes that position to the third, sets the fourth to false and
     * compares with the fifth. The remaining arguments go to PlayerScreens.loadAtPosition.
     */
    public PlayerEventAction(MutableState pendingSeekJob, MutableLongState pendingSeekPosition, MutableLongState pendingSeekDuration, MutableState isSeeking, MutableLongState seekPosition, CoroutineScope scope, MutableState playbackContentKey, app.player.PlayerController subtitleRepository, String playerController, Context auth, Function1 onShowControls) {
        this.stage = 1;
        this.auth = pendingSeekJob;
        this.subtitleRepository = pendingSeekPosition;
        this.playbackContentKey = pendingSeekDuration;
        this.scope = isSeeking;
        this.pendingSeekDuration = seekPosition;
        this.mediaId = scope;
        this.isSeeking = playbackContentKey;
        this.pendingSeekJob = subtitleRepository;
        this.isSyncing = playerController;
        this.lastSyncState = auth;
        this.errorState = onShowControls;
    }

    /**
     * Here each argument goes to the field of the same name, and the default branch of invoke
     * reads it back from there.
     */
    public PlayerEventAction(CoroutineScope playbackContentKey, Player pendingSeekDuration, Context mediaId, MutableState auth, SubtitleRepository pendingSeekJob, String isSyncing, MutableLongState lastSyncState, MutableLongState errorState, MutableState scope, MutableState isSeeking, MutableState subtitleRepository) {
        // Stage 2 hands a SubtitleLoadTask to BuildersKt.launch.
        this.stage = 2;
        this.playbackContentKey = playbackContentKey;
        this.pendingSeekDuration = pendingSeekDuration;
        this.mediaId = mediaId;
        this.auth = auth;
        this.pendingSeekJob = pendingSeekJob;
        this.isSyncing = isSyncing;
        this.lastSyncState = lastSyncState;
        this.errorState = errorState;
        this.scope = scope;
        this.isSeeking = isSeeking;
        this.subtitleRepository = subtitleRepository;
    }

    /**
     * For stage 0, invoke sets the first three states to false, null and false, resets the fourth,
     * empties the fifth and zeroes the three int states. It reads the controller view from the
     * ninth, hides the keyboard with the InputMethodManager, and checks the last flag before
     * posting to the view.
     */
    public PlayerEventAction(MutableState mediaId, MutableState playbackContentKey, MutableState isSeeking, MutableState currentControllerView, MutableState onComplete, MutableIntState onCancel, MutableIntState onRetry, MutableIntState onDismiss, MutableState onBack, InputMethodManager onSelect, MutableState onBackSelect) {
        this.stage = 0;
        this.auth = mediaId;
        this.scope = playbackContentKey;
        this.isSeeking = isSeeking;
        this.subtitleRepository = currentControllerView;
        this.playbackContentKey = onComplete;
        this.pendingSeekJob = onCancel;
        this.isSyncing = onRetry;
        this.lastSyncState = onDismiss;
        this.pendingSeekDuration = onBack;
        this.errorState = onSelect;
        this.mediaId = onBackSelect;
    }

    @Override
    public final Object invoke() {
        // Any stage other than 0 or 1 takes the subtitle branch.
        switch (stage) {
            case 0: {
                MutableState viewState = (MutableState) pendingSeekDuration;
                auth.setValue(Boolean.FALSE);
                scope.setValue(null);
                PlayerScreens.setFlag(isSeeking, false);
                PlayerScreens.resetValue(subtitleRepository);
                ((MutableState) playbackContentKey).setValue("");
                ((MutableIntState) pendingSeekJob).setIntValue(0);
                ((MutableIntState) isSyncing).setIntValue(0);
                ((MutableIntState) lastSyncState).setIntValue(0);
                PlayerScreens.hideKeyboard(viewState, (InputMethodManager) errorState);
                if (!PlayerScreens.isFlagSet((MutableState) mediaId)) {
                    ControllerView view = (ControllerView) viewState.getValue();
                    if (view != null) {
                        // post queues the runnable on the view's message queue, so it runs after
                        // this reset returns, not during it.
                        view.post(new ControllerRunnable(view, 1));
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                LongState currentPosition = (MutableLongState) subtitleRepository;
                MutableLongState committedPosition = (MutableLongState) playbackContentKey;
                MutableLongState lastPosition = (MutableLongState) pendingSeekDuration;
                CoroutineScope coroutineScope = (CoroutineScope) mediaId;
                app.player.PlayerController target = (app.player.PlayerController) pendingSeekJob;
                String key = (String) isSyncing;
                Context context = (Context) lastSyncState;
                Function1 callback = (Function1) errorState;
                MutableState jobState = auth;
                // Any earlier load job is cancelled and its holder cleared before a new load
                // starts.
                Job job = (Job) jobState.getValue();
                if (job != null) {
                    job.cancel(null);
                }
                jobState.setValue(null);
                long position = currentPosition.getLongValue();
                // Example: a current 42000 against a last 30000 commits 42000 and loads at 42000;
                // a current 30000 against a last 30000 commits 30000 and loads nothing.
                committedPosition.setLongValue(position);
                scope.setValue(Boolean.FALSE);
                // Only reload when the committed position actually moved.
                if (position != lastPosition.getLongValue()) {
                    PlayerScreens.loadAtPosition(coroutineScope, isSeeking, jobState, target, key, context, lastPosition, callback, position);
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) playbackContentKey;
                Player player = (Player) pendingSeekDuration;
                Context context = (Context) mediaId;
                SubtitleRepository repository = (SubtitleRepository) pendingSeekJob;
                String key = (String) isSyncing;
                MutableLongState firstPosition = (MutableLongState) lastSyncState;
                MutableLongState secondPosition = (MutableLongState) errorState;
                // invoke returns once the task is scheduled, without waiting for the subtitles.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubtitleLoadTask(player, context, auth, repository, key, firstPosition, secondPosition, scope, isSeeking, subtitleRepository, null));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The casts in invoke must match what that stage's constructor stored, or a ClassCastException
     * is thrown when invoke runs.
     */
    public final Object errorState;

    public final Object playbackContentKey, pendingSeekDuration;

    public final MutableState auth, subtitleRepository, scope, isSeeking;

    public final Object mediaId, pendingSeekJob, isSyncing;

    public final Object lastSyncState;

    // Selects which of the three actions invoke runs.
    public final int stage;
}
