/*
 * Configures a player ControllerView from the current screen state. Each call reads the resize
 * mode and the guide-open flag, copies fixed display values onto the view, and installs fresh
 * click, channel and live-guide callbacks. The callbacks receive the same MutableState,
 * SnapshotStateMap and index-state objects, so a write by one handler is seen by the others and by
 * whatever reads those states. Scalar fields such as the live, landscape and guide-dirty flags are
 * fixed per instance, while the state objects are read at call time. Calling again on the same
 * view therefore refreshes the listeners and the derived settings.
 */
package app.ui2;

import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import app.player.ControllerView;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Single-argument callback whose argument must be a ControllerView. It returns Unit and has no
 * state of its own beyond the captured fields.
 */
public final class PlayerControlsBinder implements Function1 {
    public final int accentColor;
    public final String titleText;
    public final String nowPlayingInfo;
    public final Function0 onBackClick;
    public final Function0 onSubtitleTimingClick;
    public final SubtitleAppearanceSettings subtitleAppearance;
    /**
     * isLiveContent drives several choices in invoke: fast seek is off for live content, and the
     * dual-screen callback is only wired for live content.
     */
    public final boolean isLiveContent;
    public final boolean isDualLiveEnabled;
    /**
     * isLandscape is captured by value and also passed into the toggle, channel and open-guide
     * callbacks, so an orientation change only reaches them through a new binder.
     */
    public final boolean isLandscape;
    /**
     * Holds a BrowseSort2; invoke casts its value and reads the resize mode, forced aspect ratio
     * and label from it.
     */
    public final MutableState resizeModeState;
    public final MutableState subtitleDownloadState;
    public final MutableState subtitleToggleState;
    public final MutableState audioTrackState;
    public final MutableState audioBoostState;
    public final MutableState settingsState;
    /**
     * Holds a Boolean that invoke reads to gate the dual-screen callback and to set the guide-open
     * flag; it is also handed to the toggle and open-guide callbacks.
     */
    public final MutableState liveGuideOpenState;
    public final MutableState dualScreenItemState;
    public final MutableState dualScreenVisibleState;
    public final MutableState controlsState;
    public final Function1 channelUpAction;
    public final MutableState channelUpState;
    public final MutableState liveGuideState;
    public final ContentType contentType;
    public final ContentItem currentItem;
    public final List channels;
    public final MutableState liveGuideTabState;
    public final MutableState liveGuideRowState;
    public final MutableState liveGuideScrollState;
    public final MutableIntState liveGuideSelectedIndex;
    /**
     * liveGuideFocusIndex and liveGuideScrollIndex are handed alike to the open, move, select,
     * back and search-key handlers, so focus and scroll positions set by one are seen by all.
     */
    public final MutableIntState liveGuideFocusIndex;
    public final MutableIntState liveGuideScrollIndex;
    public final MutableState liveGuideVisibleState;
    public final InputMethodManager inputMethodManager;
    public final MutableState searchQueryState;
    public final MutableState searchActiveState;
    public final MutableState searchFocusState;
    public final MutableState searchResultState;
    public final MutableState searchClearState;
    public final MutableIntState searchIndex;
    public final MutableState searchTabState;
    public final MutableState searchScopeState;
    public final MutableState searchMoreState;
    public final MutableIntState searchSelectionIndex;
    public final CoroutineScope coroutineScope;
    public final MutableState playbackState;
    public final MutableState playbackStatusState;
    public final Function1 onSearchKey;
    /**
     * All four maps are passed by reference to the open, select and back guide handlers, which
     * therefore see each other's entries.
     */
    public final SnapshotStateMap channelCache;
    public final SnapshotStateMap programCache;
    public final SnapshotStateMap epgCache;
    public final SnapshotStateMap thumbnailCache;
    public final List recentItems;
    public final Function2 guideContent;
    /**
     * guideRowIndex and isGuideDirty are plain values fixed at construction and passed to the move
     * and back handlers; isGuideDirty also goes to the select handler.
     */
    public final int guideRowIndex;
    public final boolean isGuideDirty;
    public final Function0 onGuideDismiss;
    public final Function2 onGuideItemClick;
    public final Function2 onGuideAction;
    /**
     * guideOpenState is passed only to the back handler.
     */
    public final MutableState guideOpenState;

