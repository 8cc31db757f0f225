/*
 * Builds the root screen as two nested composable bodies held in one Function2 class, with
 * stateIndex choosing between them. The body with index 0 reads uiScale and fontScale from the
 * settings state and clamps them. It remembers an AppScale for that pair and provides the unscaled
 * density, the AppScale and a scaled density to its content. That content is a second instance of
 * this class, built through the other constructor so its index is 1. Its body passes every
 * captured value to a BrowseScreenContent shown through ComponentHost.show.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;

import app.player.PlayerController;
import app.ui.AppScale;
import app.ui.CompositionLocals;
import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.auth.AuthViewModel;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContinueWatchingRepository;
import dev.zenrara.kstream.content.FavoritesRepository;
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.content.VodPlaybackStateRepository;
import dev.zenrara.kstream.settings.SettingsState;
import dev.zenrara.kstream.settings.SettingsViewModel;
import kotlin.Unit;
import ui.components.ComponentHost;
import kotlin.jvm.functions.Function2;

import java.util.Map;
import androidx.activity.compose.ManagedActivityResultLauncher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

/**
 * Both constructors take the same set of values and differ only in parameter order and in the
 * stateIndex they set. Which overload a call resolves to, decided by the order of its arguments,
 * determines which body invoke runs.
 */
