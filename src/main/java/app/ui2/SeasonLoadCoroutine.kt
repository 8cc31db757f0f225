/*
 * Returns suspend blocks that run in a coroutine scope to restore focus, apply playback requests
 * and load a series' seasons. Each block reads and writes the Compose state it is given. Flags
 * such as restorePending and loading guard or signal the work. focusFallbackTick is incremented to
 * ask for fallback focus when a direct request is not made or fails.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import app.player.PlayerController

/**
 * Restores focus after returning to the list: the row keeps focus when the target item is still
 * present, otherwise the focused-item or fallback requester takes it.
 */
internal fun restoreContinueWatchingFocus(
    entries: List<ContinueWatchingDisplayEntry>,
    targetItemId: String?,
    rowRequester: FocusRequester,
    focusedItemRequester: FocusRequester,
    fallbackRequester: FocusRequester,
    restorePending: MutableState<Boolean>,
    openedItem: MutableState<ContentItem?>,
    lastFocusedItem: MutableState<ContentItem?>,
    displayItems: SnapshotStateMap<String, ContentItem>
): suspend CoroutineScope.() -> Unit = {
    if (restorePending.value && openedItem.value == null && entries.isNotEmpty()) {
        // A remembered focused item takes priority. For example, focusedId "a" with targetItemId
        // "a" picks rowRequester, while "a" with "b" picks focusedItemRequester. Only when nothing
        // is remembered are the entries searched for the target, by display item or by the
        // displayItems override.
        val focusedId = lastFocusedItem.value?.id
        val requester = when {
            focusedId != null && focusedId == targetItemId -> rowRequester
            focusedId != null -> focusedItemRequester
            targetItemId != null && entries.any { entry ->
                entry.displayItem.id == targetItemId || displayItems[entry.key]?.id == targetItemId
            } -> rowRequester
            else -> fallbackRequester
        }
        requestFocusWithRetry(requester, 5)
        // Both flags are cleared unconditionally after the request, so a pending restore is acted
        // on once.
        lastFocusedItem.value = null
        restorePending.value = false
    }
}

/**
 * Starts the pending playback request, or stops the player and moves focus back to the
 * resume content when there is none.
 */
internal fun applyPlaybackRequest(
    playerHolder: PlayerController,
    resumeFocusRequester: FocusRequester,
    playbackRequest: MutableState<PlaybackRequest?>,
    progressByKey: MutableState<Map<String, Int>>,
    observedProgressByKey: MutableState<Map<String, Int>>,
    startPositionMs: MutableState<Long?>,
    pendingSeekMs: MutableState<Long?>,
    resumeContentKey: MutableState<String?>,
    focusFallbackTick: MutableIntState
): suspend CoroutineScope.() -> Unit = {
    val request = playbackRequest.value
    progressByKey.value = request?.itemsByKey?.mapValues { 0 } ?: emptyMap()
    observedProgressByKey.value = request?.itemsByKey?.mapValues { 0 } ?: emptyMap()
    val player = playerHolder.player
    if (request != null) {
        // Playback starts only when a player instance exists. The progress maps above are reset
        // either way.
        if (player != null) {
            playerHolder.play(request.items, request.startIndex, startPositionMs.value)
            val seekTo = pendingSeekMs.value
            // A pending seek is consumed only when it is positive; zero is left as is and no seek
            // happens.
            if (seekTo != null && seekTo > 0L) {
                player.seekTo(seekTo)
                pendingSeekMs.value = null
            }
            player.playWhenReady = true
        }
    } else {
        player?.stop()
        player?.clearMediaItems()
        // With no resume content to focus, fallback focus is requested right away.
        if (resumeContentKey.value == null) {
            focusFallbackTick.intValue++
        } else {
            // Wait one frame so the resume content is laid out before requesting focus.
            withFrameNanos { }
            // If the logged request reports failure, the tick is still incremented so fallback
            // focus happens.
            if (!requestFocusLogged(resumeFocusRequester, "resume-content", 6)) {
                focusFallbackTick.intValue++
            }
        }
    }
}

/**
 * Loads the seasons of a series and publishes them sorted, or an error message on failure.
 */
internal fun seasonsLoader(
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    selectedSeasonIndex: MutableIntState,
    episodesVisible: MutableState<Boolean>,
    repository: ContentRepository,
    item: ContentItem,
    config: AuthConfig,
    seasons: MutableState<List<SeasonOption>>
): suspend CoroutineScope.() -> Unit = {
    loading.value = true
    errorMessage.value = null
    selectedSeasonIndex.intValue = 0
    episodesVisible.value = false
    runCatching { repository.loadSeriesSeasons(item.streamId, config) }
        .onSuccess { summaries ->
            seasons.value = summaries.map { summary ->
                val label = summary.label
                // A blank label gives "Season 1" while label keeps the raw value; label "2" gives
                // "Season 2".
                val title = "Season " + summary.label.ifBlank { "1" }
                SeasonOption(parseSeasonNumber(summary.label), summary.episodeCount, label, title)
            }.sortedWith(compareBy { it.number })
            // The index is reset after sorting, so index 0 points at the first sorted season.
            selectedSeasonIndex.intValue = 0
        }
        .onFailure { error ->
            if (error is CancellationException) throw error
            // Cancellation was rethrown before this, so only real failures set a message. seasons
            // keeps its previous value.
            errorMessage.value = error.message ?: "Failed to load seasons"
        }
    loading.value = false
}
