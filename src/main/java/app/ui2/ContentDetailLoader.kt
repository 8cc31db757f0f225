/*
 * Runs one of three suspend jobs, chosen by the constructor used: loading series info for a
 * pending item, loading movie info with its saved playback position, or moving focus for the
 * current browse pane once a frame has passed. Each constructor captures its state holders in a
 * lambda, and nothing runs until invoke is called. Results reach the caller only through writes to
 * the passed MutableState objects, so the UI sees them by observing those states.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.MovieInfo
import dev.zenrara.kstream.content.SeriesInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ContentDetailLoader : suspend (CoroutineScope) -> Unit {
    /**
     * Set once by whichever constructor ran; invoke ignores its scope argument and only runs this
     * lambda.
     */
    private val task: suspend () -> Unit

    constructor(
        pendingState: MutableState<ContentItem?>,
        repository: ContentRepository,
        config: AuthConfig,
        infoState: MutableState<SeriesInfo?>,
        focusState: MutableState<ContentItem?>,
        loadingState: MutableState<Boolean>,
        source: MutableState<Boolean>,
        holder: MutableState<Boolean>,
    ) {
        task = { loadSeries(pendingState, repository, config, infoState, focusState, loadingState, source, holder) }
    }

    constructor(
        categoryRequesters: List<FocusRequester>,
        fallbackRequester: FocusRequester,
        items: List<*>,
        itemRequester: FocusRequester,
        pending: MutableState<Boolean>,
        selectedItem: MutableState<ContentItem?>,
        pane: MutableState<BrowsePane>,
        categoryState: MutableState<CategoryItem?>,
        previousPane: MutableState<BrowsePane>,
        holder: MutableState<Boolean>,
    ) {
        task = {
            focusFlow(
                categoryRequesters, fallbackRequester, items, itemRequester, pending,
                selectedItem, pane, categoryState, previousPane, holder,
            )
        }
    }

    constructor(
        continueWatchingRepository: ContinueWatchingRepository,
        config: AuthConfig,
        item: ContentItem,
        context: Context,
        positionState: MutableState<Long?>,
        repository: ContentRepository,
        focus: MutableState<MovieInfo?>,
        selection: MutableState<ContentItem?>,
    ) {
        task = { loadMovie(continueWatchingRepository, repository, config, context, item, positionState, focus, selection) }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        task()
    }

    /**
     * Loads the series info for the pending item, publishes it together with the item,
     * clears the pending item and the loading flag, and hands [source] over to [holder].
     */
    private suspend fun loadSeries(
        pendingState: MutableState<ContentItem?>,
        repository: ContentRepository,
        config: AuthConfig,
        infoState: MutableState<SeriesInfo?>,
        focusState: MutableState<ContentItem?>,
        loadingState: MutableState<Boolean>,
        source: MutableState<Boolean>,
        holder: MutableState<Boolean>,
    ) {
        // With no pending item this returns before any write, so the loading flag and the handover
        // flags keep their values.
        val pending = pendingState.value ?: return
        val info = try {
            repository.loadSeriesInfo(pending, config)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        infoState.value = info
        focusState.value = pending
        pendingState.value = null
        loadingState.value = false
        // The handover runs only when source is set: source true and holder false become source
        // false and holder true, while a false source leaves holder untouched.
        if (source.value) {
            source.value = false
            holder.value = true
        }
    }

    /**
     * Publishes the saved playback position of [item], then loads its movie info and
     * shows a toast when no info could be loaded.
     */
    private suspend fun loadMovie(
        continueWatchingRepository: ContinueWatchingRepository,
        repository: ContentRepository,
        config: AuthConfig,
        context: Context,
        item: ContentItem,
        positionState: MutableState<Long?>,
        focus: MutableState<MovieInfo?>,
        selection: MutableState<ContentItem?>,
    ) {
        // takeIf maps a zero or negative position to null, so an entry at 0 ms gives no resume
        // position; it is published before the info load, so it stands even if that load fails.
        val savedPos: Long? = (continueWatchingRepository).findContinueWatchingEntry(config, item)?.positionMs?.takeIf { it > 0 }
        positionState.value = savedPos
        val result = runCatching {
            repository.loadMovieInfo(item, config)
        }
        // Cancellation is rethrown before any toast or state write; other exceptions go on as a
        // null result.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        val info = result.getOrNull()
        if (info == null) {
            // A thrown exception gets the failure text, while a call that returned null gets the
            // no-details text.
            val message = if (result.exceptionOrNull() != null) "Failed to load content info" else "No details available"
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        // The item is selected even when info is null, so the caller gets a selection with empty
        // info.
        focus.value = info
        selection.value = item
    }

    /** Moves focus to the requester that fits the current pane once a frame has passed. */
    private suspend fun focusFlow(
        categoryRequesters: List<FocusRequester>,
        fallbackRequester: FocusRequester,
        items: List<*>,
        itemRequester: FocusRequester,
        pending: MutableState<Boolean>,
        selectedItem: MutableState<ContentItem?>,
        pane: MutableState<BrowsePane>,
        categoryState: MutableState<CategoryItem?>,
        previousPane: MutableState<BrowsePane>,
        holder: MutableState<Boolean>,
    ) {
        // && binds tighter than ||, so this returns when no focus request is pending, an item is
        // already selected, or the categories pane already has a category chosen.
        if (!pending.value || selectedItem.value != null ||
            pane.value == BrowsePane.CATEGORIES && categoryState.value != null
        ) {
            return
        }
        // Waiting one frame lets newly composed focus targets attach before any focus request.
        withFrameNanos { }
        // The branches follow the declaration order of BrowsePane, so reordering its constants
        // changes which branch runs for each pane.
        when (pane.value.ordinal) {
            0 -> {
                // Indexing at 1 needs at least two category requesters, or this throws.
                val requester = if (previousPane.value == BrowsePane.CATEGORIES) categoryRequesters[1] else fallbackRequester
                requestFocusWithRetry(requester, 2)
            }
            1 -> {
                val requester = if (items.isNotEmpty()) itemRequester else fallbackRequester
                requestFocusWithRetry(requester, 3)
            }
            2 -> {
                requestFocusWithRetry(fallbackRequester, 2)
                // Only this branch clears holder, and it does so after the focus request returns.
                holder.value = false
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Reached only after a branch finishes; the early return leaves pending set, so a later
        // run tries again.
        pending.value = false
    }
}