public final class RootScreenContent implements Function2 {
    // Selects the composable body: 0 provides the scaled density, 1 renders the screen content.
    public final int stateIndex;
    /**
     * This is the only field that either body reads itself. The index 0 body casts its value to
     * SettingsState, so a State holding another type fails there with ClassCastException; every
     * other field is only forwarded.
     */
    public final State settingsState;
    public final AuthConfig authConfig;
    public final boolean isLoggedIn;
    public final State authState;
    public final ContentRepository contentRepository;
    /**
     * This list, like the playbackCache map, is never read or written here. The same instance is
     * forwarded, so changes made further down act on the collection held by whoever created this
     * object.
     */
    public final SnapshotStateList snapshotList;
    public final FocusRequester firstFocusRequester;
    public final FocusRequester secondFocusRequester;
    public final Context context;
    public final CoroutineScope coroutineScope;
    public final ManagedActivityResultLauncher dialogHost;
    public final Function1 screenCallbacks;
    public final Map localeMap;
    public final AuthViewModel authViewModel;
    public final SettingsViewModel settingsViewModel;
    public final PlayerController networkClient;
    public final SubtitleRepository subtitleRepository;
    /**
     * The MutableState fields from here on are held, not read. Both bodies pass the same state
     * objects down, so writes made deeper in the screen change state shared with the creator of
     * this instance.
     */
    public final MutableState pendingRoute;
    public final MutableState dialogState;
    public final MutableState errorMessage;
    public final MutableState searchQuery;
    public final ContinueWatchingRepository continueWatchingRepository;
    public final VodPlaybackStateRepository vodPlaybackStateRepository;
    public final MutableState loadingState;
    public final LocalPlaybackResumeRepository localPlaybackResumeRepository;
    public final MutableState pinState;
    public final Function1 onKeyEvent;
    public final Function2 onNavigate;
    public final Function1 onBack;
    public final Function3 onItemClick;
    public final State currentTheme;
    public final MutableIntState selectedTab;
    public final SnapshotStateMap playbackCache;
    /**
     * This is a second AuthConfig kept apart from authConfig. Each is forwarded in its own
     * argument position, and because they share a type, swapping them in an argument list would
     * still compile.
     */
    public final AuthConfig authConfigCopy;
    public final String startRoute;
    public final Object analytics;
    public final MutableState sortState;
    public final MutableIntState gridColumns;
    public final MutableState filterState;
    public final MutableState sectionState;
    public final MutableState detailState;
    public final MutableState favoriteState;
    public final MutableState watchedState;
    public final MutableState progressState;
    public final MutableState ratingState;
    public final MutableState castState;
    public final MutableState trailerState;
    public final MutableState reviewState;
    public final MutableState downloadState;
    public final MutableState shareState;
    public final MutableState focusedColumn;
    public final MutableIntState focusedIndex;
    public final FavoritesRepository favoritesRepository;
    /**
     * These eleven focus requesters, itemFocus0 through itemFocus10, are forwarded in index order.
     * Because they share a type, reordering them in any argument list compiles but pairs each one
     * with a different parameter.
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
    public final Function1 onRowSelect;
    public final Function2 onItemLongPress;
    public final Function2 onItemFocus;
    public final Function2 onItemAction;
    public final Function1 onCloseRequest;
    public final OkHttpClient themeState;
    public final ManagedActivityResultLauncher rootLauncher;
    public final PlaybackController uiSettingsHolder;
    public final MutableState dropdownState;
    public final MutableState sliderState;
    public final MutableState toggleState;
    public final MutableState tabState;
    public final MutableState chipState;
    public final MutableState badgeState;
    public final MutableState tooltipState;
    public final MutableState menuState;
    public final MutableState popupState;
    public final MutableState listState;
    public final MutableState gridState;
    public final MutableState pagerState;
    public final MutableState cursorState;
    public final MutableState anchorState;
    public final MutableState rowState;
    public final MutableState columnState;
    public final MutableState cardState;
    public final MutableState headerState;
    public final MutableState footerState;
    public final MutableState sheetState;
    public final MutableState drawerState;
    public final MutableIntState indexState;
    public final MutableState scrollState;
    public final MutableState overlayState;
    public final MutableState snackState;
    public final MutableState focusState;
    public final MutableState inputState;
    public final MutableState labelState;
    public final MutableState iconState;
    public final MutableState colorState;

    /**
     * Sets stateIndex to 0, so invoke runs the density-providing body. Its leading parameters are
     * settingsState, authConfig, isLoggedIn and authState. The other constructor starts with
     * authConfig, isLoggedIn and settingsState and places authState after authViewModel, and that
     * difference is what separates the two overloads.
     */
    public RootScreenContent(State settingsState, AuthConfig authConfig, boolean isLoggedIn, State authState, ContentRepository contentRepository, SnapshotStateList snapshotList, FocusRequester firstFocusRequester, FocusRequester secondFocusRequester, Context context, CoroutineScope coroutineScope, ManagedActivityResultLauncher dialogHost, Function1 screenCallbacks, Map localeMap, AuthViewModel authViewModel, SettingsViewModel settingsViewModel, PlayerController networkClient, SubtitleRepository subtitleRepository, MutableState pendingRoute, MutableState dialogState, MutableState errorMessage, MutableState searchQuery, ContinueWatchingRepository continueWatchingRepository, VodPlaybackStateRepository vodPlaybackStateRepository, MutableState loadingState, LocalPlaybackResumeRepository localPlaybackResumeRepository, MutableState pinState, Function1 onKeyEvent, Function2 onNavigate, Function1 onBack, Function3 onItemClick, State currentTheme, MutableIntState selectedTab, SnapshotStateMap playbackCache, AuthConfig authConfigCopy, String startRoute, Object analytics, MutableState sortState, MutableIntState gridColumns, MutableState filterState, MutableState sectionState, MutableState detailState, MutableState favoriteState, MutableState watchedState, MutableState progressState, MutableState ratingState, MutableState castState, MutableState trailerState, MutableState reviewState, MutableState downloadState, MutableState shareState, MutableState focusedColumn, MutableIntState focusedIndex, FavoritesRepository favoritesRepository, FocusRequester itemFocus0, FocusRequester itemFocus1, FocusRequester itemFocus2, FocusRequester itemFocus3, FocusRequester itemFocus4, FocusRequester itemFocus5, FocusRequester itemFocus6, FocusRequester itemFocus7, FocusRequester itemFocus8, FocusRequester itemFocus9, FocusRequester itemFocus10, Function1 onRowSelect, Function2 onItemLongPress, Function2 onItemFocus, Function2 onItemAction, Function1 onCloseRequest, OkHttpClient themeState, ManagedActivityResultLauncher rootLauncher, PlaybackController uiSettingsHolder, MutableState dropdownState, MutableState sliderState, MutableState toggleState, MutableState tabState, MutableState chipState, MutableState badgeState, MutableState tooltipState, MutableState menuState, MutableState popupState, MutableState listState, MutableState gridState, MutableState pagerState, MutableState cursorState, MutableState anchorState, MutableState rowState, MutableState columnState, MutableState cardState, MutableState headerState, MutableState footerState, MutableState sheetState, MutableState drawerState, MutableIntState indexState, MutableState scrollState, MutableState overlayState, MutableState snackState, MutableState focusState, MutableState inputState, MutableState labelState, MutableState iconState, MutableState colorState) {
        this.stateIndex = 0;
        this.settingsState = settingsState;
        this.authConfig = authConfig;
        this.isLoggedIn = isLoggedIn;
        this.authState = authState;
        this.contentRepository = contentRepository;
        this.snapshotList = snapshotList;
        this.firstFocusRequester = firstFocusRequester;
        this.secondFocusRequester = secondFocusRequester;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.dialogHost = dialogHost;
        this.screenCallbacks = screenCallbacks;
        this.localeMap = localeMap;
        this.authViewModel = authViewModel;
        this.settingsViewModel = settingsViewModel;
        this.networkClient = networkClient;
        this.subtitleRepository = subtitleRepository;
        this.pendingRoute = pendingRoute;
        this.dialogState = dialogState;
        this.errorMessage = errorMessage;
        this.searchQuery = searchQuery;
        this.continueWatchingRepository = continueWatchingRepository;
        this.vodPlaybackStateRepository = vodPlaybackStateRepository;
        this.loadingState = loadingState;
        this.localPlaybackResumeRepository = localPlaybackResumeRepository;
        this.pinState = pinState;
        this.onKeyEvent = onKeyEvent;
        this.onNavigate = onNavigate;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
        this.currentTheme = currentTheme;
        this.selectedTab = selectedTab;
        this.playbackCache = playbackCache;
        this.authConfigCopy = authConfigCopy;
        this.startRoute = startRoute;
        this.analytics = analytics;
        this.sortState = sortState;
        this.gridColumns = gridColumns;
        this.filterState = filterState;
        this.sectionState = sectionState;
        this.detailState = detailState;
        this.favoriteState = favoriteState;
        this.watchedState = watchedState;
        this.progressState = progressState;
        this.ratingState = ratingState;
        this.castState = castState;
        this.trailerState = trailerState;
        this.reviewState = reviewState;
        this.downloadState = downloadState;
        this.shareState = shareState;
        this.focusedColumn = focusedColumn;
        this.focusedIndex = focusedIndex;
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
        this.themeState = themeState;
        this.rootLauncher = rootLauncher;
        this.uiSettingsHolder = uiSettingsHolder;
        this.dropdownState = dropdownState;
        this.sliderState = sliderState;
        this.toggleState = toggleState;
        this.tabState = tabState;
        this.chipState = chipState;
        this.badgeState = badgeState;
        this.tooltipState = tooltipState;
        this.menuState = menuState;
        this.popupState = popupState;
        this.listState = listState;
        this.gridState = gridState;
        this.pagerState = pagerState;
        this.cursorState = cursorState;
        this.anchorState = anchorState;
        this.rowState = rowState;
        this.columnState = columnState;
        this.cardState = cardState;
        this.headerState = headerState;
        this.footerState = footerState;
        this.sheetState = sheetState;
        this.drawerState = drawerState;
        this.indexState = indexState;
        this.scrollState = scrollState;
        this.overlayState = overlayState;
        this.snackState = snackState;
        this.focusState = focusState;
        this.inputState = inputState;
        this.labelState = labelState;
        this.iconState = iconState;
        this.colorState = colorState;
    }

