package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.actions.OnlineCatalogViewModel
import app.actions.OnlineTitle
import kotlinx.coroutines.CancellationException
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
                // The new state is copied from this snapshot taken before the fetch, so fields
                // changed during the fetch are overwritten.
                val current = state.value
                val detailed = withContext(Dispatchers.IO) {
                    viewModel.client.fetchSeasonWithEpisodes(season.url, seasonNumber)
                }
                state.value = current.copy(error = null, selectedSeason = detailed)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.value = state.value.copy(error = e.message ?: "Couldn't load this season.")
            }
        }
    }
}
