/*
 * Holds every value a series content screen needs and renders it on demand. The constructor
 * captures seventy values once. Each call from Compose, with a Composer and a change mask, passes
 * them unaltered and in constructor order to ContentScreens.renderSeriesScreen. No field is
 * written after construction, so every recomposition of this content renders from the same
 * captured states, callbacks and focus requesters. The MutableState holders are shared with
 * whoever created them, and changes travel through those holders rather than through this object.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import androidx.paging.compose.LazyPagingItems;
import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;
import java.util.Map;

/**
 * Implements the two-argument Kotlin function type, so it can be passed where composable content
 * taking a Composer and an int is expected; both arguments arrive as Object and are cast inside
 * invoke.
 */
public final class ContentScreenLambda implements Function2 {
    public final boolean showTabs;
    public final Function0 onRetry;
    public final float headerHeight;
    public final String queryText;
    public final FocusRequester tabFocus;
    public final Context context;
    public final float sidePadding;
    public final SeasonGroup focusedChannel;
    /**
     * This is a boxed Float, unlike the other size fields, so null is a possible value; it is
     * forwarded without any check.
     */
    public final Float maxWidth;
    public final Function0 onClear;
    public final FocusRequester startFocus;
    public final boolean isRefreshing;
    public final Function1 onFocus;
    public final Function0 onBack;
    public final FocusRequester searchFocus;
    public final MutableState sortState;
    public final ContentItem lastItem;
    public final MutableState menuState;
    public final float topPadding;
    public final MutableState dialogState;
    public final Function1 onScroll;
    public final Function1 onSelect;
    public final MutableState visibleState;
    public final String category;
    public final FocusRequester bottomFocus;
    public final float bottomPadding;
    /**
     * An int-specialised state holder, read and written without boxing, unlike the generic
     * MutableState fields.
     */
    public final MutableIntState focusIndex;
    public final MutableState errorState;
    public final String sectionTitle;
    public final Function1 onItemSelected;
    public final float cardWidth;
    public final FocusRequester listFocus;
    public final Function0 onLongPress;
    public final Map progressMap;
    public final MutableState accountState;
    public final LazyListState listState;
    public final List sections;
    public final float cardSpacing;
    public final MutableState downloadState;
    public final Map ratingMap;
    public final Function1 onDismiss;
    public final MutableState expandedState;
    public final String title;
    public final MutableState scrollState;
    public final Function0 onRefresh;
    public final ContentItem featuredItem;
    public final String emptyMessage;
    public final Function3 onPlay;
    public final AppColors navigator;
    public final MutableState searchState;
    public final FocusRequester rowFocus;
    public final FocusRequester headerFocus;
    public final MutableState favoritesState;
    public final LazyPagingItems colors;
    /**
     * This is a boxed Long, so null is a possible value; it is passed through unchecked.
     */
    public final Long resumePosition;
    public final FocusRequester firstFocus;
    public final boolean isEnabled;
    public final MutableState viewModeState;
    public final ContentItem selectedItem;
    public final MutableState loadingState;
    public final ContentRepository repository;
    public final FocusRequester gridFocus;
    public final MutableState filterState;
    public final String subtitle;
    public final FocusRequester endFocus;
    public final AuthConfig authConfig;
    public final List episodes;
    public final boolean dismissible;
    public final int columns;
    public final float cardHeight;

    @Override
    public final Object invoke(Object value, Object value2) {
        // The first argument must be a Composer; any other type fails here with
        // ClassCastException.
        Composer composer = (Composer) value;
        // The second argument is the change bit mask that Compose supplies; any Number is
        // accepted, narrowed to int and handed on, so the renderer can decide which groups to
        // skip.
        int changed = ((Number) value2).intValue();
        // Argument order follows the constructor parameter list, not the field declaration order.
        // When adding a value, insert it at the matching position in both the constructor and this
        // call. Many neighbouring parameters share a type (FocusRequester, MutableState, float),
        // so a misplaced one would still compile.
        ContentScreens.renderSeriesScreen(this.navigator, this.sidePadding, this.topPadding, this.bottomPadding, this.selectedItem, this.title, this.colors, this.sections, this.subtitle, this.isRefreshing, this.onBack, this.firstFocus, this.onItemSelected, this.onRetry, this.showTabs, this.tabFocus, this.listFocus, this.searchFocus, this.searchState, this.cardWidth, this.cardHeight, this.cardSpacing, this.maxWidth, this.emptyMessage, this.visibleState, this.loadingState, this.errorState, this.columns, this.gridFocus, this.onLongPress, this.menuState, this.headerFocus, this.featuredItem, this.category, this.repository, this.authConfig, this.accountState, this.lastItem, this.resumePosition, this.onPlay, this.episodes, this.onSelect, this.dismissible, this.onFocus, this.context, this.rowFocus, this.bottomFocus, this.queryText, this.focusedChannel, this.favoritesState, this.downloadState, this.focusIndex, this.onDismiss, this.dialogState, this.sortState, this.filterState, this.viewModeState, this.scrollState, this.headerHeight, this.expandedState, this.listState, this.sectionTitle, this.startFocus, this.endFocus, this.onClear, this.onRefresh, this.progressMap, this.isEnabled, this.ratingMap, this.onScroll, composer, changed);
        // Returns Unit because the Kotlin function contract needs a value, even though rendering
        // produces none.
        return Unit.INSTANCE;
    }

