/*
 * Starts playback of a selected content item in one of two call shapes chosen by variant. Variant
 * 0 receives the item and a list of items. Any other variant receives the item and a Long resume
 * position, and plays a one-item list. Both read the active AuthConfig first and do nothing when
 * it is null, then set the current title. A series item with a non-blank container extension is
 * handed to a coroutine; any other item updates player state at once and records history in the
 * background. The many state holders pass through unchanged to whichever path runs.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.auth.AuthUiState;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.HistoryRepository;

import java.util.List;

public final class ContentItemSelectAction implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 titleProvider;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final State authUiState;
    public final MutableState currentTitle;
    public final ContentRepository contentRepository;
    public final HistoryRepository historyRepository;
    public final MutableState currentItemState;
    public final app.player.PlayerController playerController;
    public final MutableState loadingState;
    public final MutableState selectionState;
    public final MutableState errorState;
    public final State progressState;
    public final MutableState resumeState;
    public final MutableState focusState;
    public final MutableState visibleState;
    public final MutableState scrollState;
    public final MutableState pageState;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ContentItem selectedItem;
        // Any non-zero variant takes this branch; only 0 selects the list form further down.
        int i = variant;
        if (i != 0) {
            selectedItem = (ContentItem) obj;
            // obj2 must be a non-null Long, since it is unboxed on the next line.
            Long resumePosition = (Long) obj2;
            long longValue = resumePosition;
            AuthUiState auth = (AuthUiState) authUiState.getValue();
            AuthConfig config = auth.getActiveConfig();
            // Without an active configuration the selection is dropped and Unit is returned with
            // no state changed.
            if (config != null) {
                currentTitle.setValue(titleProvider.invoke(selectedItem));
                // The single item becomes the whole list passed on, a list of size one.
                List list = kotlin.collections.CollectionsKt.listOf(selectedItem);
                ContentType contentType = selectedItem.getContentType();
                ContentType cType = ContentType.SERIES;
                String containerExtension;
                // A series item goes through a coroutine on scope, together with the resume
                // position, when its container extension is present and passes the kotlin.text.StringsKt.isBlank check.
                // Every other item updates the player state directly on this thread.
                if (contentType == cType && (containerExtension = selectedItem.getContainerExtension()) != null && !kotlin.text.StringsKt.isBlank(containerExtension)) {
                    // The resume position travels into the coroutine as a primitive long, while
                    // the direct path below keeps the boxed Long.
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HistoryRecordCoroutine(contentRepository, config, selectedItem, list, longValue, historyRepository, currentItemState, playerController, loadingState, selectionState, errorState, progressState, resumeState, focusState, visibleState, scrollState, pageState, null));
                } else {
                    // currentItemState is read while the arguments are evaluated, so this slot
                    // receives the item that was current before this selection.
                    ContentScreens.updatePlayerState(playerController, loadingState, selectionState, currentItemState, errorState, progressState, resumeState, focusState, visibleState, scrollState, pageState, selectedItem, list, config, (ContentItem) currentItemState.getValue(), resumePosition);
                    // History is launched on scope only after updatePlayerState returns; its last
                    // argument is 1 here versus 0 in the list path.
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddToHistoryAction(historyRepository, config, selectedItem, null, 1));
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        // Variant 0: obj2 is cast to List without checking element types; a non-List throws
        // ClassCastException.
        selectedItem = (ContentItem) obj;
        List list2 = (List) obj2;
        AuthUiState auth = (AuthUiState) authUiState.getValue();
        AuthConfig config = auth.getActiveConfig();
        if (config != null) {
            currentTitle.setValue(titleProvider.invoke(selectedItem));
            ContentType contentType = selectedItem.getContentType();
            ContentType cType = ContentType.SERIES;
            String containerExtension;
            // Same series test as the other branch, but LoadContentCoroutine receives the caller's
            // list and no resume position.
            if (contentType == cType && (containerExtension = selectedItem.getContainerExtension()) != null && !kotlin.text.StringsKt.isBlank(containerExtension)) {
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadContentCoroutine(contentRepository, config, selectedItem, list2, historyRepository, currentItemState, playerController, loadingState, selectionState, errorState, progressState, resumeState, focusState, visibleState, scrollState, pageState, null));
            } else {
                // A null resume position is passed here, unlike the other branch.
                ContentScreens.updatePlayerState(playerController, loadingState, selectionState, currentItemState, errorState, progressState, resumeState, focusState, visibleState, scrollState, pageState, selectedItem, list2, config, (ContentItem) currentItemState.getValue(), null);
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddToHistoryAction(historyRepository, config, selectedItem, null, 0));
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public ContentItemSelectAction(kotlin.jvm.functions.Function1 titleProvider, kotlinx.coroutines.CoroutineScope scope, State authUiState, MutableState currentTitle, ContentRepository contentRepository, HistoryRepository historyRepository, MutableState currentItemState, app.player.PlayerController playerController, MutableState loadingState, MutableState selectionState, MutableState errorState, State progressState, MutableState resumeState, MutableState focusState, MutableState visibleState, MutableState scrollState, MutableState pageState, int variant) {
        this.variant = variant;
        this.titleProvider = titleProvider;
        this.scope = scope;
        this.authUiState = authUiState;
        this.currentTitle = currentTitle;
        this.contentRepository = contentRepository;
        this.historyRepository = historyRepository;
        this.currentItemState = currentItemState;
        this.playerController = playerController;
        this.loadingState = loadingState;
        this.selectionState = selectionState;
        this.errorState = errorState;
        this.progressState = progressState;
        this.resumeState = resumeState;
        this.focusState = focusState;
        this.visibleState = visibleState;
        this.scrollState = scrollState;
        this.pageState = pageState;
    }
}
