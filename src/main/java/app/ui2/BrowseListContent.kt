/*
 * Provides two callable objects for a browse screen. BrowseListContent is applied to a
 * LazyListScope: it adds one lazy item per loaded or placeholder entry of the paged list, and
 * hands each row's rendering and every callback to PremiumBrowseItem. VodItemClick is invoked with
 * an index into the VOD entries. It switches the screen's shared MutableState holders to that
 * entry: current id, related items, season and episode, resume position, playback queue and label.
 * It also moves the player onto the VOD buffer profile. Nothing in it runs in order with the list
 * builder; the two only share the screen state they are given.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.player.BufferProfile
import app.player.PlayerController
import dev.zenrara.kstream.ui.theme.AppColors as Palette
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.LocalPlaybackResumeEntry

class BrowseListContent(
    private val items: LazyPagingItems<ContentItem>,
    private val selectedId: String,
    private val focusRequester: FocusRequester,
    private val onPreviewKey: () -> Unit,
    private val onItemSelected: (ContentItem, Int) -> Unit,
    private val onDetailClick: (ContentItem) -> Unit,
    private val onItemLongPress: (ContentItem) -> Unit,
    private val hoverState: MutableState<String?>,
    private val style: Palette,
    private val onProgress: (ContentItem) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * The item count is read from items.itemCount when this scope is built, so a new count only
     * shows up when the list content is rebuilt.
     */
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = items.itemCount,
            key = items.itemKey(ContentSelector(22)),
            contentType = ContentSelector(23),
            itemContent = PremiumBrowseItem(
                items = items,
                selectedId = selectedId,
                focusRequester = focusRequester,
                onPreviewKey = onPreviewKey,
                onItemSelected = onItemSelected,
                onDetailClick = onDetailClick,
                onItemLongPress = onItemLongPress,
                hoverState = hoverState,
                style = style,
                onProgress = onProgress
            )
        )
        // Only a failed append (loading the next page) adds the extra trailing item. Refresh or
        // prepend errors add nothing here, and lazy list keys must be unique, so no paged item may
        // use the key "retry".
        if (items.loadState.append is LoadState.Error) {
            scope.item(key = "retry", content = PlatformScanRootsListContent(items, 0))
        }
    }
}

class VodItemClick(
    private val entries: SnapshotStateList<VodEntry>,
    private val player: PlayerController,
    private val resumeEntries: Map<String, LocalPlaybackResumeEntry>,
    private val currentId: MutableState<String?>,
    private val relatedItems: MutableState<List<ContentItem>>,
    private val selectedSeason: MutableState<Int?>,
    private val selectedEpisode: MutableState<Int?>,
    private val resumePositionMs: MutableState<Long?>,
    private val queue: MutableState<PlaybackQueue?>,
    private val currentLabel: MutableState<String?>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // An index outside the entries is ignored and no state is touched.
        if (index >= 0 && index < entries.size) {
            val entry = entries[index]
            // The same resume key later tags each queue item, so resume lookups and the queue
            // agree on identity.
            val key = resumeKey(entry.media)
            currentId.value = entry.media.toString()
            relatedItems.value = emptyList()
            selectedSeason.value = null
            selectedEpisode.value = null
            // The profile is applied only when it actually changes, so clicking between VOD
            // entries does not reapply it each time.
            if (player.bufferProfile != BufferProfile.VOD) {
                player.bufferProfile = BufferProfile.VOD
                player.applyBufferProfile()
            }
            // Only a stored position past the start counts as resumable
            resumePositionMs.value = resumeEntries[key]?.positionMs?.takeIf { it > 0L }
            // The queue holds every entry in list order, all typed as MOVIES, and starts at the
            // clicked one; coerceIn clamps the start, so with 5 entries, index 2 starts the queue
            // at 2.
            queue.value = if (entries.isEmpty()) {
                PlaybackQueue(emptyList(), 0, emptyMap())
            } else {
                PlaybackQueue(
                    entries.map { QueueItem(resumeKey(it.media), it.label, ContentType.MOVIES, it.media) },
                    index.coerceIn(0, entries.size - 1),
                    emptyMap()
                )
            }
            // The label is written last, after the queue and resume position have been set.
            currentLabel.value = entry.label
        }
    }
}