    /**
     * Stores each argument in the field of the same name and does nothing else; no argument is
     * checked for null, and lists and maps are kept by reference.
     */
    public ContentScreenLambda(AppColors navigator, float sidePadding, float topPadding, float bottomPadding, ContentItem selectedItem, String title, LazyPagingItems colors, List sections, String subtitle, boolean isRefreshing, Function0 onBack, FocusRequester firstFocus, Function1 onItemSelected, Function0 onRetry, boolean showTabs, FocusRequester tabFocus, FocusRequester listFocus, FocusRequester searchFocus, MutableState searchState, float cardWidth, float cardHeight, float cardSpacing, Float maxWidth, String emptyMessage, MutableState visibleState, MutableState loadingState, MutableState errorState, int columns, FocusRequester gridFocus, Function0 onLongPress, MutableState menuState, FocusRequester headerFocus, ContentItem featuredItem, String category, ContentRepository repository, AuthConfig authConfig, MutableState accountState, ContentItem lastItem, Long resumePosition, Function3 onPlay, List episodes, Function1 onSelect, boolean dismissible, Function1 onFocus, Context context, FocusRequester rowFocus, FocusRequester bottomFocus, String queryText, SeasonGroup focusedChannel, MutableState favoritesState, MutableState downloadState, MutableIntState focusIndex, Function1 onDismiss, MutableState dialogState, MutableState sortState, MutableState filterState, MutableState viewModeState, MutableState scrollState, float headerHeight, MutableState expandedState, LazyListState listState, String sectionTitle, FocusRequester startFocus, FocusRequester endFocus, Function0 onClear, Function0 onRefresh, Map progressMap, boolean isEnabled, Map ratingMap, Function1 onScroll) {
        this.navigator = navigator;
        this.sidePadding = sidePadding;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.selectedItem = selectedItem;
        this.title = title;
        this.colors = colors;
        this.sections = sections;
        this.subtitle = subtitle;
        this.isRefreshing = isRefreshing;
        this.onBack = onBack;
        this.firstFocus = firstFocus;
        this.onItemSelected = onItemSelected;
        this.onRetry = onRetry;
        this.showTabs = showTabs;
        this.tabFocus = tabFocus;
        this.listFocus = listFocus;
        this.searchFocus = searchFocus;
        this.searchState = searchState;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.cardSpacing = cardSpacing;
        this.maxWidth = maxWidth;
        this.emptyMessage = emptyMessage;
        this.visibleState = visibleState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.columns = columns;
        this.gridFocus = gridFocus;
        this.onLongPress = onLongPress;
        this.menuState = menuState;
        this.headerFocus = headerFocus;
        this.featuredItem = featuredItem;
        this.category = category;
        this.repository = repository;
        this.authConfig = authConfig;
        this.accountState = accountState;
        this.lastItem = lastItem;
        this.resumePosition = resumePosition;
        this.onPlay = onPlay;
        this.episodes = episodes;
        this.onSelect = onSelect;
        this.dismissible = dismissible;
        this.onFocus = onFocus;
        this.context = context;
        this.rowFocus = rowFocus;
        this.bottomFocus = bottomFocus;
        this.queryText = queryText;
        this.focusedChannel = focusedChannel;
        this.favoritesState = favoritesState;
        this.downloadState = downloadState;
        this.focusIndex = focusIndex;
        this.onDismiss = onDismiss;
        this.dialogState = dialogState;
        this.sortState = sortState;
        this.filterState = filterState;
        this.viewModeState = viewModeState;
        this.scrollState = scrollState;
        this.headerHeight = headerHeight;
        this.expandedState = expandedState;
        this.listState = listState;
        this.sectionTitle = sectionTitle;
        this.startFocus = startFocus;
        this.endFocus = endFocus;
        this.onClear = onClear;
        this.onRefresh = onRefresh;
        this.progressMap = progressMap;
        this.isEnabled = isEnabled;
        this.ratingMap = ratingMap;
        this.onScroll = onScroll;
    }
}
