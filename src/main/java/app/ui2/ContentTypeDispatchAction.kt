/*
 * Routes a tap on a continue-watching grid entry by the content type of its resume item, not of
 * the tapped item. Movies play at once with the surrounding list. Series either stage a pending
 * playback in shared state or hand off to a background PlaybackContentLoader. Every other type
 * goes to the details callback. The state holders passed in are written here and read elsewhere.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Dispatches a click by the content type of the entry's item:
 * MOVIES starts playback; SERIES resolves the series to open, or loads it in the background;
 * other types open details.
 */
class ContentTypeDispatchAction(
    val repository: ContinueWatchingDisplayEntry,
    val contentItem: ContentItem,
    val parentItem: LazyGridItemScope,
    val onPlay: Function2<ContentItem, List<ContentItem>, Unit>,
    val envelope: List<ContentItem>,
    val seriesItem: ContentItem?,
    val scopeHolder: CoroutineScope,
    val onOpenDetails: Function3<ContentItem, Long, ContentItem?, Unit>,
    val selectedItemState: MutableState<ContentItem?>,
    val focusRequester: FocusRequester,
    val loadingState: MutableState<Boolean>,
    val showDetails: MutableState<Boolean>,
    val pendingPlayback: MutableState<ContentItem?>,
    val pendingPosition: MutableState<Long>,
    val pendingItem: MutableState<ContentItem?>,
    val onFallback: Function2<Any?, Any?, Unit>,
    val cache: SnapshotStateMap<Any?, Any?>,
    val context: Context,
    val visibleState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        val targetItem = repository.resumeItem
        var contextSeries = repository.parentItem
        val targetPositionMs = repository.positionMs
        val tappedItem = contentItem
        when (targetItem.contentType) {
            ContentType.MOVIES -> {
                selectedItemState.value = tappedItem
                try {
                    focusRequester.requestFocus()
                } catch (e: Throwable) {
                }
                onPlay(tappedItem, envelope)
            }

            ContentType.SERIES -> {
                // Details are shown only when no load is already in progress.
                if (!loadingState.value) {
                    showDetails.value = true
                }
                // Prefers the supplied seriesItem, then the entry's parentItem, then the tapped
                // item itself if it is a series with a null or blank containerExtension. For
                // example, a tapped SERIES item with extension "mp4" and no other candidate yields
                // null.
                val seriesCandidate =
                    seriesItem ?: (contextSeries
                        ?: if (tappedItem.contentType == ContentType.SERIES && tappedItem.containerExtension.isNullOrBlank()
                        ) {
                            tappedItem
                        } else {
                            null
                        })
                // With a known series, the playback target, position and series are staged for
                // whoever observes the pending states, and nothing is loaded here.
                if (seriesCandidate != null) {
                    selectedItemState.value = tappedItem
                    pendingPlayback.value = targetItem
                    pendingPosition.value = targetPositionMs
                    pendingItem.value = seriesCandidate
                } else {
                    // With no series at hand, resolving it is launched in scopeHolder, which is
                    // given every state holder it may update.
                    scopeHolder.launch(block = PlaybackContentLoader(
                        onFallback,
                        repository,
                        cache,
                        tappedItem,
                        context,
                        selectedItemState,
                        pendingPlayback,
                        pendingPosition,
                        visibleState,
                        pendingItem,
                        showDetails
                    ))
                }
            }

            else -> {
                // contextSeries may be null here and is passed on as is.
                onOpenDetails(targetItem, targetPositionMs, contextSeries)
            }
        }
    }
}