    /**
     * Stores every argument as given; a null state or list is only hit when invoke or a callback
     * reads it.
     */
    public PlayerControlsBinder(int accentColor, String titleText, String nowPlayingInfo, Function0 onBackClick,
            Function0 onSubtitleTimingClick, SubtitleAppearanceSettings subtitleAppearance, boolean isLiveContent,
            boolean isDualLiveEnabled, boolean isLandscape, MutableState resizeModeState,
            MutableState subtitleDownloadState, MutableState subtitleToggleState, MutableState audioTrackState,
            MutableState audioBoostState, MutableState settingsState, MutableState liveGuideOpenState,
            MutableState dualScreenItemState, MutableState dualScreenVisibleState, MutableState controlsState,
            Function1 channelUpAction, MutableState channelUpState, MutableState liveGuideState,
            ContentType contentType, ContentItem currentItem, List channels, MutableState liveGuideTabState,
            MutableState liveGuideRowState, MutableState liveGuideScrollState, MutableIntState liveGuideSelectedIndex,
            MutableIntState liveGuideFocusIndex, MutableIntState liveGuideScrollIndex,
            MutableState liveGuideVisibleState, InputMethodManager inputMethodManager, MutableState searchQueryState,
            MutableState searchActiveState, MutableState searchFocusState, MutableState searchResultState,
            MutableState searchClearState, MutableIntState searchIndex, MutableState searchTabState,
            MutableState searchScopeState, MutableState searchMoreState, MutableIntState searchSelectionIndex,
            CoroutineScope coroutineScope, MutableState playbackState, MutableState playbackStatusState,
            Function1 onSearchKey, SnapshotStateMap channelCache, SnapshotStateMap programCache,
            SnapshotStateMap epgCache, SnapshotStateMap thumbnailCache, List recentItems, Function2 guideContent,
            int guideRowIndex, boolean isGuideDirty, Function0 onGuideDismiss, Function2 onGuideItemClick,
            Function2 onGuideAction, MutableState guideOpenState) {
        this.accentColor = accentColor;
        this.titleText = titleText;
        this.nowPlayingInfo = nowPlayingInfo;
        this.onBackClick = onBackClick;
        this.onSubtitleTimingClick = onSubtitleTimingClick;
        this.subtitleAppearance = subtitleAppearance;
        this.isLiveContent = isLiveContent;
        this.isDualLiveEnabled = isDualLiveEnabled;
        this.isLandscape = isLandscape;
        this.resizeModeState = resizeModeState;
        this.subtitleDownloadState = subtitleDownloadState;
        this.subtitleToggleState = subtitleToggleState;
        this.audioTrackState = audioTrackState;
        this.audioBoostState = audioBoostState;
        this.settingsState = settingsState;
        this.liveGuideOpenState = liveGuideOpenState;
        this.dualScreenItemState = dualScreenItemState;
        this.dualScreenVisibleState = dualScreenVisibleState;
        this.controlsState = controlsState;
        this.channelUpAction = channelUpAction;
        this.channelUpState = channelUpState;
        this.liveGuideState = liveGuideState;
        this.contentType = contentType;
        this.currentItem = currentItem;
        this.channels = channels;
        this.liveGuideTabState = liveGuideTabState;
        this.liveGuideRowState = liveGuideRowState;
        this.liveGuideScrollState = liveGuideScrollState;
        this.liveGuideSelectedIndex = liveGuideSelectedIndex;
        this.liveGuideFocusIndex = liveGuideFocusIndex;
        this.liveGuideScrollIndex = liveGuideScrollIndex;
        this.liveGuideVisibleState = liveGuideVisibleState;
        this.inputMethodManager = inputMethodManager;
        this.searchQueryState = searchQueryState;
        this.searchActiveState = searchActiveState;
        this.searchFocusState = searchFocusState;
        this.searchResultState = searchResultState;
        this.searchClearState = searchClearState;
        this.searchIndex = searchIndex;
        this.searchTabState = searchTabState;
        this.searchScopeState = searchScopeState;
        this.searchMoreState = searchMoreState;
        this.searchSelectionIndex = searchSelectionIndex;
        this.coroutineScope = coroutineScope;
        this.playbackState = playbackState;
        this.playbackStatusState = playbackStatusState;
        this.onSearchKey = onSearchKey;
        this.channelCache = channelCache;
        this.programCache = programCache;
        this.epgCache = epgCache;
        this.thumbnailCache = thumbnailCache;
        this.recentItems = recentItems;
        this.guideContent = guideContent;
        this.guideRowIndex = guideRowIndex;
        this.isGuideDirty = isGuideDirty;
        this.onGuideDismiss = onGuideDismiss;
        this.onGuideItemClick = onGuideItemClick;
        this.onGuideAction = onGuideAction;
        this.guideOpenState = guideOpenState;
    }

