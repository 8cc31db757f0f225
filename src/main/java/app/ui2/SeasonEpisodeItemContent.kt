/*
 * Builds one row of a season's episode list in a lazy list and hands it to seriesEpisodeRow. It
 * picks a focus requester, focuses the first row when asked, derives a resume percentage from the
 * playback state stored under contentKey2, and remembers click handlers so they are rebuilt only
 * when their keys change.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.internal.n_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.media.cache.MediaLoadContinuation
import app.ui.ConstantValueAction
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.VodPlaybackStateEntry

@Composable
internal fun LazyItemScope.SeasonEpisodeItemContent(
    index: Int,
    items: List<ContentItem>,
    selectedItemId: String?,
    selectedFocusRequester: FocusRequester,
    firstItemFocusRequester: FocusRequester,
    shouldRequestFocus: Boolean,
    onFirstItemFocused: () -> Unit,
    isTvMode: Boolean,
    onFirstItemFocusLost: () -> Unit,
    parentItem: ContentItem,
    showProviderOption: Boolean,
    selectedSeasonKey: String?,
    repository: ContentRepository,
    authConfig: AuthConfig,
    seasons: List<dev.zenrara.kstream.content.controller.SeasonGroup>,
    allItems: MutableState<List<ContentItem>>,
    excludedItemIds: List<String>,
    usedProviderLabels: Map<String, String?>,
    onItemFocused: (ContentItem, List<ContentItem>, Int) -> Unit,
    onItemClick: (ContentItem) -> Unit,
    onPlay: () -> Unit,
    onShowProviderOptions: (ContentItem) -> Unit,
    hasBeenFocused: MutableState<Boolean>,
    scrollPositionCleared: MutableState<Boolean>,
    playbackStates: Map<String, VodPlaybackStateEntry>,
    actionButtonExpandedIdState: MutableState<String?>,
) {
    val item = items[index]

    // Set up remote focus request - only for the item that should be focused
    val focusRequester = if (item.id == selectedItemId) {
        // The selected item wins even at index 0; otherwise only the first row gets a requester
        // and every other row gets null.
        selectedFocusRequester
    } else if (index == 0) {
        firstItemFocusRequester
    } else {
        null
    }

    // Auto-focus the first item
    if (index == 0 && shouldRequestFocus && focusRequester != null) {
        // At index 0 the requester is never null, so shouldRequestFocus decides; the effect
        // restarts when the flag, requester or hasBeenFocused changes.
        LaunchedEffect(
            shouldRequestFocus,
            focusRequester,
            hasBeenFocused.value,
            remember(focusRequester, onFirstItemFocused, isTvMode, onFirstItemFocusLost) {
                MediaLoadContinuation(
                    focusRequester,
                    onFirstItemFocused,
                    isTvMode,
                    onFirstItemFocusLost,
                    scrollPositionCleared,
                    null
                )
            }
        )
    }
    // Every row uses the parent item's image rather than the episode's own.
    val episodeUrl = parentItem.imageUrl
    val itemKey = contentKey2(item)
    val playbackState = playbackStates[itemKey]
    val positionMs = playbackState?.positionMs
        ?.takeIf { it > 0 } ?: 0L
    // Missing or non-positive values become 0, which turns progress off; for example position
    // 90,000 and duration 3,600,000 give 9,000,000 / 3,600,000 = 2 percent after integer division,
    // and a position past the duration is capped at 100.
    val durationMs = playbackState?.durationMs
        ?.takeIf { it > 0 } ?: 0L
    // Resume progress in percent
    val resumeProgress = if (positionMs > 0 && durationMs > 0) {
        ((positionMs * 100L) / durationMs).toInt().coerceIn(0, 100)
    } else {
        0
    }
    // SeasonEpisodeRow2 receives exactly these keys, so a change to any of them, including item,
    // yields a new click handler.
    val onClick = remember(
        selectedSeasonKey,
        repository,
        parentItem,
        authConfig,
        seasons,
        allItems,
        excludedItemIds,
        usedProviderLabels,
        item,
        onItemFocused
    ) {
        SeasonEpisodeRow2(
            selectedSeasonKey,
            repository,
            parentItem,
            authConfig,
            seasons,
            excludedItemIds,
            usedProviderLabels,
            item,
            onItemFocused,
            allItems
        )
    }
    // The two MutableState holders are captured when these two keys last changed.
    val onPlayClick = remember(
        onItemClick,
        item
    ) {
        n_2(onItemClick, item, actionButtonExpandedIdState, hasBeenFocused, 11)
    }
    // Only the first row gets a more-options handler; other rows pass null.
    val onMoreClick = if (index == 0) {
        remember(onShowProviderOptions) { ConstantValueAction(onShowProviderOptions, 6) }
    } else {
        null
    }
    seriesEpisodeRow(
        item,
        episodeUrl,
        resumeProgress,
        focusRequester,
        showProviderOption,
        onClick,
        onPlayClick,
        onPlay,
        onMoreClick
    )
}
