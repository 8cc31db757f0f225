/*
 * Captures the full argument list of one AppScreenContent.content call so the screen can be
 * composed again later. invoke casts the Composer and runs each of the eight captured changed
 * masks through RecomposeScopeImplKt.updateChangedFlags, forcing the low bit only on the first. It
 * then forwards every captured value, the Composer and the eight updated masks in one positional
 * call. Correctness depends entirely on the constructor, the fields and that call listing the same
 * arguments in the same order.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.focus.FocusRequester;

import app.player.PlayerController;

import d2.ContentSyncState;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.auth.AuthUiState;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContinueWatchingRepository;
import dev.zenrara.kstream.content.FavoritesRepository;
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator;
import dev.zenrara.kstream.content.ProgressiveSyncState;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.settings.SettingsState;
import dev.zenrara.kstream.settings.SettingsViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * All fields are final and set once in the constructor. Nothing here reassigns them, though the
 * state holders they point to can change.
 */
public final class MainScreenLambda implements Function2 {
    /**
     * Context and coroutine scope are the first two arguments of the forwarded call and are not
     * otherwise used in this class.
     */
    public final Context $context;
    public final CoroutineScope $coroutineScope;
    /**
     * Two AuthConfig fields of the same type sit side by side. The constructor and the call both
     * place mainAuthConfig before profileAuthConfig, and swapping them would still compile.
     */
    public final AuthUiState $authState;
    public final AuthConfig $mainAuthConfig;
    public final AuthConfig $profileAuthConfig;
    /**
     * The settings state value and the view model travel together, with the state passed first and
     * then the view model.
     */
    public final SettingsState $settingsViewModelState;
    public final SettingsViewModel $settingsViewModel;
    /**
     * The logo URL string is forwarded unchanged, with no null or format check here.
     */
    public final String $logoUrl;
    /**
     * The $delegate fields are MutableState objects kept by reference, so AppScreenContent.content
     * works on the same holders the caller created.
     */
    public final MutableState $focusedTargetState$delegate;
    public final MutableState $focusedMovieIndex$delegate;
    public final MutableState $focusedHeroItem$delegate;
    /**
     * Only the series index is a MutableIntState. It sits between focusedHeroItem and
     * focusedHeroType in the constructor, the fields and the call.
     */
    public final MutableIntState $focusedSeriesIndex$delegate;
    public final MutableState $focusedHeroType$delegate;
    public final MutableState $focusedRightRailIndex$delegate;
    /**
     * Plain booleans captured at construction. Changing them requires building a new
     * MainScreenLambda, unlike the state holders, which can change in place.
     */
    public final boolean $isTvDevice;
    public final boolean $isRestoring;
    /**
     * Seventeen non-int MutableState holders are captured in total. They are raw types, so a
     * holder of the wrong value type is not caught at compile time.
     */
    public final MutableState $isFilterActive$delegate;
    public final MutableState $isRootFocused$delegate;
    public final MutableState $searchState$delegate;
    public final MutableState $activeDialog$delegate;
    public final MutableState $profileMessage$delegate;
    public final MutableState $profileBusy$delegate;
    public final MutableState $deviceLoginReady$delegate;
    /**
     * Profile and add-profile busy and message holders are separate states, forwarded in the order
     * profileMessage, profileBusy, deviceLoginReady, addProfileBusy, addProfileMessage.
     */
    public final MutableState $addProfileBusy$delegate;
    public final MutableState $addProfileMessage$delegate;
    public final MutableState $selectedTab$delegate;
    public final MutableState $showExitDialog$delegate;
    public final MutableState $lastFocusedRow$delegate;
    /**
     * Repositories are forwarded in this fixed order: content, favorites, continue watching,
     * subtitles.
     */
    public final ContentRepository $contentRepository;
    public final FavoritesRepository $favoritesRepository;
    public final ContinueWatchingRepository $continueWatchingRepository;
    public final SubtitleRepository $subtitleRepository;
    /**
     * The player controller, sync coordinator and both sync states are passed through without
     * being read here.
     */
    public final PlayerController $playerController;
    public final ProgressiveSyncCoordinator $syncCoordinator;
    public final ProgressiveSyncState $syncState;
    public final ContentSyncState $contentSyncState;
    /**
     * The SnapshotStateList is passed as the same instance, so list changes made inside the screen
     * are visible to its creator.
     */
    public final SnapshotStateList $itemList;
    /**
     * Thirteen FocusRequester fields share one type, so a swapped pair still compiles. Their order
     * must be checked by hand against the call in invoke.
     */
    public final FocusRequester $focusRequesterNav;
    public final FocusRequester $focusRequesterContent;
    public final FocusRequester $focusRequesterSort;
    public final FocusRequester $focusRequesterFilter;
    public final FocusRequester $focusRequesterSearch;
    public final FocusRequester $focusRequesterGrid;
    public final FocusRequester $focusRequesterTabs;
    public final FocusRequester $focusRequesterDetail;
    public final FocusRequester $focusRequesterList;
    public final FocusRequester $focusRequesterPlayer;
    public final FocusRequester $focusRequesterSidebar;
    public final FocusRequester $focusRequesterFooterPrimary;
    /**
     * versionName sits between the two footer FocusRequesters in the constructor, the field list
     * and the forwarded call.
     */
    public final String $versionName;
    public final FocusRequester $focusRequesterFooterSecondary;
    /**
     * showVersion is the last captured boolean and is forwarded just before the callbacks.
     */
    public final boolean $showVersion;
    /**
     * Function1, Function2 and Function3 callbacks are interleaved rather than grouped by type, so
     * their order matters across all of them.
     */
    public final Function1 $onNavigate;
    public final Function2 $onMoveUp;
    public final Function2 $onMoveDown;
    /**
     * onPlayItem and onPlayEpisode are the only Function3 values.
     */
    public final Function3 $onPlayItem;
    public final Function3 $onPlayEpisode;
    public final Function2 $onMoveLeft;
    public final Function2 $onMoveRight;
    public final Function1 $onSelectItem;
    public final Function1 $onToggleFavorite;
    public final Function1 $onSearchQuery;
    public final Function1 $onSelectProfile;
    public final Function1 $onOpenDetail;
    /**
     * onKeyEvent is a Function2 like the four move callbacks and is forwarded right after
     * onOpenDetail.
     */
    public final Function2 $onKeyEvent;
    /**
     * Six Function0 callbacks are captured: five in a row here, and onClear after onResume.
     */
    public final Function0 $onReset;
    public final Function0 $onRefresh;
    public final Function0 $onRetry;
    public final Function0 $onCancel;
    public final Function0 $onConfirm;
    public final Function1 $onSettingChanged;
    /**
     * onResume is the last Function1 and is forwarded just before onClear.
     */
    public final Function1 $onResume;
    public final Function0 $onClear;
    /**
     * Eight raw changed masks, kept exactly as passed and only transformed when invoke runs.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final int $$changed3;
    public final int $$changed4;
    public final int $$changed5;
    public final int $$changed6;
    public final int $$changed7;

    /**
     * Parameter order matches the field order and the argument order of AppScreenContent.content.
     * A new argument must be added at the same position in all three places.
     */
    public MainScreenLambda(Context context, CoroutineScope coroutineScope, AuthUiState authState,
            AuthConfig mainAuthConfig, AuthConfig profileAuthConfig, SettingsState settingsViewModelState,
            SettingsViewModel settingsViewModel, String logoUrl, MutableState focusedTargetState,
            MutableState focusedMovieIndex, MutableState focusedHeroItem, MutableIntState focusedSeriesIndex,
            MutableState focusedHeroType, MutableState focusedRightRailIndex, boolean isTvDevice, boolean isRestoring,
            MutableState isFilterActive, MutableState isRootFocused, MutableState searchState,
            MutableState activeDialog, MutableState profileMessage, MutableState profileBusy,
            MutableState deviceLoginReady, MutableState addProfileBusy, MutableState addProfileMessage,
            MutableState selectedTab, MutableState showExitDialog, MutableState lastFocusedRow,
            ContentRepository contentRepository, FavoritesRepository favoritesRepository,
            ContinueWatchingRepository continueWatchingRepository, SubtitleRepository subtitleRepository,
            PlayerController playerController, ProgressiveSyncCoordinator syncCoordinator,
            ProgressiveSyncState syncState, ContentSyncState contentSyncState, SnapshotStateList itemList,
            FocusRequester focusRequesterNav, FocusRequester focusRequesterContent, FocusRequester focusRequesterSort,
            FocusRequester focusRequesterFilter, FocusRequester focusRequesterSearch,
            FocusRequester focusRequesterGrid, FocusRequester focusRequesterTabs, FocusRequester focusRequesterDetail,
            FocusRequester focusRequesterList, FocusRequester focusRequesterPlayer,
            FocusRequester focusRequesterSidebar, FocusRequester focusRequesterFooterPrimary, String versionName,
            FocusRequester focusRequesterFooterSecondary, boolean showVersion, Function1 onNavigate,
            Function2 onMoveUp, Function2 onMoveDown, Function3 onPlayItem, Function3 onPlayEpisode,
            Function2 onMoveLeft, Function2 onMoveRight, Function1 onSelectItem, Function1 onToggleFavorite,
            Function1 onSearchQuery, Function1 onSelectProfile, Function1 onOpenDetail, Function2 onKeyEvent,
            Function0 onReset, Function0 onRefresh, Function0 onRetry, Function0 onCancel, Function0 onConfirm,
            Function1 onSettingChanged, Function1 onResume, Function0 onClear, int changed, int changed1,
            int changed2, int changed3, int changed4, int changed5, int changed6, int changed7) {
        // Plain assignments with no null checks, so a null argument is stored and can only fail
        // inside the forwarded call.
        this.$context = context;
        this.$coroutineScope = coroutineScope;
        this.$authState = authState;
        this.$mainAuthConfig = mainAuthConfig;
        this.$profileAuthConfig = profileAuthConfig;
        this.$settingsViewModelState = settingsViewModelState;
        this.$settingsViewModel = settingsViewModel;
        this.$logoUrl = logoUrl;
        this.$focusedTargetState$delegate = focusedTargetState;
        this.$focusedMovieIndex$delegate = focusedMovieIndex;
        this.$focusedHeroItem$delegate = focusedHeroItem;
        this.$focusedSeriesIndex$delegate = focusedSeriesIndex;
        this.$focusedHeroType$delegate = focusedHeroType;
        this.$focusedRightRailIndex$delegate = focusedRightRailIndex;
        this.$isTvDevice = isTvDevice;
        this.$isRestoring = isRestoring;
        this.$isFilterActive$delegate = isFilterActive;
        this.$isRootFocused$delegate = isRootFocused;
        this.$searchState$delegate = searchState;
        this.$activeDialog$delegate = activeDialog;
        this.$profileMessage$delegate = profileMessage;
        this.$profileBusy$delegate = profileBusy;
        this.$deviceLoginReady$delegate = deviceLoginReady;
        this.$addProfileBusy$delegate = addProfileBusy;
        this.$addProfileMessage$delegate = addProfileMessage;
        this.$selectedTab$delegate = selectedTab;
        this.$showExitDialog$delegate = showExitDialog;
        this.$lastFocusedRow$delegate = lastFocusedRow;
        this.$contentRepository = contentRepository;
        this.$favoritesRepository = favoritesRepository;
        this.$continueWatchingRepository = continueWatchingRepository;
        this.$subtitleRepository = subtitleRepository;
        this.$playerController = playerController;
        this.$syncCoordinator = syncCoordinator;
        this.$syncState = syncState;
        this.$contentSyncState = contentSyncState;
        this.$itemList = itemList;
        this.$focusRequesterNav = focusRequesterNav;
        this.$focusRequesterContent = focusRequesterContent;
        this.$focusRequesterSort = focusRequesterSort;
        this.$focusRequesterFilter = focusRequesterFilter;
        this.$focusRequesterSearch = focusRequesterSearch;
        this.$focusRequesterGrid = focusRequesterGrid;
        this.$focusRequesterTabs = focusRequesterTabs;
        this.$focusRequesterDetail = focusRequesterDetail;
        this.$focusRequesterList = focusRequesterList;
        this.$focusRequesterPlayer = focusRequesterPlayer;
        this.$focusRequesterSidebar = focusRequesterSidebar;
        this.$focusRequesterFooterPrimary = focusRequesterFooterPrimary;
        this.$versionName = versionName;
        this.$focusRequesterFooterSecondary = focusRequesterFooterSecondary;
        this.$showVersion = showVersion;
        this.$onNavigate = onNavigate;
        this.$onMoveUp = onMoveUp;
        this.$onMoveDown = onMoveDown;
        this.$onPlayItem = onPlayItem;
        this.$onPlayEpisode = onPlayEpisode;
        this.$onMoveLeft = onMoveLeft;
        this.$onMoveRight = onMoveRight;
        this.$onSelectItem = onSelectItem;
        this.$onToggleFavorite = onToggleFavorite;
        this.$onSearchQuery = onSearchQuery;
        this.$onSelectProfile = onSelectProfile;
        this.$onOpenDetail = onOpenDetail;
        this.$onKeyEvent = onKeyEvent;
        this.$onReset = onReset;
        this.$onRefresh = onRefresh;
        this.$onRetry = onRetry;
        this.$onCancel = onCancel;
        this.$onConfirm = onConfirm;
        this.$onSettingChanged = onSettingChanged;
        this.$onResume = onResume;
        this.$onClear = onClear;
        // The masks are stored untouched, and updateChangedFlags is applied later, on each invoke.
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
        this.$$changed3 = changed3;
        this.$$changed4 = changed4;
        this.$$changed5 = changed5;
        this.$$changed6 = changed6;
        this.$$changed7 = changed7;
    }

