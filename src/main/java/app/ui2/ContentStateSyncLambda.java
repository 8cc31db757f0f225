/*
 * This coroutine body runs once and reconciles the screen's caches and UI state with the current
 * content type. For any type other than LIVE, it empties all five cache maps, resets the loading,
 * refresh, error, search, scroll and page state, and passes the search-expanded state and input
 * method manager to hideKeyboard. For LIVE, it prunes three of the caches down to the stream ids
 * of the focused item and the visible items. The maps and states are shared with the calling
 * composition, so the changes show up wherever those snapshot objects are read.
 */
package app.ui2;

import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.SetBuilder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContentStateSyncLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentType $contentType;
    public final SnapshotStateMap $cachedItems;
    public final SnapshotStateMap $cachedDetails;
    public final SnapshotStateMap $cachedSeries;
    public final SnapshotStateMap $cachedEpisodes;
    public final SnapshotStateMap $cachedSeasons;
    public final ContentItem $focusedItemForDetails;
    public final MutableState $isLoading$delegate;
    public final MutableState $isRefreshing$delegate;
    public final MutableState $hasError$delegate;
    public final MutableState $searchQuery$delegate;
    public final MutableIntState $listScrollIndex$delegate;
    public final MutableIntState $saveScrollIndex$delegate;
    public final MutableIntState $pageIndex$delegate;
    public final MutableState $isSearchExpanded$delegate;
    public final InputMethodManager $keyboardController;
    public final MutableState $visibleItems$delegate;

    public ContentStateSyncLambda(ContentType contentType, SnapshotStateMap map, SnapshotStateMap map2, SnapshotStateMap map3, SnapshotStateMap map4, SnapshotStateMap map5, ContentItem contentItem, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableState mutableState5, InputMethodManager inputMethodManager, MutableState mutableState6, Continuation continuation) {
        super(2, continuation);
        this.$contentType = contentType;
        this.$cachedItems = map;
        this.$cachedDetails = map2;
        this.$cachedSeries = map3;
        this.$cachedEpisodes = map4;
        this.$cachedSeasons = map5;
        this.$focusedItemForDetails = contentItem;
        this.$isLoading$delegate = mutableState;
        this.$isRefreshing$delegate = mutableState2;
        this.$hasError$delegate = mutableState3;
        this.$searchQuery$delegate = mutableState4;
        this.$listScrollIndex$delegate = mutableIntState;
        this.$saveScrollIndex$delegate = mutableIntState2;
        this.$pageIndex$delegate = mutableIntState3;
        this.$isSearchExpanded$delegate = mutableState5;
        this.$keyboardController = inputMethodManager;
        this.$visibleItems$delegate = mutableState6;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance receives every captured reference and is bound to the given continuation.
        // The scope argument is not kept because the body never reads it.
        return new ContentStateSyncLambda(this.$contentType, this.$cachedItems, this.$cachedDetails, this.$cachedSeries, this.$cachedEpisodes, this.$cachedSeasons, this.$focusedItemForDetails, this.$isLoading$delegate, this.$isRefreshing$delegate, this.$hasError$delegate, this.$searchQuery$delegate, this.$listScrollIndex$delegate, this.$saveScrollIndex$delegate, this.$pageIndex$delegate, this.$isSearchExpanded$delegate, this.$keyboardController, this.$visibleItems$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each launch builds a fresh instance and runs its body directly with Unit. invokeSuspend
        // contains no suspension point, so it finishes in this single pass, and Unit is returned.
        ContentStateSyncLambda contentStateSyncLambda = (ContentStateSyncLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        contentStateSyncLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value carries a failure, it is rethrown here before any cache or state is
        // touched.
        ResultKt.throwOnFailure(obj);
        // Any type that is not LIVE takes the full reset path. A null content type also goes this
        // way.
        if (this.$contentType != ContentType.LIVE) {
            this.$cachedItems.clear();
            this.$cachedDetails.clear();
            this.$cachedSeries.clear();
            this.$cachedEpisodes.clear();
            this.$cachedSeasons.clear();
            // Loading is written directly. Refresh and error go through LocalFilesScreenKt
            // helpers, and the error helper takes no value argument, so the value it stores is
            // decided there.
            this.$isLoading$delegate.setValue(Boolean.FALSE);
            LocalFilesScreenKt.isRefreshing$delegate$setValue(this.$isRefreshing$delegate, false);
            LocalFilesScreenKt.hasError$delegate$setValue(this.$hasError$delegate);
            // The search text and the list-scroll, save-scroll and page indices return to their
            // starting values, so the new content type opens at the top of the first page.
            this.$searchQuery$delegate.setValue("");
            this.$listScrollIndex$delegate.setIntValue(0);
            this.$saveScrollIndex$delegate.setIntValue(0);
            this.$pageIndex$delegate.setIntValue(0);
            LocalFilesScreenKt.hideKeyboard(this.$isSearchExpanded$delegate, this.$keyboardController);
            return Unit.INSTANCE;
        }
        // Live content: keep only cache entries for the focused and visible streams
        ContentItem contentItem = this.$focusedItemForDetails;
        // With no focused item, nothing is added here, and the kept set comes only from the
        // visible list.
        String strResolveStreamId = contentItem != null ? LocalFilesScreenKt.resolveStreamId(contentItem) : null;
        SetBuilder streamIds = new SetBuilder();
        if (strResolveStreamId != null) {
            streamIds.add(strResolveStreamId);
        }
        // Each visible item adds its resolved stream id. Repeated ids collapse because the builder
        // is a set.
        Iterator it = ((List) this.$visibleItems$delegate.getValue()).iterator();
        while (it.hasNext()) {
            streamIds.add(LocalFilesScreenKt.resolveStreamId((ContentItem) it.next()));
        }
        // Example: a focused id A and visible ids A, B and C give the set {A, B, C}. A cache
        // holding keys A and D then keeps only A.
        Set keepIds = SetsKt.build(streamIds);
        // Calling retainAll through the key-set view removes the non-matching entries from the
        // maps themselves. The episode and season caches are left untouched on this path.
        this.$cachedItems.keySet().retainAll(keepIds);
        this.$cachedDetails.keySet().retainAll(keepIds);
        this.$cachedSeries.keySet().retainAll(keepIds);
        return Unit.INSTANCE;
    }
}
