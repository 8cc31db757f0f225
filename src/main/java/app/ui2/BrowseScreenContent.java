/*
 * Carries the dependencies and state holders of a browse screen and hands them to
 * ContentScreens.BrowseScreen each time it is invoked as a three-argument function. The
 * constructor stores every argument in a final field of the same name. invoke passes all those
 * fields back out in declaration order, followed by the BoxScope, Composer and int it receives.
 * Nothing is read, changed or checked on the way through, so one object can stand wherever a
 * Function3 is expected and still deliver the whole argument set. Fields hold references, so
 * BrowseScreen gets the very state holders, repositories and callbacks the caller created, not
 * copies.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.auth.AuthViewModel;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContinueWatchingRepository;
import dev.zenrara.kstream.content.FavoritesRepository;
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.content.VodPlaybackStateRepository;
import dev.zenrara.kstream.settings.SettingsViewModel;

import java.util.Map;

/**
 * Implemented as a raw Function3, so invoke receives plain Objects and relies on casts. A caller
 * passing arguments in the wrong order or of the wrong types gets a ClassCastException at the
 * first failing cast rather than a compile error.
 */
public final class BrowseScreenContent implements kotlin.jvm.functions.Function3 {
    /**
     * Passed as BrowseScreen's first argument. fallbackAuthConfig further down has the same type,
     * so exchanging the two in the call or the constructor would still compile and hand each value
     * to the other's parameter.
     */
    public final AuthConfig authConfig;
    /**
     * A plain boolean fixed at construction; a different layout mode needs a new instance, since
     * nothing here reads it from a state holder.
     */
    public final boolean isTvLayout;
    /**
     * Typed as read-only State, as are uiState and focusedIndexState, so BrowseScreen cannot write
     * them through these references; the many MutableState fields allow writes.
     */
    public final State focusedItemState;
    /**
     * Repositories are forwarded without being called here; BrowseScreen receives the same
     * instances the caller built.
     */
    public final ContentRepository contentRepository;
    /**
     * Shared by reference, not copied: additions or removals made through this list are visible to
     * every other holder of the same list.
     */
    public final SnapshotStateList selectedItems;
    /**
     * The two FocusRequesters keep their relative order in the call; swapping them compiles and
     * gives each the other's parameter slot.
     */
    public final FocusRequester firstFocusRequester;
    public final FocusRequester secondFocusRequester;
    /**
     * Context passed through unchanged; this class calls nothing on it.
     */
    public final Context context;
    /**
     * Only stored and forwarded; this class launches no coroutine on the scope.
     */
    public final kotlinx.coroutines.CoroutineScope coroutineScope;
    /**
     * One of two ManagedActivityResultLauncher fields. navHost has the same type, so only its
     * position in the call separates the two.
     */
    public final androidx.activity.compose.ManagedActivityResultLauncher dialogHost;
    /**
     * Callbacks use raw Function types, so parameter and return types are not checked by the
     * compiler on either side of this class.
     */
    public final kotlin.jvm.functions.Function1 onItemSelected;
    /**
     * Raw Map forwarded as is; key and value types are whatever the caller put in.
     */
    public final Map itemLabels;
    public final AuthViewModel authViewModel;
    public final State uiState;
    public final SettingsViewModel settingsViewModel;
    /**
     * Fully qualified app.player.PlayerController, a different type from the PlaybackController
     * held in screenState.
     */
    public final app.player.PlayerController playbackController;
    public final SubtitleRepository subtitleRepository;
    /**
     * From here on many fields share the raw MutableState type, so the compiler cannot catch two
     * of them being exchanged. Only declaration order keeps each value in its intended parameter.
     */
    public final MutableState loadingFlag;
    public final MutableState errorMessage;
    public final MutableState visibleFlag;
    public final MutableState selectionState;
    public final ContinueWatchingRepository continueWatchingRepository;
    public final VodPlaybackStateRepository vodPlaybackStateRepository;
    public final MutableState resumeState;
    public final LocalPlaybackResumeRepository localPlaybackResumeRepository;
    public final MutableState hoverState;
    /**
     * onLongPress, onPairAction and onSecondaryClick are one-, two- and one-argument callbacks by
     * raw type; arity is all the compiler checks for them.
     */
    public final kotlin.jvm.functions.Function1 onLongPress;
    public final kotlin.jvm.functions.Function2 onPairAction;
    public final kotlin.jvm.functions.Function1 onSecondaryClick;
    /**
     * Has the same kotlin.jvm.functions.Function3 type as this class but is only stored and forwarded; this class never
     * calls it.
     */
    public final kotlin.jvm.functions.Function3 onBoxContent;
    public final State focusedIndexState;
    /**
     * MutableIntState holds a primitive int without boxing. gridColumnState, focusedColumn and
     * episodeIndex share this type and the same ordering rule.
     */
    public final MutableIntState selectedIndex;
    /**
     * Shared SnapshotStateMap passed by reference, so entries written through it remain in the
     * caller's map.
     */
    public final SnapshotStateMap progressByItem;
    public final AuthConfig fallbackAuthConfig;
    /**
     * Plain String stored at construction; null is not rejected here.
     */
    public final String screenTitle;
    /**
     * Typed Object, so nothing in this class checks what kind of value the caller supplies.
     */
    public final Object layoutSpec;
    public final MutableState searchQueryState;
    public final MutableIntState gridColumnState;
    public final MutableState sortOrderState;
    public final MutableState filterState;
    public final MutableState isRefreshingState;
    public final MutableState errorState;
    public final MutableState previewState;
    public final MutableState sectionsState;
    public final MutableState pageState;
    public final MutableState scrollOffsetState;
    public final MutableState playingItemState;
    public final MutableState subtitleState;
    public final MutableState audioTrackState;
    public final MutableState qualityState;
    public final MutableState speedState;
    public final MutableIntState focusedColumn;
    public final FavoritesRepository favoritesRepository;
    /**
     * Eleven requesters, itemFocus0 through itemFocus10, forwarded in index order. A new one must
     * be added to the fields, the constructor and the call in the same position.
     */
    public final FocusRequester itemFocus0;
    public final FocusRequester itemFocus1;
    public final FocusRequester itemFocus2;
    public final FocusRequester itemFocus3;
    public final FocusRequester itemFocus4;
    public final FocusRequester itemFocus5;
    public final FocusRequester itemFocus6;
    public final FocusRequester itemFocus7;
    public final FocusRequester itemFocus8;
    public final FocusRequester itemFocus9;
    public final FocusRequester itemFocus10;
    /**
     * More raw callbacks taking one or two arguments. They are forwarded in the order onRowSelect,
     * onItemLongPress, onItemFocus, onItemAction, onCloseRequest.
     */
    public final kotlin.jvm.functions.Function1 onRowSelect;
    public final kotlin.jvm.functions.Function2 onItemLongPress;
    public final kotlin.jvm.functions.Function2 onItemFocus;
    public final kotlin.jvm.functions.Function2 onItemAction;
    public final kotlin.jvm.functions.Function1 onCloseRequest;
    /**
     * An OkHttpClient stored only to be forwarded; no request is made from this class.
     */
    public final okhttp3.OkHttpClient contentSource;
    /**
     * Sits just before screenState in the call; like dialogHost, only its position keeps it apart
     * from the other launcher.
     */
    public final androidx.activity.compose.ManagedActivityResultLauncher navHost;
    /**
     * Named screenState but typed PlaybackController. It is forwarded unchanged like the other
     * fields.
     */
    public final PlaybackController screenState;
    /**
     * The remaining MutableState holders, through offlineState, follow the same positional rule:
     * their declaration order must match the call and BrowseScreen's parameters.
     */
    public final MutableState dialogVisible;
    public final MutableState menuOpen;
    public final MutableState confirmDialogState;
    public final MutableState detailPanelState;
    public final MutableState playerVisible;
    public final MutableState castMenuState;
    public final MutableState trailerState;
    public final MutableState ratingState;
    public final MutableState genreFilterState;
    public final MutableState yearFilterState;
    public final MutableState languageState;
    public final MutableState castListState;
    public final MutableState synopsisState;
    public final MutableState reviewsState;
    public final MutableState similarItemsState;
    public final MutableState watchlistState;
    public final MutableState downloadState;
    public final MutableState shareState;
    public final MutableState reportState;
    public final MutableState bookmarkState;
    public final MutableState seasonState;
    /**
     * The only MutableIntState in this block, placed between seasonState and posterState in the
     * call.
     */
    public final MutableIntState episodeIndex;
    public final MutableState posterState;
    public final MutableState backdropState;
    public final MutableState logoState;
    public final MutableState bannerState;
    public final MutableState tagsState;
    public final MutableState cacheState;
    public final MutableState networkState;
    public final MutableState offlineState;