    /**
     * Sets stateIndex to 1, which sends invoke to the default branch. Case 0 of invoke selects
     * this overload by leading with this.authConfig, this.isLoggedIn and this.settingsState.
     */
    public RootScreenContent(AuthConfig authConfig, boolean isLoggedIn, State settingsState, ContentRepository contentRepository, SnapshotStateList snapshotList, FocusRequester firstFocusRequester, FocusRequester secondFocusRequester, Context context, CoroutineScope coroutineScope, ManagedActivityResultLauncher dialogHost, Function1 screenCallbacks, Map localeMap, AuthViewModel authViewModel, State authState, SettingsViewModel settingsViewModel, PlayerController networkClient, SubtitleRepository subtitleRepository, MutableState pendingRoute, MutableState dialogState, MutableState errorMessage, MutableState searchQuery, ContinueWatchingRepository continueWatchingRepository, VodPlaybackStateRepository vodPlaybackStateRepository, MutableState loadingState, LocalPlaybackResumeRepository localPlaybackResumeRepository, MutableState pinState, Function1 onKeyEvent, Function2 onNavigate, Function1 onBack, Function3 onItemClick, State currentTheme, MutableIntState selectedTab, SnapshotStateMap playbackCache, AuthConfig authConfigCopy, String startRoute, Object analytics, MutableState sortState, MutableIntState gridColumns, MutableState filterState, MutableState sectionState, MutableState detailState, MutableState favoriteState, MutableState watchedState, MutableState progressState, MutableState ratingState, MutableState castState, MutableState trailerState, MutableState reviewState, MutableState downloadState, MutableState shareState, MutableState focusedColumn, MutableIntState focusedIndex, FavoritesRepository favoritesRepository, FocusRequester itemFocus0, FocusRequester itemFocus1, FocusRequester itemFocus2, FocusRequester itemFocus3, FocusRequester itemFocus4, FocusRequester itemFocus5, FocusRequester itemFocus6, FocusRequester itemFocus7, FocusRequester itemFocus8, FocusRequester itemFocus9, FocusRequester itemFocus10, Function1 onRowSelect, Function2 onItemLongPress, Function2 onItemFocus, Function2 onItemAction, Function1 onCloseRequest, OkHttpClient themeState, ManagedActivityResultLauncher rootLauncher, PlaybackController uiSettingsHolder, MutableState dropdownState, MutableState sliderState, MutableState toggleState, MutableState tabState, MutableState chipState, MutableState badgeState, MutableState tooltipState, MutableState menuState, MutableState popupState, MutableState listState, MutableState gridState, MutableState pagerState, MutableState cursorState, MutableState anchorState, MutableState rowState, MutableState columnState, MutableState cardState, MutableState headerState, MutableState footerState, MutableState sheetState, MutableState drawerState, MutableIntState indexState, MutableState scrollState, MutableState overlayState, MutableState snackState, MutableState focusState, MutableState inputState, MutableState labelState, MutableState iconState, MutableState colorState) {
        this.stateIndex = 1;
        this.authConfig = authConfig;
        this.isLoggedIn = isLoggedIn;
        this.settingsState = settingsState;
        this.contentRepository = contentRepository;
        this.snapshotList = snapshotList;
        this.firstFocusRequester = firstFocusRequester;
        this.secondFocusRequester = secondFocusRequester;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.dialogHost = dialogHost;
        this.screenCallbacks = screenCallbacks;
        this.localeMap = localeMap;
        this.authViewModel = authViewModel;
        this.authState = authState;
        this.settingsViewModel = settingsViewModel;
        this.networkClient = networkClient;
        this.subtitleRepository = subtitleRepository;
        this.pendingRoute = pendingRoute;
        this.dialogState = dialogState;
        this.errorMessage = errorMessage;
        this.searchQuery = searchQuery;
        this.continueWatchingRepository = continueWatchingRepository;
        this.vodPlaybackStateRepository = vodPlaybackStateRepository;
        this.loadingState = loadingState;
        this.localPlaybackResumeRepository = localPlaybackResumeRepository;
        this.pinState = pinState;
        this.onKeyEvent = onKeyEvent;
        this.onNavigate = onNavigate;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
        this.currentTheme = currentTheme;
        this.selectedTab = selectedTab;
        this.playbackCache = playbackCache;
        this.authConfigCopy = authConfigCopy;
        this.startRoute = startRoute;
        this.analytics = analytics;
        this.sortState = sortState;
        this.gridColumns = gridColumns;
        this.filterState = filterState;
        this.sectionState = sectionState;
        this.detailState = detailState;
        this.favoriteState = favoriteState;
        this.watchedState = watchedState;
        this.progressState = progressState;
        this.ratingState = ratingState;
        this.castState = castState;
        this.trailerState = trailerState;
        this.reviewState = reviewState;
        this.downloadState = downloadState;
        this.shareState = shareState;
        this.focusedColumn = focusedColumn;
        this.focusedIndex = focusedIndex;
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
        this.themeState = themeState;
        this.rootLauncher = rootLauncher;
        this.uiSettingsHolder = uiSettingsHolder;
        this.dropdownState = dropdownState;
        this.sliderState = sliderState;
        this.toggleState = toggleState;
        this.tabState = tabState;
        this.chipState = chipState;
        this.badgeState = badgeState;
        this.tooltipState = tooltipState;
        this.menuState = menuState;
        this.popupState = popupState;
        this.listState = listState;
        this.gridState = gridState;
        this.pagerState = pagerState;
        this.cursorState = cursorState;
        this.anchorState = anchorState;
        this.rowState = rowState;
        this.columnState = columnState;
        this.cardState = cardState;
        this.headerState = headerState;
        this.footerState = footerState;
        this.sheetState = sheetState;
        this.drawerState = drawerState;
        this.indexState = indexState;
        this.scrollState = scrollState;
        this.overlayState = overlayState;
        this.snackState = snackState;
        this.focusState = focusState;
        this.inputState = inputState;
        this.labelState = labelState;
        this.iconState = iconState;
        this.colorState = colorState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Declared once and assigned separately in each branch from the boxed int that the
        // composer passes.
        int changed;
        // The constructors only ever set 0 or 1, and any value other than 0 falls to the default
        // branch, which is the screen body.
        switch (this.stateIndex) {
            case 0:
                Composer composer = (Composer) p1;
                changed = ((Number) p2).intValue();
                // shouldExecute receives whether the low two bits of changed differ from 2,
                // together with the lowest bit. For changed = 2 it gets false and 0; for changed =
                // 1 it gets true and 1. When it returns false, none of the reads, remembers or
                // providers below run on that pass.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The trace start and end are each guarded by isTraceInProgress and enclose
                    // only the provider setup; the string serves only as a label for the trace
                    // section.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(150600195, changed, -1, "dev.zenrara.kstream.RootScreen.<anonymous> (MainActivityUi.kt:1915)");
                    }
                    // Read before CompositionLocalProvider runs, so this is the surrounding
                    // density, not the scaled one provided below. It is both republished under
                    // densityLocal and used as the base for scaledDensity.
                    Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
                    // The raw uiScale setting goes through RangesKt.coerceIn with 0.7f and 1.3f. The
                    // result, not the raw setting, feeds both AppScale and the scaled density.
                    float uiScale = RangesKt.coerceIn(((SettingsState) this.settingsState.getValue()).getUiScale(), 0.7f, 1.3f);
                    // fontScale has a higher upper bound than uiScale. A setting of 2.0 becomes
                    // 1.4 and 0.5 becomes 0.7, whereas a uiScale of 2.0 becomes 1.3.
                    float fontScale = RangesKt.coerceIn(((SettingsState) this.settingsState.getValue()).getFontScale(), 0.7f, 1.4f);
                    // The non-short-circuit | makes both changed calls run on every pass, so the
                    // composer compares and stores fontScale even when uiScale already differs.
                    // With || the second call would be skipped whenever the first returned true.
                    boolean scaleChanged = composer.changed(uiScale) | composer.changed(fontScale);
                    Object appScale = composer.rememberedValue();
                    // A new AppScale is built when either clamped value differs from the last
                    // pass, or when nothing has been remembered yet and rememberedValue returns
                    // Composer.Companion.getEmpty(). Otherwise the earlier instance is reused, so
                    // readers of uiScaleLocal keep getting the same object while both scales stay
                    // the same.
                    if (scaleChanged || appScale == Composer.Companion.getEmpty()) {
                        appScale = new AppScale(uiScale, fontScale);
                        // Stores the new instance so that the next pass can compare against it and
                        // reuse it.
                        composer.updateRememberedValue(appScale);
                    }
                    // Holds exactly three values, with LocalDensity overridden in the last slot.
                    ProvidedValue[] providedValueArr = new ProvidedValue[3];
                    // Content below can still read the unscaled density through densityLocal,
                    // because LocalDensity itself is replaced by the third entry.
                    providedValueArr[0] = CompositionLocals.densityLocal.provides(density);
                    providedValueArr[1] = CompositionLocals.uiScaleLocal.provides((AppScale) appScale);
                    // Multiplies the surrounding density by the clamped uiScale and its font scale
                    // by the clamped fontScale. For a density of 2.0 with font scale 1.0, a
                    // uiScale of 1.3 and a fontScale of 1.2 give Density(2.6, 1.2). Unlike
                    // appScale, this object is created again on every pass that executes.
                    Density scaledDensity = DensityKt.Density(density.getDensity() * uiScale, density.getFontScale() * fontScale);
                    // Descendants that read LocalDensity get scaledDensity, so dp and sp
                    // conversions inside the content use the scaled values.
                    providedValueArr[2] = CompositionLocalsKt.getLocalDensity().provides(scaledDensity);
                    // The content lambda wraps a new RootScreenContent made through the second
                    // constructor, which has stateIndex 1 and so runs the default branch. The key
                    // given to rememberComposableLambda matches the key that branch passes to
                    // traceEventStart. The fields follow that constructor's order, so a new field
                    // must go at the same position in the constructor, in this call and in the
                    // BrowseScreenContent call.
                    CompositionLocalKt.CompositionLocalProvider(providedValueArr, (Function2) ComposableLambdaKt.rememberComposableLambda(1306689219, true, new RootScreenContent(this.authConfig, this.isLoggedIn, this.settingsState, this.contentRepository, this.snapshotList, this.firstFocusRequester, this.secondFocusRequester, this.context, this.coroutineScope, this.dialogHost, this.screenCallbacks, this.localeMap, this.authViewModel, this.authState, this.settingsViewModel, this.networkClient, this.subtitleRepository, this.pendingRoute, this.dialogState, this.errorMessage, this.searchQuery, this.continueWatchingRepository, this.vodPlaybackStateRepository, this.loadingState, this.localPlaybackResumeRepository, this.pinState, this.onKeyEvent, this.onNavigate, this.onBack, this.onItemClick, this.currentTheme, this.selectedTab, this.playbackCache, this.authConfigCopy, this.startRoute, this.analytics, this.sortState, this.gridColumns, this.filterState, this.sectionState, this.detailState, this.favoriteState, this.watchedState, this.progressState, this.ratingState, this.castState, this.trailerState, this.reviewState, this.downloadState, this.shareState, this.focusedColumn, this.focusedIndex, this.favoritesRepository, this.itemFocus0, this.itemFocus1, this.itemFocus2, this.itemFocus3, this.itemFocus4, this.itemFocus5, this.itemFocus6, this.itemFocus7, this.itemFocus8, this.itemFocus9, this.itemFocus10, this.onRowSelect, this.onItemLongPress, this.onItemFocus, this.onItemAction, this.onCloseRequest, this.themeState, this.rootLauncher, this.uiSettingsHolder, this.dropdownState, this.sliderState, this.toggleState, this.tabState, this.chipState, this.badgeState, this.tooltipState, this.menuState, this.popupState, this.listState, this.gridState, this.pagerState, this.cursorState, this.anchorState, this.rowState, this.columnState, this.cardState, this.headerState, this.footerState, this.sheetState, this.drawerState, this.indexState, this.scrollState, this.overlayState, this.snackState, this.focusState, this.inputState, this.labelState, this.iconState, this.colorState), composer, 54), composer, ProvidedValue.$stable | 0x30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skips the rest of this group, leaving the previously composed providers and
                    // content in place.
                    composer.skipToGroupEnd();
                }
                // Both branches return Unit.INSTANCE, and Function2 requires an Object result.
                return Unit.INSTANCE;
            default:
                // Reached for stateIndex 1, which is the instance that case 0 creates as its
                // content.
                Composer composer2 = (Composer) p1;
                changed = ((Number) p2).intValue();
                // Uses the same gating as the index 0 body, applied here to the screen content
                // that sits under the scaled density.
                if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1306689219, changed, -1, "dev.zenrara.kstream.RootScreen.<anonymous>.<anonymous> (MainActivityUi.kt:1929)");
                    }
                    // ComponentHost.show receives a Function3 composable lambda wrapping
                    // BrowseScreenContent. Every field except stateIndex is passed in the same
                    // order as this class's second constructor, so this body adds no values of its
                    // own and only relays them.
                    ComponentHost.show((Function3) ComposableLambdaKt.rememberComposableLambda(-1066838704, true, new BrowseScreenContent(this.authConfig, this.isLoggedIn, this.settingsState, this.contentRepository, this.snapshotList, this.firstFocusRequester, this.secondFocusRequester, this.context, this.coroutineScope, this.dialogHost, this.screenCallbacks, this.localeMap, this.authViewModel, this.authState, this.settingsViewModel, this.networkClient, this.subtitleRepository, this.pendingRoute, this.dialogState, this.errorMessage, this.searchQuery, this.continueWatchingRepository, this.vodPlaybackStateRepository, this.loadingState, this.localPlaybackResumeRepository, this.pinState, this.onKeyEvent, this.onNavigate, this.onBack, this.onItemClick, this.currentTheme, this.selectedTab, this.playbackCache, this.authConfigCopy, this.startRoute, this.analytics, this.sortState, this.gridColumns, this.filterState, this.sectionState, this.detailState, this.favoriteState, this.watchedState, this.progressState, this.ratingState, this.castState, this.trailerState, this.reviewState, this.downloadState, this.shareState, this.focusedColumn, this.focusedIndex, this.favoritesRepository, this.itemFocus0, this.itemFocus1, this.itemFocus2, this.itemFocus3, this.itemFocus4, this.itemFocus5, this.itemFocus6, this.itemFocus7, this.itemFocus8, this.itemFocus9, this.itemFocus10, this.onRowSelect, this.onItemLongPress, this.onItemFocus, this.onItemAction, this.onCloseRequest, this.themeState, this.rootLauncher, this.uiSettingsHolder, this.dropdownState, this.sliderState, this.toggleState, this.tabState, this.chipState, this.badgeState, this.tooltipState, this.menuState, this.popupState, this.listState, this.gridState, this.pagerState, this.cursorState, this.anchorState, this.rowState, this.columnState, this.cardState, this.headerState, this.footerState, this.sheetState, this.drawerState, this.indexState, this.scrollState, this.overlayState, this.snackState, this.focusState, this.inputState, this.labelState, this.iconState, this.colorState), composer2, 54), composer2, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // On a skipped pass no BrowseScreenContent is constructed and
                    // ComponentHost.show is not called.
                    composer2.skipToGroupEnd();
                }
                // Returns Unit.INSTANCE whether the body ran or was skipped.
                return Unit.INSTANCE;
        }
    }
}
