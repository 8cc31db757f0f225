/*
 * Wraps a center-key response as a no-argument callback. Invoking it calls
 * CategorySelector.handleCenterKey with every other value captured at construction. The fields are
 * final and forwarded as the same references on each call, so the receiver sees whatever the
 * captured state holders and maps contain at that moment, not at construction. Only the return
 * value depends on kind.
 */
package app.ui2;

import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import dev.zenrara.kstream.content.ContentItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ContentActionHandler implements Function0 {
    // Selects the return value: 0 returns true, anything else returns Unit
    public final int kind;
    /**
     * showTitle and item are fixed at construction; unlike the state holders, they do not follow
     * later changes.
     */
    public final boolean showTitle;
    public final List items;
    public final ContentItem item;
    public final Function0 onDismiss;
    public final MutableState focusState;
    public final MutableState menuOpenState;
    public final MutableState selectedState;
    public final MutableState playingState;
    public final MutableState favoriteState;
    /**
     * The coroutine scope is forwarded unchanged, so any work launched in it lives as long as that
     * scope.
     */
    public final CoroutineScope scope;
    public final Function2 loadAction;
    public final MutableState errorState;
    public final MutableState loadingState;
    public final MutableState pageState;
    public final MutableIntState pageIndexState;
    public final SnapshotStateMap loadedPages;
    public final SnapshotStateMap cachedPages;
    public final MutableState queryState;
    /**
     * retryCount is passed as the holder, not as its current number, so the receiver can both read
     * it and update it.
     */
    public final MutableIntState retryCount;
    public final MutableState resultState;
    public final MutableState sortState;
    public final MutableState filterState;
    public final MutableIntState scrollIndexState;
    public final MutableIntState scrollOffsetState;
    public final MutableIntState lastVisibleState;
    /**
     * The input method manager is passed through as it is and is not null-checked here.
     */
    public final InputMethodManager inputMethodManager;
    public final Function1 onSearch;
    /**
     * errorMap and selectionMap are snapshot maps shared with whoever holds the same instances, so
     * writes made through them during the call are visible there too.
     */
    public final SnapshotStateMap errorMap;
    public final SnapshotStateMap selectionMap;
    public final Function2 onRefresh;
    public final Function2 onLoadMore;
    public final MutableState headerState;
    public final MutableState footerState;
    public final MutableState bannerState;
    public final MutableState dialogState;
    public final MutableState menuState;
    public final MutableState toastState;

    /**
     * kind comes last in the parameter list but is stored first. The other parameters follow
     * handleCenterKey's order, and many share the type MutableState or MutableIntState, so a
     * swapped pair would compile and pass the wrong holder.
     */
    public ContentActionHandler(boolean showTitle, List items, ContentItem item, Function0 onDismiss, MutableState focusState, MutableState menuOpenState, MutableState selectedState, MutableState playingState, MutableState favoriteState, CoroutineScope scope, Function2 loadAction, MutableState errorState, MutableState loadingState, MutableState pageState, MutableIntState pageIndexState, SnapshotStateMap loadedPages, SnapshotStateMap cachedPages, MutableState queryState, MutableIntState retryCount, MutableState resultState, MutableState sortState, MutableState filterState, MutableIntState scrollIndexState, MutableIntState scrollOffsetState, MutableIntState lastVisibleState, InputMethodManager inputMethodManager, Function1 onSearch, SnapshotStateMap errorMap, SnapshotStateMap selectionMap, Function2 onRefresh, Function2 onLoadMore, MutableState headerState, MutableState footerState, MutableState bannerState, MutableState dialogState, MutableState menuState, MutableState toastState, int kind) {
        this.kind = kind;
        this.showTitle = showTitle;
        this.items = items;
        this.item = item;
        this.onDismiss = onDismiss;
        this.focusState = focusState;
        this.menuOpenState = menuOpenState;
        this.selectedState = selectedState;
        this.playingState = playingState;
        this.favoriteState = favoriteState;
        this.scope = scope;
        this.loadAction = loadAction;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.pageState = pageState;
        this.pageIndexState = pageIndexState;
        this.loadedPages = loadedPages;
        this.cachedPages = cachedPages;
        this.queryState = queryState;
        this.retryCount = retryCount;
        this.resultState = resultState;
        this.sortState = sortState;
        this.filterState = filterState;
        this.scrollIndexState = scrollIndexState;
        this.scrollOffsetState = scrollOffsetState;
        this.lastVisibleState = lastVisibleState;
        this.inputMethodManager = inputMethodManager;
        this.onSearch = onSearch;
        this.errorMap = errorMap;
        this.selectionMap = selectionMap;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.headerState = headerState;
        this.footerState = footerState;
        this.bannerState = bannerState;
        this.dialogState = dialogState;
        this.menuState = menuState;
        this.toastState = toastState;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Both branches make the identical call, so the side effects never depend on kind. For
        // example, kind 0 yields Boolean.TRUE, while kind 1 or kind 5 yields Unit.
        switch (this.kind) {
            case 0:
                CategorySelector.handleCenterKey(this.showTitle, this.items, this.item, this.onDismiss, this.focusState, this.menuOpenState, this.selectedState, this.playingState, this.favoriteState, this.scope, this.loadAction, this.errorState, this.loadingState, this.pageState, this.pageIndexState, this.loadedPages, this.cachedPages, this.queryState, this.retryCount, this.resultState, this.sortState, this.filterState, this.scrollIndexState, this.scrollOffsetState, this.lastVisibleState, this.inputMethodManager, this.onSearch, this.errorMap, this.selectionMap, this.onRefresh, this.onLoadMore, this.headerState, this.footerState, this.bannerState, this.dialogState, this.menuState, this.toastState);
                // Boolean.TRUE is returned without regard to what handleCenterKey did, so a caller
                // reading the result as a Boolean always receives true.
                result = Boolean.TRUE;
                break;
            default:
                CategorySelector.handleCenterKey(this.showTitle, this.items, this.item, this.onDismiss, this.focusState, this.menuOpenState, this.selectedState, this.playingState, this.favoriteState, this.scope, this.loadAction, this.errorState, this.loadingState, this.pageState, this.pageIndexState, this.loadedPages, this.cachedPages, this.queryState, this.retryCount, this.resultState, this.sortState, this.filterState, this.scrollIndexState, this.scrollOffsetState, this.lastVisibleState, this.inputMethodManager, this.onSearch, this.errorMap, this.selectionMap, this.onRefresh, this.onLoadMore, this.headerState, this.footerState, this.bannerState, this.dialogState, this.menuState, this.toastState);
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
