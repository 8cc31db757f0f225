/*
 * A single no-argument callback that carries one of three actions, chosen by which constructor
 * built it. Variant 0 picks the episode list and resume position and starts playback through an
 * onPlay callback; variant 1 cancels a running job, sets visibleState to false and applies a
 * pending long value if it differs from the applied one; variant 2 hands a player and its nine
 * states to ScreenActions.syncPlayerStates. The generic fields are reused with different types per
 * variant, so each case casts them back to the types its constructor stored.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.runtime.LongState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.Player;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class StateActionTask implements kotlin.jvm.functions.Function0 {
    // Selects which of the three captured actions runs; the other fields hold that action's values.
    public final int variant;
    /**
     * Holds the loaded episodes state in variant 0, the job state in variant 1 and the first
     * player state in variant 2.
     */
    public final MutableState state;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object first;
    public final Object eighth;
    public final Object ninth;

    /**
     * Builds variant 1; key lands in first and context in eighth, so field positions do not follow
     * parameter order.
     */
    public StateActionTask(MutableState jobState, MutableState visibleState, MutableLongState pendingValue,
            MutableLongState appliedValue, kotlinx.coroutines.CoroutineScope scope, MutableState statusState, app.player.PlayerController service, String key,
            Context context, kotlin.jvm.functions.Function1 onResult) {
        this.variant = 1;
        this.state = jobState;
        this.second = visibleState;
        this.third = pendingValue;
        this.fourth = appliedValue;
        this.fifth = scope;
        this.sixth = statusState;
        this.seventh = service;
        this.first = key;
        this.eighth = context;
        this.ninth = onResult;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    String seasonId = (String) this.first;
                    ContentRepository repository = (ContentRepository) this.second;
                    ContentItem series = (ContentItem) this.third;
                    AuthConfig config = (AuthConfig) this.fifth;
                    Collection episodes = (List) this.sixth;
                    Collection fallbackEpisodes = (List) this.seventh;
                    Map positions = (Map) this.eighth;
                    ContentItem episode = (ContentItem) this.fourth;
                    kotlin.jvm.functions.Function3 onPlay = (kotlin.jvm.functions.Function3) this.ninth;
                    Long noPosition = null;
                    Collection cachedEpisodes;
                    // The cache is consulted only for a non-blank season id; otherwise
                    // cachedEpisodes stays null and cannot be chosen below.
                    if (seasonId != null && !kotlin.text.StringsKt.isBlank(seasonId)) {
                        cachedEpisodes = repository.peekSeriesSeasonFullCache(series.getStreamId(), seasonId, config);
                    } else {
                        cachedEpisodes = null;
                    }
                    // Order of preference when the captured list is empty: loaded episodes if
                    // non-empty, then the cache if it returned a collection, then the fallback
                    // list. Example: captured empty, loaded empty and cache null gives
                    // fallbackEpisodes.
                    if (episodes.isEmpty()) {
                        State loadedEpisodes = this.state;
                        // The loaded episodes state must hold a non-null List, because its value
                        // is cast and isEmpty is called on it.
                        if (!((List) loadedEpisodes.getValue()).isEmpty()) {
                            episodes = (List) loadedEpisodes.getValue();
                        } else if (cachedEpisodes == null) {
                            episodes = fallbackEpisodes;
                        } else {
                            episodes = cachedEpisodes;
                        }
                    }
                    Long position = (Long) positions.get(episode.getId());
                    // Only a positive stored position is passed on; a missing entry or 0 becomes
                    // null, while 45000 is passed as 45000.
                    onPlay.invoke(episode, episodes, position != null && position.longValue() > 0L ? position : noPosition);
                    break;
                }
            case 1:
                {
                    MutableState visibleState = (MutableState) this.second;
                    LongState pendingValue = (MutableLongState) this.third;
                    MutableLongState appliedValue = (MutableLongState) this.fourth;
                    kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.fifth;
                    MutableState statusState = (MutableState) this.sixth;
                    app.player.PlayerController service = (app.player.PlayerController) this.seventh;
                    String key = (String) this.first;
                    Context context = (Context) this.eighth;
                    kotlin.jvm.functions.Function1 onResult = (kotlin.jvm.functions.Function1) this.ninth;
                    MutableState jobState = this.state;
                    kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) jobState.getValue();
                    // The running job is cancelled before its state is cleared, so the reference
                    // is not lost while it still runs.
                    if (job != null) {
                        job.cancel(null);
                    }
                    jobState.setValue(null);
                    visibleState.setValue(Boolean.FALSE);
                    // Example: pending 3000 and applied 0 differ, so 3000 is applied; if both are
                    // 3000 nothing further happens after hiding.
                    if (pendingValue.getLongValue() != appliedValue.getLongValue()) {
                        ScreenActions.applyPendingValue(scope, statusState, jobState, service, key, context, appliedValue,
                                onResult, pendingValue.getLongValue());
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Player player = (Player) this.first;
                    // The state field fills the first player state slot, then second to ninth
                    // follow in order; ScreenActions.syncPlayerStates must accept them in this
                    // order.
                    ScreenActions.syncPlayerStates(player, this.state, (MutableState) this.second,
                            (MutableState) this.third, (MutableState) this.fourth, (MutableState) this.fifth,
                            (MutableState) this.sixth, (MutableState) this.seventh, (MutableState) this.eighth,
                            (MutableState) this.ninth);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Builds variant 2 with a player and nine states.
     */
    public StateActionTask(Player player, MutableState state, MutableState second, MutableState third,
            MutableState fourth, MutableState fifth, MutableState sixth, MutableState seventh, MutableState eighth,
            MutableState ninth) {
        this.variant = 2;
        this.first = player;
        this.state = state;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
    }

    /**
     * Builds variant 0; episode is stored in fourth and config in fifth, and loadedEpisodes goes
     * into state.
     */
    public StateActionTask(String seasonId, ContentRepository repository, ContentItem series, AuthConfig config,
            List episodes, List fallbackEpisodes, Map positions, ContentItem episode, kotlin.jvm.functions.Function3 onPlay,
            MutableState loadedEpisodes) {
        this.variant = 0;
        this.first = seasonId;
        this.second = repository;
        this.third = series;
        this.fifth = config;
        this.sixth = episodes;
        this.seventh = fallbackEpisodes;
        this.eighth = positions;
        this.fourth = episode;
        this.ninth = onPlay;
        this.state = loadedEpisodes;
    }
}
