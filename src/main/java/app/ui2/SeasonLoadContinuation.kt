/*
 * Runs one of two suspend jobs behind a single function type: scrolling a lazy grid to an item and
 * then focusing it, or fetching a season's episodes into a view model's UI state.
 * SeasonLoadContinuation holds either job's arguments in shared fields and, when invoked, passes
 * them to AdjacentContinuation, with kind choosing the path.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.actions.OnlineCatalogViewModel
import app.actions.OnlineTitle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdjacentContinuation {

    suspend fun scrollAndFocus(
        state: LazyGridState,
        index: Int,
        restoreFocusRequester: FocusRequester,
        requestFocus: FocusRequester,
    ) {
        runCatching { state.scrollToItem(index) }

        // Waits one frame so the scrolled-to item is laid out before focus is requested.
        withFrameNanos { }

        // Fall back to the second requester when the first one can't take focus.
        if (!runCatching { restoreFocusRequester.requestFocus() }.getOrDefault(false)) {
            runCatching { requestFocus.requestFocus() }
        }
    }

    companion object {
        suspend fun loadSeason(
            viewModel: OnlineCatalogViewModel,
            season: OnlineTitle,
            seasonNumber: Int,
        ) {
            val state = viewModel.uiState
            try {
                val current = state.value
                // The fetch runs on the IO dispatcher, and the state writes happen on the caller's
                // context.
                val detailed = withContext(Dispatchers.IO) {
                    viewModel.client.fetchSeasonWithEpisodes(season.url, seasonNumber)
                }
                state.value = current.copy(loading = false, error = null, detail = detailed)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation stops the coroutine instead of surfacing as an
                // error message.
                throw e
            } catch (e: Exception) {
                // Any other failure clears loading and shows the exception message, or fixed text
                // when the message is null.
                state.value = state.value.copy(loading = false, error = e.message ?: "Couldn't load this season.")
            }
        }
    }
}

/** Kind 2 scrolls a grid to an item and focuses it; the view-model form (kind 0) loads a season. */
class SeasonLoadContinuation private constructor(
    private val kind: Int,
    private val target: Any?,
    private val index: Int,
    private val restoreFocusRequester: FocusRequester?,
    private val requestFocus: FocusRequester?,
    private val title: OnlineTitle?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Season-load form: the view model goes into target and the season number into index, and
     * completion is not kept.
     */
    constructor(viewModel: OnlineCatalogViewModel, title: OnlineTitle, season: Int, completion: Continuation<*>?) :
        this(0, viewModel, season, null, null, title)

    constructor(
        state: LazyGridState, index: Int, restore: FocusRequester, request: FocusRequester, completion: Continuation<*>?, kind: Int,
    ) : this(kind, state, index, restore, request, null)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Only kind 2 scrolls and focuses; every other kind loads a season.
            2 -> AdjacentContinuation().scrollAndFocus(target as LazyGridState, index, restoreFocusRequester!!, requestFocus!!)
            else -> AdjacentContinuation.loadSeason(target as OnlineCatalogViewModel, title!!, index)
        }
    }
}
