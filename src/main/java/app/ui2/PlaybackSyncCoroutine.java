/*
 * Runs one of four short state-synchronisation steps as a Kotlin coroutine body, chosen by stage.
 * The steps clear three flags when a state is false, retry a player controller on request, pick
 * the index of a requested season once a season list exists, and derive flags from a player's
 * playback state. Each instance captures its inputs in first, second, stateA and stateB. create
 * copies them into a new instance for each launch, invoke runs that copy, and no branch suspends,
 * so every run finishes in one call. The caller observes the values written to the shared holders.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.Player;

import app.auth.AuthStateFlow;
import app.player.PlayerController;
import kotlin.text.Regex;
import dev.zenrara.kstream.content.ContentType;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class PlaybackSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which of the merged coroutine bodies runs
    public final int stage;
    /**
     * Holds the stage-specific input: a State for stage 0, a PlayerController for stage 1, an
     * Integer season number for stage 2, or a ContentType for stage 3.
     */
    public final Object first;
    public final MutableState stateA;
    /**
     * Holds a third state holder for stages 0 to 2 (a MutableIntState for stages 1 and 2), or the
     * Player for stage 3.
     */
    public final Object second;
    public final MutableState stateB;

    /**
     * Builds the stage 3 variant; its argument order differs from the general constructor below,
     * which takes stage last and stores its fourth state in second.
     */
    public PlaybackSyncCoroutine(ContentType contentType, Player player, MutableState errorState, MutableState playingState, Continuation continuation) {
        super(2, continuation);
        this.stage = 3;
        this.first = contentType;
        this.second = player;
        this.stateA = errorState;
        this.stateB = playingState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each case recasts the captured values and passes them back in the same slots, so the new
        // instance keeps this one's stage and inputs.
        switch (this.stage) {
            case 0: {
                State flagState = (State) this.first;
                MutableState itemState = this.stateA;
                MutableState playingState = this.stateB;
                MutableState resumeState = (MutableState) this.second;
                return new PlaybackSyncCoroutine(flagState, itemState, playingState, resumeState, continuation, 0);
            }
            case 1: {
                PlayerController player = (PlayerController) this.first;
                MutableIntState retryCount = (MutableIntState) this.second;
                return new PlaybackSyncCoroutine(player, this.stateA, this.stateB, retryCount, continuation, 1);
            }
            case 2: {
                Integer seasonNumber = (Integer) this.first;
                MutableIntState seasonIndex = (MutableIntState) this.second;
                return new PlaybackSyncCoroutine(seasonNumber, this.stateA, this.stateB, seasonIndex, continuation, 2);
            }
            default: {
                ContentType contentType = (ContentType) this.first;
                Player player = (Player) this.second;
                MutableState errorState = this.stateA;
                MutableState playingState = this.stateB;
                return new PlaybackSyncCoroutine(contentType, player, errorState, playingState, continuation);
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // All four cases behave the same way: they build a fresh instance through create and run
        // its body with Unit as the resumed result, then discard the body's return value and
        // return Unit.
        switch (this.stage) {
            case 0: {
                PlaybackSyncCoroutine syncCoroutine = (PlaybackSyncCoroutine) create((Object) (CoroutineScope) value, (Continuation) value2);
                Unit unit = Unit.INSTANCE;
                syncCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                PlaybackSyncCoroutine syncCoroutine = (PlaybackSyncCoroutine) create((Object) (CoroutineScope) value, (Continuation) value2);
                Unit unit = Unit.INSTANCE;
                syncCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                PlaybackSyncCoroutine syncCoroutine = (PlaybackSyncCoroutine) create((Object) (CoroutineScope) value, (Continuation) value2);
                Unit unit = Unit.INSTANCE;
                syncCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                PlaybackSyncCoroutine syncCoroutine = (PlaybackSyncCoroutine) create((Object) (CoroutineScope) value, (Continuation) value2);
                Unit unit = Unit.INSTANCE;
                syncCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        switch (this.stage) {
            case 0: {
                Unit unit = Unit.INSTANCE;
                // Rethrows only if the coroutine was resumed with a failure result; with the Unit
                // passed by invoke, it does nothing.
                ResultKt.throwOnFailure(o);
                State playerState = (State) this.first;
                AuthStateFlow authFlow = ContentScreens.authStateFlow;
                boolean isPlaying = ((Boolean) playerState.getValue()).booleanValue();
                // Nothing changes while the captured state is true; once it reads false, all three
                // boolean states are reset to false together.
                if (isPlaying) {
                    return unit;
                }
                this.stateA.setValue(Boolean.FALSE);
                this.stateB.setValue(Boolean.FALSE);
                ((MutableState) this.second).setValue(Boolean.FALSE);
                return unit;
            }
            case 1: {
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(o);
                MutableIntState retryState = (MutableIntState) this.second;
                AuthStateFlow authFlow = ContentScreens.authStateFlow;
                // Retries only when stateA holds null and the flag in stateB is true. Each retry
                // increments the counter (2 becomes 3, for example) and clears the flag, so one
                // request produces one retry.
                boolean hasItem = this.stateA.getValue() != null;
                if (hasItem) {
                    return unit;
                }
                boolean escapePressed = ((Boolean) this.stateB.getValue()).booleanValue();
                if (!escapePressed) {
                    return unit;
                }
                ((PlayerController) this.first).retry();
                int newCount = retryState.getIntValue() + 1;
                retryState.setIntValue(newCount);
                this.stateB.setValue(Boolean.FALSE);
                return unit;
            }
            case 2: {
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(o);
                Integer seasonNumber = (Integer) this.first;
                AuthStateFlow authFlow = ContentScreens.authStateFlow;
                boolean seasonLoaded = ((Boolean) this.stateA.getValue()).booleanValue();
                if (seasonLoaded) {
                    return unit;
                }
                List existingSeasons = (List) this.stateB.getValue();
                // With an empty list nothing is written and stateA stays false, so a later run can
                // still make the selection; once stateA is true, every later run does nothing.
                if (!existingSeasons.isEmpty()) {
                    int foundIndex = -1;
                    if (seasonNumber != null) {
                        int i = 0;
                        // Finds the position of the first group whose seasonNumber equals the
                        // requested one, and a null request skips the search. For seasons 1, 2 and
                        // 4, a request of 4 gives index 2, while a request of 3 finds nothing and
                        // falls back to 0.
                        for (SeasonGroup group : (List<SeasonGroup>) this.stateB.getValue()) {
                            int groupSeason = group.seasonNumber;
                            if (groupSeason == seasonNumber) {
                                foundIndex = i;
                                break;
                            }
                            i++;
                        }
                    }
                    int seasonIdx = foundIndex;
                    if (seasonIdx < 0) {
                        seasonIdx = 0;
                    }
                    ((MutableIntState) this.second).setIntValue(seasonIdx);
                    this.stateA.setValue(Boolean.TRUE);
                }
                return unit;
            }
            default: {
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(o);
                ContentType contentType = (ContentType) this.first;
                // Live content always clears both flags, regardless of the player's state.
                if (contentType == ContentType.LIVE) {
                    Regex pattern = ContentListKt.regexPattern;
                    this.stateA.setValue(Boolean.FALSE);
                    ContentListKt.setStateValue(this.stateB, false);
                    return unit;
                }
                Player player = (Player) this.second;
                Regex pattern = ContentListKt.regexPattern;
                this.stateA.setValue(Boolean.FALSE);
                int playbackState = player.getPlaybackState();
                // Player.STATE_IDLE is 1 and Player.STATE_BUFFERING is 2, so stateB becomes true
                // only before the player is ready; ready (3) and ended (4) give false.
                ContentListKt.setStateValue(this.stateB, playbackState == 1 || playbackState == 2);
                return unit;
            }
        }
    }

    /**
     * General constructor for stages 0 to 2; stateC is stored in second, which is why create
     * passes that holder as the fourth argument.
     */
    public PlaybackSyncCoroutine(Object first, MutableState stateA, MutableState stateB, MutableState stateC, Continuation continuation, int stage) {
        super(2, continuation);
        this.stage = stage;
        this.first = first;
        this.stateA = stateA;
        this.stateB = stateB;
        this.second = stateC;
    }
}