    /**
     * Does no work beyond casting and forwarding, so each call runs BrowseScreen again with the
     * same stored fields and whatever Composer the caller supplies.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Cast order follows Function3's argument order: BoxScope first, Composer second, the
        // number third.
        BoxScope boxScope = (BoxScope) obj;
        Composer composer = (Composer) obj2;
        // Any Number is accepted and narrowed by intValue, e.g. a Long 5 gives 5; a null argument
        // throws NullPointerException.
        int intValue = ((Number) obj3).intValue();

        {
            // Fields go out in declaration order with the three invoke arguments last. Adding,
            // removing or reordering a field means changing the field list, the constructor and
            // this call together to stay aligned with BrowseScreen.
            ContentScreens.BrowseScreen(this.authConfig, this.isTvLayout, this.focusedItemState, this.contentRepository, this.selectedItems, this.firstFocusRequester, this.secondFocusRequester, this.context, this.coroutineScope, this.dialogHost, this.onItemSelected, this.itemLabels, this.authViewModel, this.uiState, this.settingsViewModel, this.playbackController, this.subtitleRepository, this.loadingFlag, this.errorMessage, this.visibleFlag, this.selectionState, this.continueWatchingRepository, this.vodPlaybackStateRepository, this.resumeState, this.localPlaybackResumeRepository, this.hoverState, this.onLongPress, this.onPairAction, this.onSecondaryClick, this.onBoxContent, this.focusedIndexState, this.selectedIndex, this.progressByItem, this.fallbackAuthConfig, this.screenTitle, this.layoutSpec, this.searchQueryState, this.gridColumnState, this.sortOrderState, this.filterState, this.isRefreshingState, this.errorState, this.previewState, this.sectionsState, this.pageState, this.scrollOffsetState, this.playingItemState, this.subtitleState, this.audioTrackState, this.qualityState, this.speedState, this.focusedColumn, this.favoritesRepository, this.itemFocus0, this.itemFocus1, this.itemFocus2, this.itemFocus3, this.itemFocus4, this.itemFocus5, this.itemFocus6, this.itemFocus7, this.itemFocus8, this.itemFocus9, this.itemFocus10, this.onRowSelect, this.onItemLongPress, this.onItemFocus, this.onItemAction, this.onCloseRequest, this.contentSource, this.navHost, this.screenState, this.dialogVisible, this.menuOpen, this.confirmDialogState, this.detailPanelState, this.playerVisible, this.castMenuState, this.trailerState, this.ratingState, this.genreFilterState, this.yearFilterState, this.languageState, this.castListState, this.synopsisState, this.reviewsState, this.similarItemsState, this.watchlistState, this.downloadState, this.shareState, this.reportState, this.bookmarkState, this.seasonState, this.episodeIndex, this.posterState, this.backdropState, this.logoState, this.bannerState, this.tagsState, this.cacheState, this.networkState, this.offlineState, boxScope, composer, intValue);
        }
        // The result of BrowseScreen is not used; every call returns the same kotlin.Unit.INSTANCE value.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Assigns each parameter to the field of the same name and validates none, so nulls reach
     * BrowseScreen unchanged.
     */
    public BrowseScreenContent(AuthConfig authConfig, boolean isTvLayout, State focusedItemState, ContentRepository contentRepository, SnapshotStateList selectedItems, FocusRequester firstFocusRequester, FocusRequester secondFocusRequester, Context context, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.activity.compose.ManagedActivityResultLauncher dialogHost, kotlin.jvm.functions.Function1 onItemSelected, Map itemLabels, AuthViewModel authViewModel, State uiState, SettingsViewModel settingsViewModel, app.player.PlayerController playbackController, SubtitleRepository subtitleRepository, MutableState loadingFlag, MutableState errorMessage, MutableState visibleFlag, MutableState selectionState, ContinueWatchingRepository continueWatchingRepository, VodPlaybackStateRepository vodPlaybackStateRepository, MutableState resumeState, LocalPlaybackResumeRepository localPlaybackResumeRepository, MutableState hoverState, kotlin.jvm.functions.Function1 onLongPress, kotlin.jvm.functions.Function2 onPairAction, kotlin.jvm.functions.Function1 onSecondaryClick, kotlin.jvm.functions.Function3 onBoxContent, State focusedIndexState, MutableIntState selectedIndex, SnapshotStateMap progressByItem, AuthConfig fallbackAuthConfig, String screenTitle, Object layoutSpec, MutableState searchQueryState, MutableIntState gridColumnState, MutableState sortOrderState, MutableState filterState, MutableState isRefreshingState, MutableState errorState, MutableState previewState, MutableState sectionsState, MutableState pageState, MutableState scrollOffsetState, MutableState playingItemState, MutableState subtitleState, MutableState audioTrackState, MutableState qualityState, MutableState speedState, MutableIntState focusedColumn, FavoritesRepository favoritesRepository, FocusRequester itemFocus0, FocusRequester itemFocus1, FocusRequester itemFocus2, FocusRequester itemFocus3, FocusRequester itemFocus4, FocusRequester itemFocus5, FocusRequester itemFocus6, FocusRequester itemFocus7, FocusRequester itemFocus8, FocusRequester itemFocus9, FocusRequester itemFocus10, kotlin.jvm.functions.Function1 onRowSelect, kotlin.jvm.functions.Function2 onItemLongPress, kotlin.jvm.functions.Function2 onItemFocus, kotlin.jvm.functions.Function2 onItemAction, kotlin.jvm.functions.Function1 onCloseRequest, okhttp3.OkHttpClient contentSource, androidx.activity.compose.ManagedActivityResultLauncher navHost, PlaybackController screenState, MutableState dialogVisible, MutableState menuOpen, MutableState confirmDialogState, MutableState detailPanelState, MutableState playerVisible, MutableState castMenuState, MutableState trailerState, MutableState ratingState, MutableState genreFilterState, MutableState yearFilterState, MutableState languageState, MutableState castListState, MutableState synopsisState, MutableState reviewsState, MutableState similarItemsState, MutableState watchlistState, MutableState downloadState, MutableState shareState, MutableState reportState, MutableState bookmarkState, MutableState seasonState, MutableIntState episodeIndex, MutableState posterState, MutableState backdropState, MutableState logoState, MutableState bannerState, MutableState tagsState, MutableState cacheState, MutableState networkState, MutableState offlineState) {
        this.authConfig = authConfig;
        this.isTvLayout = isTvLayout;
        this.focusedItemState = focusedItemState;
        this.contentRepository = contentRepository;
        this.selectedItems = selectedItems;
        this.firstFocusRequester = firstFocusRequester;
        this.secondFocusRequester = secondFocusRequester;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.dialogHost = dialogHost;
        this.onItemSelected = onItemSelected;
        this.itemLabels = itemLabels;
        this.authViewModel = authViewModel;
        this.uiState = uiState;
        this.settingsViewModel = settingsViewModel;
        this.playbackController = playbackController;
        this.subtitleRepository = subtitleRepository;
        this.loadingFlag = loadingFlag;
        this.errorMessage = errorMessage;
        this.visibleFlag = visibleFlag;
        this.selectionState = selectionState;
        this.continueWatchingRepository = continueWatchingRepository;
        this.vodPlaybackStateRepository = vodPlaybackStateRepository;
        this.resumeState = resumeState;
        this.localPlaybackResumeRepository = localPlaybackResumeRepository;
        this.hoverState = hoverState;
        this.onLongPress = onLongPress;
        this.onPairAction = onPairAction;
        this.onSecondaryClick = onSecondaryClick;
        this.onBoxContent = onBoxContent;
        this.focusedIndexState = focusedIndexState;
        this.selectedIndex = selectedIndex;
        this.progressByItem = progressByItem;
        this.fallbackAuthConfig = fallbackAuthConfig;
        this.screenTitle = screenTitle;
        this.layoutSpec = layoutSpec;
        this.searchQueryState = searchQueryState;
        this.gridColumnState = gridColumnState;
        this.sortOrderState = sortOrderState;
        this.filterState = filterState;
        this.isRefreshingState = isRefreshingState;
        this.errorState = errorState;
        this.previewState = previewState;
        this.sectionsState = sectionsState;
        this.pageState = pageState;
        this.scrollOffsetState = scrollOffsetState;
        this.playingItemState = playingItemState;
        this.subtitleState = subtitleState;
        this.audioTrackState = audioTrackState;
        this.qualityState = qualityState;
        this.speedState = speedState;
        this.focusedColumn = focusedColumn;
        this.favoritesRepository = favoritesRepository;
        this.itemFocus0 = itemFocus0;
        this.itemFocus1 = itemFocus1;
        this.itemFocus2 = itemFocus2;
        this.itemFocus3 = itemFocus3;
        this.itemFocus4 = itemFocus4;
        this.itemFocus5 = itemFocus5;
        this.itemFocus6 = itemFocus6;
        this.itemFocus7 = itemFocus7;
        this.itemFocus8 = itemFocus8;
        this.itemFocus9 = itemFocus9;
        this.itemFocus10 = itemFocus10;
        this.onRowSelect = onRowSelect;
        this.onItemLongPress = onItemLongPress;
        this.onItemFocus = onItemFocus;
        this.onItemAction = onItemAction;
        this.onCloseRequest = onCloseRequest;
        this.contentSource = contentSource;
        this.navHost = navHost;
        this.screenState = screenState;
        this.dialogVisible = dialogVisible;
        this.menuOpen = menuOpen;
        this.confirmDialogState = confirmDialogState;
        this.detailPanelState = detailPanelState;
        this.playerVisible = playerVisible;
        this.castMenuState = castMenuState;
        this.trailerState = trailerState;
        this.ratingState = ratingState;
        this.genreFilterState = genreFilterState;
        this.yearFilterState = yearFilterState;
        this.languageState = languageState;
        this.castListState = castListState;
        this.synopsisState = synopsisState;
        this.reviewsState = reviewsState;
        this.similarItemsState = similarItemsState;
        this.watchlistState = watchlistState;
        this.downloadState = downloadState;
        this.shareState = shareState;
        this.reportState = reportState;
        this.bookmarkState = bookmarkState;
        this.seasonState = seasonState;
        this.episodeIndex = episodeIndex;
        this.posterState = posterState;
        this.backdropState = backdropState;
        this.logoState = logoState;
        this.bannerState = bannerState;
        this.tagsState = tagsState;
        this.cacheState = cacheState;
        this.networkState = networkState;
        this.offlineState = offlineState;
    }
}
