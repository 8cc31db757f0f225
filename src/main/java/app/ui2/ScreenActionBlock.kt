/*
 * Wraps one of four screen actions, together with its captured values, as a no-argument function.
 * pClusterValue 0 and 1 act on the current selection: they hand a selected item to onItemSelected,
 * or else clear a selected category, or else switch to the MENU section. Value 2 builds an episode
 * playlist and starts playback, and any other value launches subtitle loading. Values are read by
 * position with unchecked casts, so each caller must fill unicodeSet in the order its branch
 * expects. Branches 0 and 1 use the same kinds of values at different positions.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.common.Player
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.SubtitleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.paging.compose.LazyPagingItems

// pClusterValue picks the action; unicodeSet holds the values that action works on, by position.
private class ScreenActionBlock(
    val pClusterValue: Int,
    val unicodeSet: Array<Any?>
) : () -> Unit {
    /**
     * Each branch ends in Unit, so the when expression is the function's result.
     */
    override fun invoke(): Unit {
        return when (pClusterValue) {
            0 -> {
                val onItemSelected = unicodeSet[0] as (ContentItem) -> Unit
                val detailsVisible = unicodeSet[1] as MutableState<Boolean>
                val focusRequester = unicodeSet[2] as FocusRequester
                val listFocused = unicodeSet[3] as MutableState<Boolean>
                val pendingFlag = unicodeSet[4] as MutableState<Boolean>
                val selectedItem = unicodeSet[5] as MutableState<ContentItem?>
                val playingFlag = unicodeSet[6] as MutableState<Boolean>
                val enabledFlag = unicodeSet[7] as MutableState<Boolean>
                val booleanState = unicodeSet[8] as MutableState<Boolean>
                val selectedCategory = unicodeSet[9] as MutableState<CategoryItem?>
                val currentSection = unicodeSet[10] as MutableState<ScreenSection>
                val previousSection = unicodeSet[11] as MutableState<ScreenSection>
                // The checks run in order: a selected item first, then a selected category, then
                // neither.
                val item = selectedItem.value
                if (item != null) {
                    detailsVisible.setVisibleFlag(false)
                    onItemSelected.invoke(item)
                    // An exception thrown by the focus request is caught, so the state updates
                    // after it still run.
                    runCatching {
                        focusRequester.requestFocus()
                        Unit
                    }
                    listFocused.setFocusFlag(true)
                    selectedItem.value = null
                    pendingFlag.clearFlag()
                } else if (selectedCategory.value != null) {
                    runCatching {
                        focusRequester.requestFocus()
                        Unit
                    }
                    selectedCategory.value = null
                    playingFlag.setPlayingFlag(true)
                    enabledFlag.setEnabledFlag(false)
                    booleanState.setBooleanState(true)
                } else {
                    // The current section is saved before it is overwritten, so previousSection
                    // holds the section being left.
                    previousSection.value = currentSection.value
                    currentSection.value = ScreenSection.MENU
                    playingFlag.setPlayingFlag(true)
                    enabledFlag.setEnabledFlag(false)
                    booleanState.setBooleanState(false)
                }
                Unit
            }
            // Same three-way choice as branch 0, but it writes the states directly, requests focus
            // only in the item case and does not touch a pending flag.
            1 -> {
                val onItemSelected = unicodeSet[0] as (ContentItem) -> Unit
                val detailsVisible = unicodeSet[2] as MutableState<Boolean>
                val focusRequester = unicodeSet[3] as FocusRequester
                val listFocused = unicodeSet[4] as MutableState<Boolean>
                val selectedItem = unicodeSet[5] as MutableState<ContentItem?>
                val selectedCategory = unicodeSet[6] as MutableState<CategoryItem?>
                val enabledFlag = unicodeSet[7] as MutableState<Boolean>
                val booleanState = unicodeSet[8] as MutableState<Boolean>
                val previousSection = unicodeSet[9] as MutableState<ScreenSection>
                val currentSection = unicodeSet[10] as MutableState<ScreenSection>
                val playingFlag = unicodeSet[11] as MutableState<Boolean>
                val item = selectedItem.value
                if (item != null) {
                    detailsVisible.value = false
                    onItemSelected.invoke(item)
                    runCatching {
                        focusRequester.requestFocus()
                        Unit
                    }
                    listFocused.value = true
                    selectedItem.value = null
                } else if (selectedCategory.value != null) {
                    selectedCategory.value = null
                    enabledFlag.setEnabledFlag(false)
                    playingFlag.value = true
                    booleanState.setBooleanState(true)
                } else {
                    previousSection.value = currentSection.value
                    currentSection.value = ScreenSection.MENU
                    enabledFlag.setEnabledFlag(false)
                    playingFlag.value = true
                    booleanState.setBooleanState(false)
                }
                Unit
            }
            2 -> {
                val selectedEpisode = unicodeSet[0] as ContentItem?
                val seasonLabel = unicodeSet[1] as String?
                val fallbackSeason = unicodeSet[2] as String?
                val repository = unicodeSet[3] as ContentRepository
                val series = unicodeSet[4] as ContentItem
                val authConfig = unicodeSet[5] as AuthConfig
                val snapshotSource = unicodeSet[6] as LazyPagingItems<ContentItem>
                val episodes = unicodeSet[7] as List<ContentItem>
                val currentItem = unicodeSet[8] as ContentItem?
                val resumePosition = unicodeSet[9] as Long?
                val onPlay = unicodeSet[10] as (ContentItem, List<ContentItem>, Long?) -> Unit
                val loadedEpisodes = unicodeSet[11] as MutableState<List<ContentItem>>
                // With no selected episode, the function returns without playing anything.
                val episode = selectedEpisode ?: return
                // Season order: the explicit label, then the episode's own label, then the
                // fallback.
                val season = seasonLabel ?: episode.seasonLabel ?: fallbackSeason
                // The cache is consulted only for a non-blank season; otherwise cachedEpisodes is
                // null and the playlist falls back to the paging snapshot.
                val cachedEpisodes = if (season != null && season.isNotBlank()) repository.peekSeriesSeasonFullCache(series.streamId, season, authConfig) else null
                // itemSnapshotList contains only the pages loaded so far, so this playlist can be
                // shorter than the whole season.
                val snapshotEpisodes = snapshotSource.itemSnapshotList.items
                // Passed episodes first, then already loaded ones, then the season cache, then the snapshot.
                val playlist = if (episodes.isEmpty()) {
                    if (loadedEpisodes.value.isNotEmpty()) {
                        loadedEpisodes.value
                    } else if (cachedEpisodes == null) {
                        snapshotEpisodes
                    } else {
                        cachedEpisodes
                    }
                } else {
                    episodes
                }
                // Resumes only when the chosen episode is the one currently held. With currentItem
                // id e5, episode e5 starts at resumePosition, while episode e6 starts with null.
                val startPosition = if (currentItem?.id == episode.id) resumePosition else null
                onPlay.invoke(episode, playlist, startPosition)
                Unit
            }
            else -> {
                // This branch handles any pClusterValue other than 0, 1 or 2.
                val scope = unicodeSet[0] as CoroutineScope
                val controller = unicodeSet[1] as app.player.PlayerController
                val player = unicodeSet[2] as Player
                val mediaKey = unicodeSet[3] as String?
                val context = unicodeSet[4] as Context
                val subtitleRepository = unicodeSet[5] as SubtitleRepository
                val enabledState = unicodeSet[6] as State<Boolean>
                val selectedOption = unicodeSet[7] as MutableState<SubtitleLanguageOption?>
                val positionState = unicodeSet[8] as MutableLongState
                val offsetState = unicodeSet[9] as MutableLongState
                val onResult = unicodeSet[10] as (Any?) -> Unit
                val loading = unicodeSet[11] as MutableState<Boolean>
                // invoke returns as soon as the coroutine is launched, and SubtitleLoader runs as
                // its body. Note that loading, taken from position 11, is passed to SubtitleLoader
                // as the fifth argument.
                scope.launch(
                    block = SubtitleLoader(
                        controller,
                        player,
                        mediaKey,
                        context,
                        loading,
                        subtitleRepository,
                        enabledState,
                        selectedOption,
                        positionState,
                        offsetState,
                        onResult
                    )
                )
                Unit
            }
        }
    }
}
