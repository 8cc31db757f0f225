package app.content

import android.content.Context
import android.net.NetworkRequest
import android.os.Build
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import dev.zenrara.kstream.content.ProgressiveSyncState
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.content.VodPlaybackStateRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.json.JSONObject
import remote.RemoteBlock
import settings.SectionOrder
import settings.SectionOrderKeys
import text.TextTransform
import ui.ContentActions
import ui.HomeSection
import ui.SubtitleFiles
import ui.SubtitleTrack
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/** Several suspend blocks in one class; [kind] picks the block that runs. */
@Suppress("UNCHECKED_CAST")
class ContentCoroutine private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val index: Int,
) : suspend (Any?) -> Any? {

    /**
     * Builds kind 4; the remembered focus index is stored in index.
     */
    constructor(sections: List<*>, requesters: List<FocusRequester>, index: Int, fallback: FocusRequester) :
        this(4, sections, requesters, fallback, index)

    constructor(second: Any?, third: Any?, kind: Int) : this(kind, null, second, third, 0)

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind, first, second, third, 0)

    constructor(channel: k5.e_2, block: suspend (Any?) -> Any?) : this(11, null, channel, block, 0)

    constructor(flow: Flow<*>, transform: h1.k0_2) : this(6, null, transform, flow, 0)

    constructor(flow: Flow<*>, block: suspend (Any?, Any?) -> Any?) : this(8, null, block, flow, 0)

    constructor(store: p0.x) : this(16, null, null, store, 0)

    constructor(store: p0.x, block: suspend (Any?) -> Any?) : this(17, null, store, block, 0)

    constructor(block: suspend (Any?) -> Any?, completer: z.h_2) : this(1, null, block, completer, 0)

    constructor(block: suspend (Any?, Any?) -> Any?, value: h1.b_2) : this(7, null, block, value, 0)

    /**
     * Builds kind 28, the else branch; the move delta is stored in index.
     */
    constructor(keys: SectionOrderKeys, section: HomeSection, delta: Int) : this(28, null, keys, section, delta)

    /**
     * Most kinds return Unit; kinds 2, 17, 18, 21, 23 and 25 return the value their block
     * produces.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                // repeatOnLifecycle runs the collection while STARTED, cancels it when the
                // lifecycle drops below that, restarts it on return, and returns only once the
                // lifecycle is destroyed.
                val scope = receiver as ProduceStateScope<Any?>
                (second as Lifecycle).repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    ContentBlock(third as Flow<*>, scope, null, 1) as suspend CoroutineScope.() -> Unit,
                )
                Unit
            }
            1 -> {
                val completer = third as z.h_2
                try {
                    completer.a((second as suspend (Any?) -> Any?).invoke(receiver))
                } catch (error: CancellationException) {
                    completer.d = true
                    val future = completer.b
                    // References are dropped only when the future actually cancels; completer.d is
                    // set either way.
                    if (future != null && future.c.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } catch (error: Throwable) {
                    // Any other failure is passed to the completer instead of being thrown.
                    completer.b(error)
                }
                Unit
            }
            2 -> {
                val worker = second as c2.s
                val wrapper = first as d2.f0
                val workSpec = wrapper.a
                // The step on the executor runs only below SDK 31 and only when workSpec.q is set;
                // work is started on every path.
                if (workSpec.q && Build.VERSION.SDK_INT < 31) {
                    val executor = wrapper.d.d
                    withContext(
                        (executor as Executor).asCoroutineDispatcher(),
                        androidx.lifecycle.g0_2(worker, workSpec, third as m2.l_2, wrapper.b, null, 9)
                            as suspend CoroutineScope.() -> Any?,
                    )
                }
                c2.t.e().a(d2.h0_2.a, "Starting work for " + workSpec.c)
                d2.h0_2.a(worker.b(), worker)
            }
            3 -> {
                val collected = Ref.BooleanRef()
                val progress = l5.o(l5.l_2.k((third as d.m_2).b as k5.e_2), e.m_2(collected, null, 0))
                (second as suspend (Any?) -> Any?).invoke(progress)
                // Throws IllegalStateException when the block returns without collecting the
                // progress flow.
                check(collected.element) { "You must collect the progress flow" }
                Unit
            }
            4 -> {
                val requesters = second as List<FocusRequester>
                // With sections present the remembered index is focused; with none, the fallback
                // requester takes focus. An empty requester list focuses nothing.
                if ((first as List<*>).isNotEmpty()) {
                    // fall back to the first requester when the remembered index is gone
                    (requesters.getOrNull(index) ?: requesters.firstOrNull())?.requestFocus()
                } else {
                    (third as FocusRequester).requestFocus()
                }
                Unit
            }
            5 -> {
                val scope = receiver as h1.z1_2
                (second as i5.j1_2).x(h1.a_2(scope, 0))
                (third as suspend (Any?) -> Any?).invoke(scope)
                Unit
            }
            6 -> {
                val collector = receiver as FlowCollector<Any?>
                val previous = Ref.ObjectRef<Any?>()
                previous.element = h1.j_2.a
                (third as Flow<Any?>).collect(h1.h_2(previous, second as h1.k0_2, collector, 0))
                Unit
            }
            7 -> {
                (second as suspend (Any?, Any?) -> Any?).invoke(third, receiver)
                Unit
            }
            8 -> {
                val scope = receiver as h1.z1_2
                l5.l_2.i(third as Flow<*>, ContentCoroutine(second as suspend (Any?, Any?) -> Any?, h1.b_2(scope)))
                Unit
            }
            9 -> {
                l5.l_2.k(second as k5.e_2).collect(h1.v0_2(third as h1.x0_2, receiver as CoroutineScope))
                Unit
            }
            10 -> {
                val event = first as h1.b0_2
                val presenter = second as i1.a_2
                val hintReceiver = (third as h1.h1_2).c
                when {
                    event is h1.a0_2 ->
                        i1.a_2.a(presenter, listOf(h1.e2_2(0, emptyList())), 0, 0, false, null, null, hintReceiver)
                    event is h1.y && event.a == h1.w.REFRESH ->
                        i1.a_2.a(presenter, event.b, event.c, event.d, true, event.e, event.f, hintReceiver)
                    event is h1.y -> run insert@{
                        if (presenter.j.value as Boolean) {
                            yield()
                        }
                        presenter.d.e(event)
                        val presenterState = presenter.m
                        presenterState.d.value = presenterState.c.b()
                        val loadStates = presenter.e
                        loadStates.f(e.f_2(loadStates, event.e, event.f, 2))
                        val source = ((presenter.e.e as l5.r0_2).b.value as h1.c_2?)?.d
                            ?: error("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
                        val endReached = event.a == h1.w.PREPEND && source.b.a || event.a == h1.w.APPEND && source.c.a
                        val allPagesEmpty = event.b.all { (it as h1.e2_2).b.isEmpty() }
                        // Reaching the end in the event's direction clears h and skips the call to
                        // b.
                        if (endReached) {
                            presenter.h = false
                            return@insert
                        }
                        if (!presenter.h && !allPagesEmpty) {
                            return@insert
                        }
                        // Example: with d.c = 10 and d.b = 20, an i of 25 lies within 10..30, so h
                        // is cleared and b is not called.
                        if (!allPagesEmpty && presenter.i >= presenter.d.c && presenter.i <= presenter.d.c + presenter.d.b) {
                            presenter.h = false
                            return@insert
                        }
                        presenter.b?.k(presenter.d.a(presenter.i))
                    }
                    event is h1.x -> {
                        if (presenter.j.value as Boolean) {
                            yield()
                        }
                        presenter.d.e(event)
                        val presenterState = presenter.m
                        presenterState.d.value = presenterState.c.b()
                        val loadStates = presenter.e
                        loadStates.f(d2.g0_2(1, event.a, loadStates))
                        presenter.h = false
                    }
                    event is h1.z_2 -> {
                        val loadStates = presenter.e
                        loadStates.f(e.f_2(loadStates, event.a, event.b, 2))
                    }
                }
                // Listeners run only for these three event kinds; the copy-on-write list lets a
                // listener add or remove listeners while it is iterated.
                if (event is h1.y || event is h1.x || event is h1.a0_2) {
                    for (listener in presenter.f as CopyOnWriteArrayList<() -> Unit>) {
                        listener()
                    }
                }
                Unit
            }
            11 -> {
                (third as suspend (Any?) -> Any?).invoke(h1.z1_2(receiver as CoroutineScope, second as k5.e_2))
                Unit
            }
            12 -> {
                val lock = (second as a4.z0).b as l2.l_2
                val job = (receiver as CoroutineScope).coroutineContext[Job]
                    ?: error("Internal error. coroutineScope should've created a job.")
                // If the lock is not taken for this job, the block is skipped rather than waited
                // on.
                if (!lock.i(job)) {
                    return Unit
                }
                // The finally releases the lock even when the block fails or is cancelled.
                try {
                    (third as suspend () -> Any?).invoke()
                } finally {
                    lock.g(job)
                }
                Unit
            }
            13 -> {
                val producer = receiver as k5.r
                val request = (second as c2.d_2).a()
                // Without a network request nothing is registered; the producer gets k(null,
                // false) and the block ends.
                if (request == null) {
                    producer.e.k(null, false)
                    return Unit
                }
                val tracker = third as h2.f_2
                val timeoutJob = producer.launch(
                    block = a4.b1_2(tracker, producer, null, 9) as suspend CoroutineScope.() -> Unit,
                )
                val onConstraintState = d2.g0_2(2, timeoutJob, producer)
                val unregister: b6.l_2
                if (Build.VERSION.SDK_INT >= 30) {
                    // one default-network callback is shared by all requests
                    val sharedCallback = h2.i_2.a
                    val connectivityManager = tracker.a
                    synchronized(h2.i_2.b) {
                        val requests = h2.i_2.c as MutableMap<NetworkRequest, Any?>
                        // The shared default-network callback is registered only when the first
                        // request joins the map; later requests are only added to the map.
                        val wasEmpty = requests.isEmpty()
                        requests[request] = onConstraintState
                        if (wasEmpty) {
                            c2.t.e().a(h2.m_2.a, "NetworkRequestConstraintController register shared callback")
                            connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                        }
                    }
                    unregister = b6.l_2(request, connectivityManager, sharedCallback, 2)
                } else {
                    val connectivityManager = tracker.a
                    val callback = h2.d_2(onConstraintState)
                    val registered = Ref.BooleanRef()
                    try {
                        c2.t.e().a(h2.m_2.a, "NetworkRequestConstraintController register callback")
                        connectivityManager.registerNetworkCallback(request, callback)
                        // Set only after registration succeeds, and handed to the unregister
                        // action.
                        registered.element = true
                    } catch (error: RuntimeException) {
                        // Only a RuntimeException whose class name matches
                        // TooManyRequestsException is tolerated: it is logged and reported through
                        // onConstraintState instead of failing. Any other exception propagates.
                        if (!g5.r.F(error.javaClass.name, "TooManyRequestsException", false)) {
                            throw error
                        }
                        c2.t.e().b(h2.m_2.a, "NetworkRequestConstraintController couldn't register callback", error)
                        onConstraintState.invoke(h2.b_2(7))
                    }
                    unregister = b6.l_2(registered, connectivityManager, callback, 1)
                }
                d2.s.b(producer, h2.e_2(0, unregister))
                Unit
            }
            14 -> {
                val workSpec = second as l2.o
                (first as h2.l_2).i(workSpec).collect(h1.l0(2, third as h2.h_2, workSpec))
                Unit
            }
            15 -> {
                l5.l_2.o(second as FlowCollector<*>, (third as m5.e_2).i(receiver as CoroutineScope), true)
                Unit
            }
            16 -> {
                val store = third as p0.x
                val collector = receiver as FlowCollector<Any?>
                // The first state is read on the store's own context. Only p0.c_2 emits; the
                // failure states throw, and p0.y ends the flow without collecting updates.
                val state = withContext(
                    store.d.coroutineContext,
                    p0.m_2(store, null, 1) as suspend CoroutineScope.() -> Any?,
                ) as p0.g0_2
                when (state) {
                    is p0.c_2 -> collector.emit(state.b)
                    is p0.i0 -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is p0.a0_2 -> throw state.b
                    is p0.y -> return Unit
                }
                val updates = l5.q(store.h.b as l5.h1_2, h1.e0_2(2, 2, null))
                val transform = androidx.lifecycle.q(state, null, 2)
                if (collector is l5.j1_2) {
                    throw collector.b
                }
                val emitter = h1.e_2(collector, 4)
                val emitted = Ref.BooleanRef()
                updates.collect(h1.h_2(emitted, emitter, transform))
                Unit
            }
            17 -> {
                val store = second as p0.x
                val scope = receiver as CoroutineScope
                val ack = CompletableDeferred<Any?>()
                val message = p0.z_2(third as suspend (Any?) -> Any?, ack, store.h.o(), scope.coroutineContext)
                val actor = store.l
                val offered = (actor.c as k5.e_2).j(message)
                if (offered is k5.j_2) {
                    // A closed channel rethrows its close cause, or a closed-channel exception
                    // when it was closed without one.
                    throw offered.a ?: k5.o("Channel was closed normally")
                }
                check(offered !is k5.k_2)
                // start the consumer only for the first queued message
                if (((actor.d as a4.z0).b as AtomicInteger).getAndIncrement() == 0) {
                    (actor.a as CoroutineScope).launch(
                        block = a4.b1_2(actor, null, 18) as suspend CoroutineScope.() -> Unit,
                    )
                }
                // Suspends until the queued update is acknowledged, so the caller resumes only
                // after it has been handled.
                ack.await()
            }
            // Runs the block on Main.immediate, without a re-dispatch when already on the main
            // thread, and returns its result.
            18 -> {
                (receiver as CoroutineScope).async(
                    Dispatchers.Main.immediate,
                    block = a4.b1_2(third as p2.i_2, second as a3.i_2, null, 19) as suspend CoroutineScope.() -> Any?,
                ).await()
            }
            19 -> {
                val coordinator = third as ProgressiveSyncCoordinator?
                val context = second as Context
                // With a null coordinator the toast is still shown but no sync starts.
                if ((first as ProgressiveSyncState).isPaused) {
                    Toast.makeText(context, "Resuming sync...", Toast.LENGTH_SHORT).show()
                    coordinator?.resumeBackgroundSync()
                } else {
                    Toast.makeText(context, "Starting library sync...", Toast.LENGTH_SHORT).show()
                    coordinator?.startManualSync()
                }
                Unit
            }
            20 -> {
                (first as ContinueWatchingRepository).clearAll(second as AuthConfig)
                // The toast shows only after clearAll returns; if it throws, no toast appears.
                Toast.makeText(third as Context, "Continue Watching cleared", Toast.LENGTH_SHORT).show()
                Unit
            }
            21 -> {
                val item = receiver as ContentItem
                val repository = second as ContentRepository
                val config = third as AuthConfig
                // A blank parent series id is treated as absent.
                val parentSeriesId = item.parentSeriesId?.takeUnless { it.isBlank() }
                if (parentSeriesId == null) {
                    ContentActions.resolveDetails(repository, config, item)
                } else {
                    // If the series lookup returns null, the item's own details are resolved
                    // instead.
                    repository.findSeriesItemById(parentSeriesId, config)
                        ?: ContentActions.resolveDetails(repository, config, item)
                }
            }
            22 -> {
                val lastRefresh = second as MutableState<Long>
                // The loop never exits on its own; it ends only when the coroutine is cancelled at
                // delay.
                while (true) {
                    // elapsedRealtime is monotonic, so wall-clock changes neither trigger nor hold
                    // back a refresh.
                    val now = SystemClock.elapsedRealtime()
                    // refresh at most every 30 minutes, and only while nothing is shown
                    if ((first as State<*>).value == null &&
                        (lastRefresh.value == 0L || now - lastRefresh.value >= 1800000L)
                    ) {
                        // 0 means no refresh yet, so the first check refreshes at once. Example:
                        // refreshed at 1,000,000 ms, the next refresh is allowed from 2,800,000 ms
                        // and happens at the next one-minute check.
                        lastRefresh.value = now
                        (third as State<() -> Unit>).value.invoke()
                    }
                    delay(60000L)
                }
            }
            23 -> {
                val item = receiver as ContentItem
                // Without an active config, or for a non-live item, returns success(null) without
                // calling the repository.
                val activeConfig = (third as State<AuthUiState>).value.activeConfig
                    ?: return Result.success(null)
                if (item.contentType != ContentType.LIVE) {
                    return Result.success(null)
                }
                (second as ContentRepository).loadLiveNowNext(item.streamId, activeConfig)
            }
            24 -> {
                (first as VodPlaybackStateRepository).removeEntry(
                    second as AuthConfig,
                    ContentActions.playbackKey(third as ContentItem),
                )
                Unit
            }
            25 -> {
                // Only the first cached subtitle is used; with none cached the result is null.
                val cached = (second as SubtitleRepository).getCachedSubtitlesForMedia(third as String).firstOrNull()
                    ?: return null
                val bytes = SubtitleFiles.readBytes(cached.uri)
                // The label is uppercased with Locale.ROOT, so "en" gives "Cached EN" whatever the
                // device locale.
                SubtitleTrack(
                    cached.uri,
                    cached.language,
                    "Cached " + cached.language.uppercase(Locale.ROOT),
                    cached.fileName,
                    bytes,
                )
            }
            26 -> {
                (third as MutableState<Any?>).value = null
                (first as LazyGridState).scrollToItem(0)
                (second as LazyListState).scrollToItem(0)
                Unit
            }
            27 -> {
                // A null JSON object leaves both states untouched.
                val json = first as JSONObject? ?: return Unit
                // Any Exception from the lookup sets the error message and leaves the address
                // state as it was.
                try {
                    val address = withContext(
                        Dispatchers.IO,
                        RemoteBlock(json, null, 3) as suspend CoroutineScope.() -> String,
                    )
                    (second as MutableState<String?>).value = address
                } catch (error: Exception) {
                    (third as MutableState<String?>).value =
                        "The selected computer is no longer on your local network."
                }
                Unit
            }
            else -> {
                val preferences = receiver as t0.b_2
                val keys = second as SectionOrderKeys
                val orderKey = keys.orderKey
                val stored = preferences.b(orderKey) as String?
                val sections = SectionOrder.parse(stored?.split(',') ?: emptyList())
                val section = third as HomeSection
                val reordered = ArrayList(SectionOrder.parse(sections.map { it.name }))
                val from = reordered.indexOf(section)
                // move the section by at most one place, staying inside the list
                reordered.add(
                    (index.coerceIn(-1, 1) + from).coerceIn(0, reordered.size - 1),
                    reordered.removeAt(from),
                )
                preferences.e(
                    orderKey,
                    reordered.joinToString(",", transform = TextTransform(14) as (HomeSection) -> CharSequence),
                )
                val revisionKey = keys.revisionKey
                val revision = preferences.b(revisionKey) as Long?
                preferences.f(revisionKey, (revision ?: 0L) + 1L)
                Unit
            }
        }
    }
}
