/*
 * Handles the choice of a content item, given the item, its surrounding list and an optional start
 * position. Without an active auth config it does nothing. Otherwise it stores the item's label
 * and then takes one of two paths. Most items update the player state at once and record history
 * in a background coroutine. Series items that have a container extension hand all the work to
 * LoadHistoryCoroutine. The fields are Compose states and repositories captured from the screen,
 * and both paths write into those shared states.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.player.PlayerController;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.auth.AuthUiState;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.HistoryRepository;

import java.util.List;

/**
 * Extracted lambdas.
 */
public final class ContentSelectHandler2 implements kotlin.jvm.functions.Function3 {
    /**
     * Maps a ContentItem to the text stored in $currentLabel.
     */
    public final kotlin.jvm.functions.Function1 $label;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final State $activeConfigState;
    public final MutableState $currentLabel;
    public final ContentRepository $contentRepository;
    public final MutableState $focusedItemState;
    public final PlayerController $playerController;
    public final MutableState $episodeState;
    public final MutableState $errorState;
    public final MutableState $loadingState;
    public final State $progressState;
    public final MutableState $dialogState;
    public final MutableState $pendingState;
    public final MutableState $selectedSeasonState;
    public final MutableState $selectedEpisodeState;
    public final MutableState $playbackState;
    public final HistoryRepository $historyRepository;

    public ContentSelectHandler2(kotlin.jvm.functions.Function1 label, kotlinx.coroutines.CoroutineScope scope, State activeConfigState, MutableState currentLabel, ContentRepository contentRepository, MutableState focusedItemState, PlayerController playerController, MutableState episodeState, MutableState errorState, MutableState loadingState, State progressState, MutableState dialogState, MutableState pendingState, MutableState selectedSeasonState, MutableState selectedEpisodeState, MutableState playbackState, HistoryRepository historyRepository) {
        this.$label = label;
        this.$scope = scope;
        this.$activeConfigState = activeConfigState;
        this.$currentLabel = currentLabel;
        this.$contentRepository = contentRepository;
        this.$focusedItemState = focusedItemState;
        this.$playerController = playerController;
        this.$episodeState = episodeState;
        this.$errorState = errorState;
        this.$loadingState = loadingState;
        this.$progressState = progressState;
        this.$dialogState = dialogState;
        this.$pendingState = pendingState;
        this.$selectedSeasonState = selectedSeasonState;
        this.$selectedEpisodeState = selectedEpisodeState;
        this.$playbackState = playbackState;
        this.$historyRepository = historyRepository;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object itemArg, Object listArg, Object positionArg) {
        ContentItem contentItem = (ContentItem) itemArg;
        List list = (List) listArg;
        Long position = (Long) positionArg;
        // These getClass calls throw NullPointerException when the item or the list is null, so
        // they work as null checks. The position may still be null.
        contentItem.getClass();
        list.getClass();
        // Reads the current auth UI state on each call, so a config that changes after
        // construction is still picked up.
        AuthConfig activeConfig = ((AuthUiState) this.$activeConfigState.getValue()).getActiveConfig();
        // With no active config the method returns without touching any state, so the selection is
        // ignored.
        if (activeConfig != null) {
            String label = (String) this.$label.invoke(contentItem);
            // The label is set before branching, so both paths see the new label.
            this.$currentLabel.setValue(label);
            String containerExtension = null;
            // Only SERIES items read the extension; any other type keeps null. For example, a
            // MOVIES item that has an extension still takes the immediate path below.
            if (contentItem.getContentType() == ContentType.SERIES) {
                containerExtension = contentItem.getContainerExtension();
            }
            // A null extension, or one for which kotlin.text.StringsKt.isBlank returns true, means the item can be
            // played from what is already here.
            if (containerExtension == null || kotlin.text.StringsKt.isBlank(containerExtension)) {
                // The current value of $focusedItemState is passed as the previously focused item,
                // together with the chosen item, its list, the config and the position.
                ContentScreens.updatePlayerState(this.$playerController, this.$episodeState, this.$errorState, this.$focusedItemState, this.$loadingState, this.$progressState, this.$dialogState, this.$pendingState, this.$selectedSeasonState, this.$selectedEpisodeState, this.$playbackState, contentItem, list, activeConfig, (ContentItem) this.$focusedItemState.getValue(), position);
                // History is written in a coroutine on $scope after the player state is updated,
                // so the update does not wait for the repository.
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddToHistoryAction(this.$historyRepository, activeConfig, contentItem, null, 3));
            } else {
                // On this path no state is changed here. LoadHistoryCoroutine gets every shared
                // state and both repositories, plus $scope itself, and does the work
                // asynchronously.
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadHistoryCoroutine(this.$contentRepository, activeConfig, contentItem, list, position, this.$scope, this.$focusedItemState, this.$playerController, this.$episodeState, this.$errorState, this.$loadingState, this.$progressState, this.$dialogState, this.$pendingState, this.$selectedSeasonState, this.$selectedEpisodeState, this.$playbackState, this.$historyRepository, null));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
