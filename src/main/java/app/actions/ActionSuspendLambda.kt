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

import h1.z1_2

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
        // A title with no seasons still gets season 1 selected, so selectedSeason is never unset.
        val details = viewModel.client.fetchDetails(route.id)
        uiState.value = uiState.value.copy(
            error = null,
            details = details,
            selectedSeason = details.seasons.firstOrNull()?.number ?: 1
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that leaving the screen ends the load instead of showing an
        // error message.
        throw e
    } catch (e: Exception) {
        uiState.value = uiState.value.copy(
            error = e.message ?: "Couldn't load this title.",
            statusMessage = null
        )
    }
}

fun runInScope(block: suspend (CoroutineScope) -> Any?): suspend CoroutineScope.() -> Unit = {
    block(this)
}

/** Waits for the initial hold delay, then keeps polling while the condition holds. */
fun waitWhileHeld(isHeld: () -> Boolean): suspend CoroutineScope.() -> Unit = {
    delay(350L)
    while (isActive && isHeld()) {
        delay(80L)
    }
}

fun playShimmer(
    offset: Animatable<Float, AnimationVector1D>,
    active: State<Boolean>
): suspend CoroutineScope.() -> Unit = {
    if (active.value) {
        // Each run restarts from -0.3, so the 250 ms sweep to 1.3 covers the whole range wherever
        // a previous run stopped.
        offset.snapTo(-0.3f)
        offset.animateTo(1.3f, tween(durationMillis = 250))
    }
}

/** Publishes the normalized query after a short debounce; unsearchable input clears it at once. */
fun debounceSearchQuery(search: SearchFieldState): suspend CoroutineScope.() -> Unit = {
    val normalized = SearchNormalizer.normalizeQuery(search.query.value as String)
    if (!SearchPolicy.isSearchableNormalizedQuery(normalized)) {
        // Unsearchable input clears the published query at once, with no delay.
        search.debouncedQuery.value = ""
    } else {
        // The 250 ms wait acts as a debounce only if a newer query cancels this coroutine before
        // it ends.
        delay(250L)
        search.debouncedQuery.value = normalized
    }
}

fun collectStoreUpdates(owner: h1.h0_2): suspend (z1_2) -> Unit = { target ->
    val updates = owner.c.b as h1.f_2
    val started = l5.q(FlowStartAction(2, null), updates)
    val transformed = androidx.lifecycle.g0_2(started, h1.d0_2(owner, null), null, 3)
    val wrapped = l2.q(h1.f_2(transformed), 1)
    val flow = h1.j_2.b(b1.c_2(wrapped, h1.d0_2(null, owner), null))
    flow.collect(h1.f0(target, 0))
}

fun forwardStoreState(source: h1.x0_2, target: z1_2): suspend CoroutineScope.() -> Unit = {
    l5.l_2.k(source.g).collect(h1.b_2(target, 1))
}

fun forwardStoreUpdates(source: h1.x0_2, channel: k5.e_2): suspend CoroutineScope.() -> Unit = {
    source.d.collect(h1.b_2(channel, 2))
}

/** Runs the block against the channel, then closes it, or closes it with the failure. */
fun fillChannel(channel: k5.e_2, block: suspend (Any?) -> Any?): suspend CoroutineScope.() -> Unit = {
    try {
        @Suppress("UNCHECKED_CAST")
        coroutineScope(b1.c_2(channel, block, null) as suspend CoroutineScope.() -> Any?)
        channel.i(null)
    } catch (t: Throwable) {
        // Any Throwable, cancellation included, closes the channel with that cause instead of
        // closing it normally.
        channel.k(t, false)
    }
}

fun reportUnmetNetworkConstraint(
    controller: h2.f_2,
    channel: ProducerScope<androidx.work.impl.constraints.ConstraintsState>
): suspend CoroutineScope.() -> Unit = {
    delay(1000L)
    androidx.work.Logger.get().debug(
        h2.m_2.a,
        "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
    )
    channel.trySend(androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet(7))
}

fun writeToStorage(storage: i1.b_2): suspend (h1.h1_2) -> Unit = { session ->
    val connection = storage.c
    connection.g.w(h1.m1_2(connection, session, null))
}

