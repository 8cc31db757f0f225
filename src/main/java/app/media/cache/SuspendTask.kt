package app.media.cache

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.core.content.pm.PackageInfoCompat
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkDatabase_Impl
import androidx.room.InvalidationTracker
import kotlin.Pair
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import futures.await
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import androidx.room.InvalidationTracker.Observer
import androidx.work.impl.model.WorkSpec
import app.ui2.MenuSection2
import app.ui2.PlaybackQueue
import app.ui2.StartMode
import app.ui2.UpdateUiState
import update.clientWithTimeout
import update.fetchUpdateInfo
import workers.ConstraintStopException
import androidx.work.impl.workers.ConstraintTrackingWorkerKt

/**
 * Coroutine bodies selected by [kind]; the slots hold the values each body works on.
 */
class SuspendTask private constructor(
    private val kind: Int,
    private var s0: Any?,
    private var s1: Any?,
    private var s2: Any?,
    private var s3: Any?,
    private var s4: Any?,
    private var s5: Any?,
) {
    constructor(
        client: OkHttpClient,
        mode: StartMode,
        context: Context,
        queueState: MutableState<*>,
        dismissedState: MutableState<*>,
        uiState: MutableState<*>,
    ) : this(2, client, mode, context, queueState, dismissedState, uiState)

    /**
     * Kind 1 leaves s0 to s2 null; worker, tracker and spec sit in s3 to s5.
     */
    constructor(worker: ListenableWorker, tracker: InvalidationTracker, workSpec: WorkSpec) :
        this(1, null, null, null, worker, tracker, workSpec)

    /**
     * For kinds 3 and up, s0 stays null and the five values fill s1 to s5 in order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, null, first, second, third, fourth, fifth)

    /**
     * Kind 0 passes results before callable, so s4 holds the result channel and s5 the callable.
     */
    constructor(
        database: WorkDatabase_Impl,
        observer: Observer,
        signals: Channel<*>,
        callable: Callable<*>,
        results: Channel<*>,
    ) : this(0, null, database, observer, signals, results, callable)

    /**
     * Any kind above 4 runs the page load.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? =
        when (this.kind) {
            0 -> runCacheTables()
            1 -> runDelegatedWork(scope)
            2 -> runUpdateCheck()
            3 -> runLoadEpisodes()
            4 -> runCategoryItem()
            else -> runLoadPage()
        }

    private suspend fun runCacheTables(): Any? {
        val observer = s2 as Observer
        val tracker = (s1 as WorkDatabase_Impl).e
        val viewTables = tracker.viewTables
        // Views are replaced by the tables they read from.
        val names = buildSet<String> {
            for (table in observer.tables as Array<String>) {
                // Keys are lower-cased with Locale.US so the device locale cannot change the
                // letters; the set drops a table named by several views.
                if (viewTables.containsKey(table.lowercase(Locale.US))) {
                    addAll(viewTables[table.lowercase(Locale.US)]!! as Collection<String>)
                } else {
                    add(table)
                }
            }
        }.toTypedArray()
        // Returning from register skips registration when any name is unknown, yet the channel
        // loop below still runs.
        register@ run {
            val tableIds = ArrayList<Int>(names.size)
            for (name in names) {
                val tableId = tracker.tableIdLookup[name.lowercase(Locale.US)]
                if (tableId == null) {
                    androidx.media3.common.text.a_2.r("There is no table with name $name")
                    return@register
                }
                tableIds.add(tableId)
            }
            val ids = tableIds.toIntArray()
            val entry = ObserverEntry(observer, ids, names)
            // An observer already in the map keeps its entry and adds no counts, so registering it
            // twice does not count its tables twice.
            val existing = synchronized(tracker.observerMap) {
                val map = tracker.observerMap
                val current = map.getEntry(observer)
                if (current != null) {
                    current.value as ObserverEntry?
                } else {
                    // Append the new observer at the end of the linked map.
                    val added = Pair(observer, entry)
                    map.size++
                    val last = map.end
                    if (last == null) {
                        map.start = added
                        map.end = added
                    } else {
                        last.next = added
                        added.previous = last
                        map.end = added
                    }
                    null
                }
            }
            if (existing == null) {
                val counts = tracker.observedTables
                val idsCopy = ids.copyOf()
                var changed = false
                synchronized(counts) {
                    val observerCounts = counts.observerCounts as LongArray
                    for (id in idsCopy) {
                        // A table gaining its first observer needs its triggers synced.
                        if (observerCounts[id]++ == 0L) {
                            counts.needsSync = true
                            changed = true
                        }
                    }
                }
                if (changed) {
                    val database = tracker.database
                    val openDatabase = database.a
                    // Triggers are synced only while the database is open; otherwise needsSync
                    // stays set.
                    if (openDatabase != null && openDatabase.b.isOpen) {
                        tracker.syncTriggers(database.h().writableDatabase)
                    }
                }
            }
        }
        try {
            // Each received element only signals a rerun; its value is ignored. The loop ends when
            // s3 is closed.
            for (ignored in s3 as Channel<Any?>) {
                val result = (s5 as Callable<*>).call()
                (s4 as SendChannel<Any?>).send(result)
            }
        } finally {
            // Runs on close, failure or cancellation, so the observer is removed on every exit
            // path.
            tracker.removeObserver(observer)
        }
        return Unit
    }

    private suspend fun runDelegatedWork(scope: CoroutineScope): Any? {
        val worker = s3 as ListenableWorker
        // -256 means no stop reason has been recorded yet.
        val stopReason = AtomicInteger(-256)
        val future = worker.startWork()
        val job = scope.launch(
            block = androidx.lifecycle.g0_2(s4 as InvalidationTracker, s5 as WorkSpec, stopReason, future, null, 10)
                as suspend CoroutineScope.() -> Unit
        )
        try {
            return future.await()
        } catch (e: CancellationException) {
            Logger.get().debug(ConstraintTrackingWorkerKt.TAG, "Delegated worker ${worker.javaClass} was cancelled", e)
            // Cancellation turns into ConstraintStopException only when the future itself was
            // cancelled and a stop reason was recorded; a recorded reason of 3 gives
            // ConstraintStopException(3). Otherwise the original cancellation is rethrown.
            val stopped = stopReason.get() != -256
            if (future.isCancelled && stopped) {
                throw ConstraintStopException(stopReason.get())
            }
            throw e
        } catch (t: Throwable) {
            Logger.get().debug(ConstraintTrackingWorkerKt.TAG, "Delegated worker ${worker.javaClass} threw exception in startWork.", t)
            throw t
        } finally {
            // The side job only lives as long as the await, whichever way it ends.
            job.cancel()
        }
    }

    private suspend fun runUpdateCheck(): Any? {
        val mode: StartMode = s1 as StartMode
        val ctx: Context = s2 as Context
        val info = try {
            fetchUpdateInfo(
                clientWithTimeout(s0 as OkHttpClient, 30L),
                System.getProperty("kstream.update.manifest.url", "https://app-updates.example/updates.json"),
                androidx.compose.ui.text.e_2(15)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // Toasts appear only in MANUAL mode; other modes stay silent.
        if (info == null) {
            if (mode == StartMode.MANUAL) Toast.makeText(ctx, "Update check failed", Toast.LENGTH_SHORT).show()
        } else {
            val latestVersion = info.versionCode
            // An equal version code counts as up to date; only a strictly higher one is offered.
            if (latestVersion <= PackageInfoCompat.getLongVersionCode(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0))) {
                if (mode == StartMode.MANUAL) Toast.makeText(ctx, "Already up to date", Toast.LENGTH_SHORT).show()
            } else if (info.minSdk > Build.VERSION.SDK_INT) {
                if (mode == StartMode.MANUAL) Toast.makeText(ctx, "This update needs a newer Android version", Toast.LENGTH_LONG).show()
            } else if (mode == StartMode.STARTUP) {
                val active: MutableState<PlaybackQueue?> = s3 as MutableState<PlaybackQueue?>
                if (active.value == null) {
                    val dismissed: Long? = (s4 as MutableState<Long?>).value
                    if (dismissed == null || latestVersion != dismissed) {
                        val settingsState: MutableState<UpdateUiState> = s5 as MutableState<UpdateUiState>
                        settingsState.value = settingsState.value.copy(showDialog = true, pendingRelease = info)
                    }
                }
            } else {
                val settingsState: MutableState<UpdateUiState> = s5 as MutableState<UpdateUiState>
                settingsState.value = settingsState.value.copy(showDialog = true, pendingRelease = info)
            }
        }
        return Unit
    }

    private suspend fun runLoadEpisodes(): Any? {
        val errorState: MutableState<String?> = s1 as MutableState<String?>
        val episodes: MutableState<List<ContentItem>> = s2 as MutableState<List<ContentItem>>
        // Old error and episodes are cleared first so a previous series never shows while loading.
        errorState.value = null
        episodes.value = emptyList()
        val repo: ContentRepository = s3 as ContentRepository
        val series: ContentItem = s4 as ContentItem
        val auth: AuthConfig = s5 as AuthConfig
        runCatching { repo.loadSeriesEpisodes(series.streamId, auth) }
            .onSuccess { episodes.value = it }
            .onFailure { errorState.value = it.message ?: "Failed to load episodes" }
        return Unit
    }

    private suspend fun runCategoryItem(): Any? {
        val key: String = s2 as String
        val load = s4 as suspend (CategoryItem) -> Result<String?>
        val category: CategoryItem = s5 as CategoryItem
        // A thrown error and a returned failure both take the failure branch.
        val result: Result<String?> = runCatching { load(category) }.getOrElse { Result.failure(it) }
        if (result.isSuccess) {
            val cache: SnapshotStateMap<String, String?> = s1 as SnapshotStateMap<String, String?>
            val text: String? = result.getOrNull()
            // Null or blank text is stored as null, so the key still records a finished load.
            if (text != null && !text.isBlank()) {
                cache.put(key, text)
            } else {
                cache.put(key, null)
            }
        } else {
            (s3 as SnapshotStateMap<String, Boolean>).put(key, false)
        }
        return Unit
    }

    private suspend fun runLoadPage(): Any? {
        val homeLoading: MutableState<Boolean> = s3 as MutableState<Boolean>
        val homeLoadFailed: MutableState<Boolean> = s4 as MutableState<Boolean>
        // Loading is cleared in finally on every exit, cancellation included.
        homeLoading.value = true
        homeLoadFailed.value = false
        try {
            val homeLiveItems: MutableState<List<ContentItem>> = s5 as MutableState<List<ContentItem>>
            val repo: ContentRepository = s1 as ContentRepository
            val auth: AuthConfig = s2 as AuthConfig
            // Asks for 24 live items but keeps only the first 4.
            homeLiveItems.value = repo.loadPage(MenuSection2.LIVE, 0, 24, auth).items.take(4)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            homeLoadFailed.value = true
        } finally {
            homeLoading.value = false
        }
        return Unit
    }
}