    /**
     * Each call re-runs the whole screen composable with the captured arguments and returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast and the following Integer cast throw for wrong or null arguments
        // before any flags are computed. The Integer's value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first mask gets the low bit ORed in. For example, a captured 0 becomes 1 before
        // updateChangedFlags, while the other seven masks go through without it.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The remaining masks keep their positions: the result from $$changed1 is the second mask
        // argument, and so on up to $$changed7.
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed2);
        int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed3);
        int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed4);
        int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed5);
        int iUpdateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed6);
        int iUpdateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed7);
        // One positional call, in which the Composer comes right after onClear and is followed by
        // the eight updated masks in order.
        AppScreenContent.content(this.$context, this.$coroutineScope, this.$authState, this.$mainAuthConfig,
                this.$profileAuthConfig, this.$settingsViewModelState, this.$settingsViewModel, this.$logoUrl,
                this.$focusedTargetState$delegate, this.$focusedMovieIndex$delegate, this.$focusedHeroItem$delegate,
                this.$focusedSeriesIndex$delegate, this.$focusedHeroType$delegate,
                this.$focusedRightRailIndex$delegate, this.$isTvDevice, this.$isRestoring,
                this.$isFilterActive$delegate, this.$isRootFocused$delegate, this.$searchState$delegate,
                this.$activeDialog$delegate, this.$profileMessage$delegate, this.$profileBusy$delegate,
                this.$deviceLoginReady$delegate, this.$addProfileBusy$delegate, this.$addProfileMessage$delegate,
                this.$selectedTab$delegate, this.$showExitDialog$delegate, this.$lastFocusedRow$delegate,
                this.$contentRepository, this.$favoritesRepository, this.$continueWatchingRepository,
                this.$subtitleRepository, this.$playerController, this.$syncCoordinator, this.$syncState,
                this.$contentSyncState, this.$itemList, this.$focusRequesterNav, this.$focusRequesterContent,
                this.$focusRequesterSort, this.$focusRequesterFilter, this.$focusRequesterSearch,
                this.$focusRequesterGrid, this.$focusRequesterTabs, this.$focusRequesterDetail,
                this.$focusRequesterList, this.$focusRequesterPlayer, this.$focusRequesterSidebar,
                this.$focusRequesterFooterPrimary, this.$versionName, this.$focusRequesterFooterSecondary,
                this.$showVersion, this.$onNavigate, this.$onMoveUp, this.$onMoveDown, this.$onPlayItem,
                this.$onPlayEpisode, this.$onMoveLeft, this.$onMoveRight, this.$onSelectItem,
                this.$onToggleFavorite, this.$onSearchQuery, this.$onSelectProfile, this.$onOpenDetail,
                this.$onKeyEvent, this.$onReset, this.$onRefresh, this.$onRetry, this.$onCancel, this.$onConfirm,
                this.$onSettingChanged, this.$onResume, this.$onClear, composer, iUpdateChangedFlags,
                iUpdateChangedFlags2, iUpdateChangedFlags3, iUpdateChangedFlags4, iUpdateChangedFlags5,
                iUpdateChangedFlags6, iUpdateChangedFlags7, iUpdateChangedFlags8);
        // Always returns Unit.INSTANCE, since this Function2 produces no value.
        return Unit.INSTANCE;
    }
}