/** Registers a listener on the tracker, sends the current state and unregisters on close. */
fun trackConstraint(controller: i2.c_2): suspend (ProducerScope<androidx.work.impl.constraints.ConstraintsState>) -> Unit = { producer ->
    val listener = i2.b_2(controller, producer)
    val tracker = controller.a
    synchronized(tracker.c) {
        // A listener that is already registered makes add return false, so no second state is sent
        // to it.
        if (tracker.d.add(listener)) {
            // Only the first listener reads the tracker's initial state and starts tracking; later
            // listeners reuse the stored state.
            if (tracker.d.size == 1) {
                tracker.e = tracker.a()
                androidx.work.Logger.get().debug(j2.g_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                tracker.c()
            }
            // Each new listener gets the current state at once instead of waiting for the next
            // change.
            val state: androidx.work.impl.constraints.ConstraintsState = if (controller.e(tracker.e)) {
                androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet(controller.d())
            } else {
                androidx.work.impl.constraints.ConstraintsState.ConstraintsMet
            }
            producer.trySend(state)
        }
    }
    producer.awaitClose(i2.a_2(0, controller, listener))
}

fun collectSharedFlow(source: m5.y): suspend (FlowCollector<Any?>) -> Unit = { collector ->
    val ref = kotlin.jvm.internal.Ref.BooleanRef()
    source.collect(h1.l0(5, ref, collector))
}

fun collectToProducer(flow: m5.e_2): suspend (ProducerScope<Any?>) -> Unit = { producer ->
    flow.f(producer)
}

fun collectFromOperator(operator: m5.f_2): suspend (FlowCollector<Any?>) -> Unit = { collector ->
    operator.j(collector)
}

fun emitTo(collector: FlowCollector<Any?>): suspend (Any?) -> Unit = { value ->
    collector.emit(value)
}

fun runInitializers(initializers: List<*>): suspend (p0.i_2) -> Unit = { api ->
    z4.a_2.a(initializers, api)
}

fun applyToCurrent(transform: suspend (Any?) -> Any?, holder: p0.c_2): suspend CoroutineScope.() -> Any? = {
    transform(holder.b)
}

/** Consumes queued messages until the pending counter drops to zero. */
fun drainActorQueue(actor: l2.h_2): suspend CoroutineScope.() -> Unit = {
    val pending = (actor.d as PlaylistStore).pendingCount as AtomicInteger
    check(pending.get() > 0)
    do {
        (actor.a as CoroutineScope).coroutineContext.ensureActive()
        @Suppress("UNCHECKED_CAST")
        val consume = actor.b as suspend (Any?) -> Any?
        val channel = actor.c as k5.e_2
        consume(channel.h())
    } while (pending.decrementAndGet() != 0)
}

fun executeImage(loader: p2.i_2, request: a3.i_2): suspend CoroutineScope.() -> Any? = {
    p2.i_2.a(loader, request, 1)
}

/** Rebuilds the request with this painter's target and scale, runs it and maps the result to a state. */
fun executeImageRequest(painter: q2.o): suspend (a3.i_2) -> Any? = { request ->
    val loader = painter.o.value as p2.i_2
    val builder = a3.i_2.a(request)
    builder.d = q2.l_2(painter)
    builder.r_2 = null
    builder.s = null
    builder.t = null
    val defined = request.y_2
    if (defined.a == null) {
        // The request's own target is kept when it defines one; otherwise this painter's target is
        // used.
        builder.p_2 = q2.l_2(painter)
        builder.r_2 = null
        builder.s = null
        builder.t = null
    }
    if (defined.b == null) {
        val scale = painter.j
        // Fit and Inside map to FIT and every other scale maps to FILL, used only when the request
        // set none.
        builder.q = if (scale == ContentScale.Fit || scale == ContentScale.Inside) coil.size.Scale.FIT else coil.size.Scale.FILL
    }
    if (defined.d != coil.size.Precision.EXACT) {
        // EXACT is kept only when the request asked for it; anything else becomes INEXACT.
        builder.e = coil.size.Precision.INEXACT
    }
    val updated = builder.a()
    @Suppress("UNCHECKED_CAST")
    val result = coroutineScope(b1.c_2(updated, loader, null, 18) as suspend CoroutineScope.() -> coil.request.ImageResult)
    when (result) {
        is coil.request.SuccessResult -> q2.j_2(painter.a(result.a), result)
        is coil.request.ErrorResult -> q2.h_2(result.a?.let { painter.a(it) }, result)
    }
}

/** Restarts playback after a pause if the same item is still loaded. */
fun resumeIfStillCurrent(controller: PlaybackController, mediaId: String): suspend CoroutineScope.() -> Unit = {
    delay(650L)
    if (controller.player.currentMediaItem?.mediaId == mediaId) {
        controller.player.prepare()
        controller.player.playWhenReady = true
    }
}

fun toggleBackgroundSync(
    syncState: State<ProgressiveSyncState>,
    coordinator: MutableState<ProgressiveSyncCoordinator?>
): suspend CoroutineScope.() -> Unit = {
    if (syncState.value.isPaused) {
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
        // getOrNull covers both negative and too-large indices, which fall back to the first
        // requester.
        val requester = requesters.getOrNull(index)
        if (requester != null) {
            requester.requestFocus()
        } else {
            requesters.firstOrNull()?.requestFocus()
        }
    }
}

fun clampSelection(
    count: Int,
    selectedIndex: MutableIntState,
    anchorIndex: MutableIntState
): suspend CoroutineScope.() -> Unit = {
    val maxIndex = (count - 1).coerceAtLeast(0)
    selectedIndex.intValue = selectedIndex.intValue.coerceIn(0, maxIndex)
    anchorIndex.intValue = anchorIndex.intValue.coerceIn(0, maxIndex)
}

fun sendRemoteRequest(request: JSONObject, items: MutableState<JSONArray>): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.IO) { applyRemoteRequest(request) }
    items.value = RemoteSession.current?.items() ?: JSONArray()
}

fun saveSections(settingsStore: SettingsStore, error: MutableState<String?>): suspend CoroutineScope.() -> Unit = {
    try {
        settingsStore.saveSectionOrder(SectionDefaults.all.map { it.name }, null)
    } catch (e: CancellationException) {
        // Cancellation is rethrown, so only real save failures show the retry message.
        throw e
    } catch (e: Exception) {
        error.value = "Could not save. Try again."
    }
}