    @Override
    public final Object invoke(Object obj) {
        ControllerView controllerView = (ControllerView) obj;
        // getClass throws on a null view before any setter runs.
        controllerView.getClass();
        // The mode, forced aspect ratio and label all come from the BrowseSort2 held in
        // resizeModeState.
        controllerView.setResizeMode(((BrowseSort2) this.resizeModeState.getValue()).resizeMode);
        controllerView.setForcedAspectRatio(((BrowseSort2) this.resizeModeState.getValue()).forcedAspectRatio);
        controllerView.setResizeModeLabel(((BrowseSort2) this.resizeModeState.getValue()).resizeModeLabel);
        controllerView.setFocusAccentColor(this.accentColor);
        controllerView.setTitleText(this.titleText);
        controllerView.setNowPlayingInfoText(this.nowPlayingInfo);
        // The resize button gets a FlagSetter over the same resizeModeState that this method reads
        // above.
        controllerView.setOnResizeModeClick(new FlagSetter(29, this.resizeModeState));
        controllerView.setOnBackClick(this.onBackClick);
        // The subtitle, audio and settings buttons each get a StateResetter bound to their own
        // state, told apart by the leading selector 0 to 4.
        controllerView.setOnSubtitleDownloadClick(new StateResetter(0, this.subtitleDownloadState));
        controllerView.setOnSubtitleToggleClick(new StateResetter(1, this.subtitleToggleState));
        controllerView.setOnSubtitleTimingClick(this.onSubtitleTimingClick);
        controllerView.setSubtitleAppearanceSettings(this.subtitleAppearance);
        controllerView.setOnAudioTrackClick(new StateResetter(2, this.audioTrackState));
        controllerView.setOnAudioBoostClick(new StateResetter(3, this.audioBoostState));
        controllerView.setOnSettingsClick(new StateResetter(4, this.settingsState));
        controllerView.setLiveContent(this.isLiveContent);
        controllerView.setDualLiveEnabled(this.isDualLiveEnabled);
        // Wired only for live content in portrait with the guide closed; otherwise null is set.
        // Example: live, not landscape and guide open gives null, so the view has no dual-screen
        // handler.
        controllerView.setOnDualScreenClick((this.isLiveContent && !this.isLandscape && !((Boolean) this.liveGuideOpenState.getValue()).booleanValue()) ? new ClearFilterAction(this.dualScreenItemState, this.dualScreenVisibleState, this.controlsState, 0) : null);
        // Fast seek is the inverse of isLiveContent, so it is on only for non-live content.
        controllerView.setFastSeekEnabled(!this.isLiveContent);
        // A 3000 ms default controller timeout, set again on every call.
        controllerView.setDefaultControllerTimeoutMs(3000);
        // The toggle callback holds the view itself, together with the orientation and the
        // guide-open state.
        controllerView.setOnToggleControls(new FocusOrControllerAction(2, controllerView, this.isLandscape, this.liveGuideOpenState));
        // Up and down are built from identical captured values and differ only in the trailing
        // selector, 0 for up and 1 for down; both receive the same channelUpAction.
        controllerView.setOnChannelUp(new SwipeDirectionCheck(this.isLandscape, this.isLiveContent, this.channelUpAction, this.dualScreenItemState, this.channelUpState, 0));
        controllerView.setOnChannelDown(new SwipeDirectionCheck(this.isLandscape, this.isLiveContent, this.channelUpAction, this.dualScreenItemState, this.channelUpState, 1));
        // Passes the guide, search, playback and cache states by position. Many share a type, so
        // swapping two MutableState arguments would still compile and silently wire the wrong
        // state.
        controllerView.setOnOpenLiveGuide(new SearchFocusAction(this.isLandscape, this.isLiveContent, this.dualScreenItemState, this.channelUpState, this.liveGuideState, this.contentType, this.currentItem, this.channels, this.liveGuideTabState, this.liveGuideRowState, this.liveGuideScrollState, this.liveGuideSelectedIndex, this.liveGuideFocusIndex, this.liveGuideScrollIndex, this.liveGuideVisibleState, this.inputMethodManager, this.controlsState, this.searchQueryState, this.searchActiveState, this.searchFocusState, this.searchResultState, this.searchClearState, this.searchIndex, this.searchTabState, this.searchScopeState, this.searchMoreState, this.searchSelectionIndex, this.liveGuideOpenState, this.coroutineScope, this.playbackState, this.playbackStatusState, this.onSearchKey, this.channelCache, this.programCache, this.epgCache, this.thumbnailCache, this.recentItems, this.guideContent));
        // Reflects the current guide-open value onto the view once all earlier callbacks are in
        // place.
        controllerView.setLiveGuideOpen(((Boolean) this.liveGuideOpenState.getValue()).booleanValue());
        // Move uses guideRowIndex and isGuideDirty as captured at construction, plus the shared
        // index, tab, row and search states.
        controllerView.setOnLiveGuideMove(new SearchStateCallback(this.guideRowIndex, this.playbackState, this.playbackStatusState, this.liveGuideVisibleState, this.searchMoreState, this.liveGuideTabState, this.isGuideDirty, this.liveGuideFocusIndex, this.searchIndex, this.liveGuideScrollIndex, this.liveGuideRowState, this.inputMethodManager, this.searchScopeState, this.searchSelectionIndex, 0));
        // Select shares onGuideDismiss with the dismiss handler below, and it is the only handler
        // given onGuideItemClick and onGuideAction.
        controllerView.setOnLiveGuideSelect(new ContentActionHandler(this.isGuideDirty, this.recentItems, this.currentItem, this.onGuideDismiss, this.playbackState, this.liveGuideVisibleState, this.playbackStatusState, this.searchTabState, this.searchMoreState, this.coroutineScope, this.onGuideItemClick, this.searchClearState, this.searchResultState, this.searchFocusState, this.searchIndex, this.epgCache, this.thumbnailCache, this.searchScopeState, this.searchSelectionIndex, this.liveGuideTabState, this.liveGuideRowState, this.liveGuideScrollState, this.liveGuideSelectedIndex, this.liveGuideFocusIndex, this.liveGuideScrollIndex, this.inputMethodManager, this.onSearchKey, this.channelCache, this.programCache, this.guideContent, this.onGuideAction, this.dualScreenItemState, this.liveGuideState, this.controlsState, this.searchQueryState, this.searchActiveState, this.dualScreenVisibleState, 0));
        // Back gets guideOpenState in addition to the shared guide, search, playback and cache
        // states.
        controllerView.setOnLiveGuideBack(new ControlsAction(this.searchMoreState, this.guideRowIndex, this.liveGuideRowState, this.liveGuideVisibleState, this.inputMethodManager, this.isGuideDirty, this.liveGuideFocusIndex, this.searchIndex, this.liveGuideScrollIndex, this.liveGuideTabState, this.currentItem, this.guideOpenState, this.liveGuideSelectedIndex, this.searchResultState, this.searchTabState, this.searchClearState, this.searchFocusState, this.searchScopeState, this.playbackState, this.coroutineScope, this.playbackStatusState, this.onSearchKey, this.channelCache, this.programCache, this.epgCache, this.thumbnailCache, this.recentItems, this.guideContent, 0));
        // The search-key handler sees only the tab, row, scroll, more and index states, not the
        // caches or the search query state.
        controllerView.setOnLiveGuideSearchKey(new KeyEventHandler2(this.searchMoreState, this.liveGuideTabState, this.liveGuideRowState, this.liveGuideScrollState, this.liveGuideFocusIndex, this.liveGuideScrollIndex, 0));
        // Dismiss pairs onGuideDismiss with liveGuideState under selector 3.
        controllerView.setOnLiveGuideDismiss(new ActionStateLambda(this.onGuideDismiss, this.liveGuideState, 3));
        // Returns Unit; the effect is the reconfigured view.
        return Unit.INSTANCE;
    }
}
