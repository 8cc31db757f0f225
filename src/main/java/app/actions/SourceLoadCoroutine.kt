/*
 * Loads one catalog page for a browse row after a pause and writes the outcome into the view
 * model's UI state. It also hands a menu list to the local server's store. loadSource runs
 * CatalogFetchAction on the IO dispatcher with the row's page index, source id, refresh flag and
 * filters.
 */
package app.actions

import app.runtime.LocalHttpServer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits, fetches the source page on the IO dispatcher and publishes the result or the error into the UI state.
internal suspend fun loadSource(
    vm: BrowseViewModel,
    delayMillis: Long,
    row: CategoryRow,
) {
    val uiState = vm.uiState
    try {
        delay(delayMillis)
        val catalogFetch = vm.sourceFetcher
        val onlinePage = withContext(
            Dispatchers.IO,
            CatalogFetchAction(row.pageIndex, row.sourceId, row.refresh, catalogFetch, row.filters),
        )
        // Only the page fields and isLoading change here, so an errorMessage left by an earlier
        // failed load stays in the state after a later success.
        uiState.value = uiState.value.copy(
            facets = onlinePage.facets,
            titles = onlinePage.titles,
            hasNext = onlinePage.hasNext,
            isLoading = false,
        )
    } catch (cancellationException: CancellationException) {
        // Cancellation is rethrown so that a cancelled delay or fetch ends the coroutine, instead
        // of being caught below and shown as a load error.
        throw cancellationException
    } catch (exception: Exception) {
        uiState.value = uiState.value.copy(
            isLoading = false,
            errorMessage = exception.message ?: "Couldn't load this source.",
        )
    }
}

/**
 * Returns whatever the store's save call gives for this list and id.
 */
internal suspend fun saveMenuAfterDelay(
    server: LocalHttpServer,
    list: ArrayList<*>,
    id: Long,
): Any? =
    server.store.save(list, id)
