/*
 * Builds suspend lambdas, mostly with a CoroutineScope receiver, that capture their state holders
 * when built and read them only when run. Most write their outcome into Compose state objects
 * instead of returning it. The try blocks rethrow CancellationException ahead of the general
 * catch, so cancelling the running scope stops the work rather than being reported as a failure.
 */
package app.actions

import android.content.Context
import android.widget.Toast

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import dev.zenrara.kstream.content.ProgressiveSyncState
import dev.zenrara.kstream.content.SearchNormalizer
import dev.zenrara.kstream.content.SearchPolicy

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import player.PlaybackController
import remote.RemoteSession
import remote.applyRemoteRequest
import remote.handlePlayerCommand
import remote.startStream
import screens.SearchFieldState
import screens.activatePlaylist
import settings.SectionDefaults
import settings.SettingsStore

/** Loads a title and publishes it, or the error message, into the screen state. */
fun loadTitleDetails(
    viewModel: TitleDetailsViewModel,
    route: TitleRoute
): suspend CoroutineScope.() -> Unit = {
    val uiState = viewModel.uiState
    try {
        // The copy reads uiState.value only after the fetch returns, so changes made to other
        // fields during the request are kept; with no seasons the selection falls back to 1.
        val details = viewModel.client.fetchDetails(route.id)
        uiState.value = uiState.value.copy(
            error = null,
            details = details,
            selectedSeason = details.seasons.firstOrNull()?.number ?: 1
        )
    } catch (e: CancellationException) {
        // Rethrown so that cancellation ends the coroutine instead of being shown as a load error.
        throw e
    } catch (e: Exception) {
        // Clearing statusMessage leaves only the error visible; a null exception message gets the
        // fixed fallback text.
        uiState.value = uiState.value.copy(
            error = e.message ?: "Couldn't load this title.",
            statusMessage = null
        )
    }
}

/**
 * Adapts a function that takes the scope as a parameter into receiver form; whatever it returns is
 * discarded.
 */
fun runInScope(block: suspend (CoroutineScope) -> Any?): suspend CoroutineScope.() -> Unit = {
    block(this)
}

/** Waits for the initial hold delay, then keeps polling while the condition holds. */
fun waitWhileHeld(isHeld: () -> Boolean): suspend CoroutineScope.() -> Unit = {
    delay(350L)
    while (isActive && isHeld()) {
        // After the 350 ms wait, the condition is polled every 80 ms; a hold released at 500 ms
        // ends the loop at about 510 ms, and cancelling the scope also ends it.
        delay(80L)
    }
}

fun playShimmer(
    offset: Animatable<Float, AnimationVector1D>,
    active: State<Boolean>
): suspend CoroutineScope.() -> Unit = {
    if (active.value) {
        // Starting at -0.3 and ending at 1.3 lets the sweep enter and leave fully outside the 0 to
        // 1 range; when inactive, the offset is left untouched.
        offset.snapTo(-0.3f)
        offset.animateTo(1.3f, tween(durationMillis = 250))
    }
}

/** Publishes the normalized query after a short debounce; unsearchable input clears it at once. */
fun debounceSearchQuery(search: SearchFieldState): suspend CoroutineScope.() -> Unit = {
    val normalized = SearchNormalizer.normalizeQuery(search.query.value as String)
    if (!SearchPolicy.isSearchableNormalizedQuery(normalized)) {
        // Unsearchable input clears the published query at once, without waiting.
        search.debouncedQuery.value = ""
    } else {
        // Cancelling this coroutine during the wait skips the write, so only input that stays
        // unchanged for 250 ms gets published.
        delay(250L)
        search.debouncedQuery.value = normalized
    }
}

/**
 * Returns a plain suspend function rather than the receiver form used by the other builders.
 */
fun emitTo(collector: FlowCollector<Any?>): suspend (Any?) -> Unit = { value ->
    collector.emit(value)
}

/** Restarts playback after a pause if the same item is still loaded. */
fun resumeIfStillCurrent(controller: PlaybackController, mediaId: String): suspend CoroutineScope.() -> Unit = {
    delay(650L)
    if (controller.player.currentMediaItem?.mediaId == mediaId) {
        // Runs only if the same mediaId is still loaded after 650 ms; otherwise nothing happens.
        controller.player.prepare()
        controller.player.playWhenReady = true
    }
}

fun toggleBackgroundSync(
    syncState: State<ProgressiveSyncState>,
    coordinator: MutableState<ProgressiveSyncCoordinator?>
): suspend CoroutineScope.() -> Unit = {
    if (syncState.value.isPaused) {
        // With no coordinator set, neither branch does anything.
        coordinator.value?.resumeBackgroundSync()
    } else {
        coordinator.value?.pauseBackgroundSync()
    }
}

fun stopAllSyncs(
    context: Context,
    coordinator: MutableState<ProgressiveSyncCoordinator?>
): suspend CoroutineScope.() -> Unit = {
    coordinator.value?.cancelAllSyncs()
    Toast.makeText(
        context,
        "Sync stopped \u2014 content may be incomplete. Sync will resume next time you open the app.",
        Toast.LENGTH_LONG
    ).show()
}

/** Focuses the requester at the index, or the first one when the index is out of range. */
fun restoreFocus(
    items: List<*>,
    requesters: List<FocusRequester>,
    index: Int
): suspend CoroutineScope.() -> Unit = {
    if (items.isNotEmpty()) {
        // getOrNull covers negative and too-large indexes: index 5 with three requesters focuses
        // the first one, and an empty item list focuses nothing.
        val requester = requesters.getOrNull(index)
        if (requester != null) {
            requester.requestFocus()
        } else {
            requesters.firstOrNull()?.requestFocus()
        }
    }
}

/**
 * Count 0 gives maxIndex 0, so both indexes become 0; with count 3, a selection of 7 becomes 2 and
 * -1 becomes 0.
 */
fun clampSelection(
    count: Int,
    selectedIndex: MutableIntState,
    anchorIndex: MutableIntState
): suspend CoroutineScope.() -> Unit = {
    val maxIndex = (count - 1).coerceAtLeast(0)
    selectedIndex.intValue = selectedIndex.intValue.coerceIn(0, maxIndex)
    anchorIndex.intValue = anchorIndex.intValue.coerceIn(0, maxIndex)
}

/**
 * The request is applied on the IO dispatcher, then the list is refreshed on the caller's context;
 * with no current session it becomes an empty array.
 */
fun sendRemoteRequest(request: JSONObject, items: MutableState<JSONArray>): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.IO) { applyRemoteRequest(request) }
    items.value = RemoteSession.current?.items() ?: JSONArray()
}

fun saveSections(settingsStore: SettingsStore, error: MutableState<String?>): suspend CoroutineScope.() -> Unit = {
    try {
        // Saves the names of every default section in their listed order; any non-cancellation
        // failure only sets the error message.
        settingsStore.saveSectionOrder(SectionDefaults.all.map { it.name }, null)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        error.value = "Could not save. Try again."
    }
}
