package app.actions

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import app.player.PlayerController

/** A filter of the catalogue: its query key, its label and the choices the site offers. */
data class OnlineFacet(@JvmField val key: String, @JvmField val label: String, @JvmField val choices: ArrayList<OnlineChoice>) {
    constructor(key: String, label: String, choices: List<OnlineChoice>) : this(key, label, ArrayList(choices))
}

/** Waits, fetches the listing on the IO dispatcher and publishes the page or the error into the UI state. */
class SourceLoadCoroutine(
    private val delayMillis: Long,
    private val vm: OnlineCatalogViewModel,
    private val row: CategoryRow,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = vm.uiState
        try {
            // This delay is cancellable, so a cancelled load never reaches the fetch.
            delay(delayMillis)
            val onlinePage = withContext(
                Dispatchers.IO,
                CatalogFetchAction(row.page, row.query, row.series, vm.client, row.filters),
            )
            uiState.value = uiState.value.copy(
                facets = onlinePage.facets as List<OnlineFacet>,
                titles = onlinePage.titles as List<OnlineTitle>,
                hasNext = onlinePage.hasNext,
                loading = false,
            )
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (exception: Exception) {
            // Facets and titles from the previous page stay as they were.
            uiState.value = uiState.value.copy(loading = false, error = exception.message ?: "Couldn't load this source.")
        }
    }
}

/** Suspend blocks started by the screens; kind 0 loads the selected title's details. */
class ActionSuspendLambda(
    private val target: Any?,
    private val arg: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(target: Any?, completion: Continuation<*>?, kind: Int) : this(target, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Held OK (LongPressKeyHandler): after 350 ms, repeats the action every 80 ms until key-up cancels the job.
            2 -> {
                delay(350L)
                while (scope.isActive) { (target as () -> Any?).invoke(); delay(80L) }
            }
            // Live reconnect: prepares the player again after a second.
            7 -> {
                delay(1000L)
                val player = (target as PlayerController).player
                player.prepare()
                player.playWhenReady = true
            }
            // One retry of the source that failed, while it is still the current item.
            21 -> {
                delay(650L)
                val player = (target as PlayerController).player
                if (player.currentMediaItem?.mediaId == arg) {
                    player.prepare()
                    player.playWhenReady = true
                }
            }
            0 -> {
                val viewModel = target as OnlineCatalogViewModel
                val uiState = viewModel.uiState
                try {
                    // A title with no seasons still gets season 1 selected.
                    val details = viewModel.client.fetchDetails((arg as OnlineTitle).url)
                    uiState.value = uiState.value.copy(
                        loading = false,
                        error = null,
                        detail = details,
                        season = details.seasons.firstOrNull() as Int? ?: 1,
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    uiState.value = uiState.value.copy(loading = false, error = e.message ?: "Couldn't load this title.")
                }
            }
        }
    }
}
