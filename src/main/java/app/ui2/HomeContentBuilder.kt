/*
 * Supplies two lambdas for home-screen composables. The first is a DisposableEffect body that ties
 * a player lifecycle observer to the lifecycle owner. The second is a lazy-list content builder
 * that emits six sections in a fixed order. The effect body creates a fresh observer each time it
 * runs and pairs it with removal in onDispose, so the observer stays attached only while the
 * effect is active. The list builder only forwards shared states and callbacks to the section
 * composables.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository
import dev.zenrara.kstream.content.VodPlaybackStateRepository
import kotlinx.coroutines.CoroutineScope
import app.player.PlayerController
import dev.zenrara.kstream.ui.theme.AppColors as HomeStyle

/**
 * Registers a [PlayerLifecycleObserver] on the owner's lifecycle for as long as the effect is active.
 */
internal fun playerLifecycleEffect(
    lifecycleOwner: LifecycleOwner,
    playerHolder: PlayerController,
    featuredItem: MutableState<ContentItem?>,
    featuredLoading: MutableState<Boolean>,
    focusedChannelId: MutableState<String?>,
    selectedChannelId: MutableState<String?>,
    coroutineScope: CoroutineScope,
    playObservedProgressPercent: State<Int?>,
    continueWatchingState: MutableState<List<ContinueWatchingDisplayEntry>>,
    continueWatchingProgressByKey: MutableState<Map<String, Int>>,
    continueWatchingRepository: ContinueWatchingRepository,
    playbackStateRepository: VodPlaybackStateRepository,
    recommendationDirectSectionState: MutableState<List<ContinueWatchingDisplayEntry>>,
    resumeRepository: LocalPlaybackResumeRepository,
    resumeSubtitleSummaries: State<Map<String, String>>
): DisposableEffectScope.() -> DisposableEffectResult = {
    val observer = PlayerLifecycleObserver(
        playerHolder,
        featuredItem,
        featuredLoading,
        focusedChannelId,
        selectedChannelId,
        coroutineScope,
        playObservedProgressPercent,
        continueWatchingState,
        continueWatchingProgressByKey,
        continueWatchingRepository,
        playbackStateRepository,
        recommendationDirectSectionState,
        resumeRepository,
        resumeSubtitleSummaries
    )
    lifecycleOwner.lifecycle.addObserver(observer)
    onDispose {
        // The exact instance that was added is removed here. This keeps an old observer from
        // acting on stale captured state after the effect is disposed.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

/**
 * Builds the home list: heading, shortcuts, featured row, channels heading, channels and hints.
 */
internal fun homeListContent(
    style: HomeStyle,
    title: String,
    shortcutsFocusRequester: FocusRequester,
    onShortcut: () -> Unit,
    onOpenDetails: (ContentItem) -> Unit,
    context: Context,
    featuredItem: ContentItem?,
    selectedItemState: MutableState<*>,
    focusedItemState: MutableState<*>,
    previewItemState: MutableState<*>,
    onItemFocused: (ContentItem, Int) -> Unit,
    channelState: MutableState<*>,
    focusedRowIndex: MutableIntState,
    rows: List<*>,
    onEntryAction: (ContentItem) -> Unit
): LazyListScope.() -> Unit = {
    item(key = "heading") {
        // Each section uses a stable string key, so the lazy list keeps each section's identity
        // across recompositions. The keys must stay distinct within this list.
        HomeHeading(style, title)
    }
    item(key = "shortcuts") {
        HomeShortcuts(shortcutsFocusRequester, onShortcut, onOpenDetails, context)
    }
    item(key = "featured") {
        // The featured and channels sections get the same selectedItemState, focusedItemState and
        // onItemFocused, so a change made from one section is visible to the other.
        HomeFeatured(
            style,
            featuredItem,
            selectedItemState,
            focusedItemState,
            previewItemState,
            onItemFocused,
            channelState,
            onOpenDetails,
            focusedRowIndex,
            rows,
            onEntryAction
        )
    }
    item(key = "channels-heading") {
        ChannelsHeading(style, onOpenDetails)
    }
    item(key = "channels") {
        HomeChannels(style, channelState, onItemFocused, selectedItemState, focusedItemState)
    }
    item(key = "hints") {
        // The hints come last and take no state.
        HomeHints()
    }
}
