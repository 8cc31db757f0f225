/*
 * Receives a CancelHandler, stores it in two shared state holders, and then hands the full set of
 * captured states, caches, lists, callbacks and flags to ContentListKt.advanceScreenState. The
 * instance is built once with thirty-six values and afterwards only reads its own fields. All
 * mutation happens in the shared MutableState, MutableIntState and SnapshotStateMap objects it
 * holds, which the caller and advanceScreenState also see.
 */
package app.ui2;

import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * Implements the one-argument Kotlin function type, so it can be registered wherever a callback
 * receiving a single value is expected.
 */
public final class ScreenStateUpdater implements Function1 {
    public final MutableState pageState;
    public final MutableIntState indexState;
    public final MutableIntState countState;
    public final MutableIntState offsetState;
    public final MutableState queryState;
    /**
     * Named context but typed as InputMethodManager; it is passed on as the first argument of
     * advanceScreenState.
     */
    public final InputMethodManager context;
    public final MutableState detailState;
    public final MutableState progressState;
    public final MutableState headerState;
    public final MutableState footerState;
    public final MutableState focusState;
    public final MutableState dialogState;
    public final MutableState tabState;
    public final MutableIntState pageIndex;
    public final MutableState playerState;
    public final MutableState searchState;
    public final MutableState sortState;
    public final MutableState filterState;
    public final MutableIntState selectedIndex;
    public final MutableState gridState;
    public final MutableState retryState;
    public final MutableState sectionState;
    public final MutableState itemState;
    public final MutableState backupState;
    public final ContentType contentType;
    public final boolean autoPlay;
    public final List history;
    public final SnapshotStateMap seasonCache;
    public final ContentItem contentItem;
    public final Function1 onFinish;
    public final List items;
    public final SnapshotStateMap channelCache;
    public final SnapshotStateMap cache;
    public final SnapshotStateMap episodeCache;
    public final CoroutineScope scope;
    public final Function2 onComplete;

    @Override
    public final Object invoke(Object value) {
        // The argument must be a CancelHandler or null; any other type throws ClassCastException.
        CancelHandler handler = (CancelHandler) value;
        // Both holders are set before advanceScreenState runs, so any read of either holder inside
        // that call already sees the new handler.
        this.itemState.setValue(handler);
        this.backupState.setValue(handler);
        // Arguments follow the constructor parameter order, not the field declaration order;
        // several neighbours share a type, so a misplaced argument would compile silently.
        ContentListKt.advanceScreenState(this.context, this.indexState, this.countState, this.offsetState, this.pageIndex, this.selectedIndex, this.filterState, this.sortState, this.pageState, this.queryState, this.backupState, this.searchState, this.itemState, this.progressState, this.detailState, this.headerState, this.footerState, this.playerState, this.focusState, this.sectionState, this.tabState, this.gridState, this.dialogState, this.retryState, this.cache, this.episodeCache, this.seasonCache, this.channelCache, this.contentItem, this.contentType, this.scope, this.items, this.history, this.onFinish, this.onComplete, this.autoPlay);
        // Returns Unit to satisfy the Kotlin function contract.
        return Unit.INSTANCE;
    }

    /**
     * Stores each argument unchanged; none is checked for null, and the lists and maps are kept by
     * reference.
     */
    public ScreenStateUpdater(InputMethodManager context, MutableIntState indexState, MutableIntState countState, MutableIntState offsetState, MutableIntState pageIndex, MutableIntState selectedIndex, MutableState itemState, MutableState backupState, MutableState filterState, MutableState sortState, MutableState pageState, MutableState queryState, MutableState searchState, MutableState progressState, MutableState detailState, MutableState headerState, MutableState footerState, MutableState playerState, MutableState focusState, MutableState sectionState, MutableState tabState, MutableState gridState, MutableState dialogState, MutableState retryState, SnapshotStateMap cache, SnapshotStateMap episodeCache, SnapshotStateMap seasonCache, SnapshotStateMap channelCache, ContentItem contentItem, ContentType contentType, CoroutineScope scope, List items, List history, Function1 onFinish, Function2 onComplete, boolean autoPlay) {
        this.pageState = pageState;
        this.indexState = indexState;
        this.countState = countState;
        this.offsetState = offsetState;
        this.queryState = queryState;
        this.context = context;
        this.detailState = detailState;
        this.progressState = progressState;
        this.headerState = headerState;
        this.footerState = footerState;
        this.focusState = focusState;
        this.dialogState = dialogState;
        this.tabState = tabState;
        this.pageIndex = pageIndex;
        this.playerState = playerState;
        this.searchState = searchState;
        this.sortState = sortState;
        this.filterState = filterState;
        this.selectedIndex = selectedIndex;
        this.gridState = gridState;
        this.retryState = retryState;
        this.sectionState = sectionState;
        this.itemState = itemState;
        this.backupState = backupState;
        this.contentType = contentType;
        this.autoPlay = autoPlay;
        this.history = history;
        this.seasonCache = seasonCache;
        this.contentItem = contentItem;
        this.onFinish = onFinish;
        this.channelCache = channelCache;
        this.cache = cache;
        this.episodeCache = episodeCache;
        this.scope = scope;
        this.items = items;
        this.onComplete = onComplete;
    }
}
