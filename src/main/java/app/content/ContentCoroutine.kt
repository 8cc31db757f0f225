/*
 * A single suspend function object whose behaviour is chosen by the integer kind set through one
 * of the constructors, with three untyped slots and an index that each branch casts to the types
 * it needs. Branches restore focus, start or resume sync with a toast, clear saved progress, poll
 * for a refresh, load live now and next data, remove a playback entry, build a subtitle from the
 * cache, reset scroll positions, look up an address off the main thread and move a menu section
 * inside stored preferences. Only kind 23 and the fallback branch read the invocation argument.
 * Slot values must match the casts of the chosen kind, or the branch fails at its cast.
 */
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
import app.api.ResponseMapper
import app.menu.MenuOrders
import app.menu.MenuStore
import app.ui2.ActiveSubtitle
import app.ui2.CategorySelector
import app.ui2.MenuSection2
import app.ui2.contentKey2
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
     * Kind 4 stores the sections in the first slot, the requesters in the second, the fallback in
     * the third and the remembered position in index.
     */
    constructor(sections: List<*>, requesters: List<FocusRequester>, index: Int, fallback: FocusRequester) :
        this(4, sections, requesters, fallback, index)

    /**
     * Leaves the first slot null and index at zero, so it only fits kinds that ignore both.
     */
    constructor(second: Any?, third: Any?, kind: Int) : this(kind, null, second, third, 0)

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind, first, second, third, 0)

    /**
     * Kind 28 is not matched by any explicit branch, so it runs the fallback branch, where the
     * delta stored in index is the requested move.
     */
    constructor(keys: MenuStore, section: MenuSection2, delta: Int) : this(28, null, keys, section, delta)

    /**
     * Most kinds return Unit; kinds 23 and 25 return the value their block produces.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            4 -> {
                val requesters = second as List<FocusRequester>
                // If the requester list is also empty, the safe calls leave focus where it is.
                if ((first as List<*>).isNotEmpty()) {
                    // fall back to the first requester when the remembered index is gone
                    (requesters.getOrNull(index) ?: requesters.firstOrNull())?.requestFocus()
                } else {
                    (third as FocusRequester).requestFocus()
                }
                Unit
            }
            19 -> {
                // A null coordinator still shows the toast but starts nothing.
                val coordinator = third as ProgressiveSyncCoordinator?
                val context = second as Context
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
                Toast.makeText(third as Context, "Continue Watching cleared", Toast.LENGTH_SHORT).show()
                Unit
            }
            22 -> {
                val lastRefresh = second as MutableState<Long>
                // The loop never ends by itself; it stops only when the running coroutine is
                // cancelled, which makes delay throw.
                while (true) {
                    val now = SystemClock.elapsedRealtime()
                    // refresh at most every 30 minutes, and only while nothing is shown
                    if ((first as State<*>).value == null &&
                        (lastRefresh.value == 0L || now - lastRefresh.value >= 1800000L)
                    ) {
                        lastRefresh.value = now
                        (third as State<() -> Unit>).value.invoke()
                    }
                    delay(60000L)
                }
            }
            23 -> {
                val item = receiver as ContentItem
                // Without an active config, and for any non-live item, the repository is never
                // called and a successful null is returned.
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
                    contentKey2(third as ContentItem),
                )
                Unit
            }
            25 -> {
                // Only the first cached entry is used, and an empty cache yields null. For
                // language "en" the label becomes "Cached EN".
                val cached = (second as SubtitleRepository).getCachedSubtitlesForMedia(third as String).firstOrNull()
                    ?: return null
                val bytes = CategorySelector.loadFromUri(cached.uri)
                ActiveSubtitle(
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
                // With no JSON, neither the address nor the error state is touched.
                val json = first as JSONObject? ?: return Unit
                // Any Exception from the lookup other than cancellation sets the error message and
                // leaves the address state as it was.
                try {
                    // The block runs on the IO dispatcher, and the address is written only when it
                    // returns normally.
                    val address = withContext(
                        Dispatchers.IO,
                        RemoteBlock(json, null, 3) as suspend CoroutineScope.() -> String,
                    )
                    (second as MutableState<String?>).value = address
                } catch (error: CancellationException) {
                    // Cancellation is rethrown so the general handler below cannot swallow it and
                    // report it as a network error.
                    throw error
                } catch (error: Exception) {
                    (third as MutableState<String?>).value =
                        "The selected computer is no longer on your local network."
                }
                Unit
            }
            else -> {
                val preferences = receiver as androidx.datastore.preferences.core.MutablePreferences
                val keys = second as MenuStore
                val orderKey = keys.orderKey
                val stored = preferences.get(orderKey) as String?
                val sections = MenuOrders.resolveOrder(stored?.split(',') ?: emptyList())
                val section = third as MenuSection2
                // Copied into an ArrayList so the section can be removed and reinserted.
                val reordered = ArrayList(MenuOrders.resolveOrder(sections.map { it.name }))
                val from = reordered.indexOf(section)
                // move the section by at most one place, staying inside the list
                reordered.add(
                    (index.coerceIn(-1, 1) + from).coerceIn(0, reordered.size - 1),
                    reordered.removeAt(from),
                )
                // The new order is written back under the same key, joined with commas.
                preferences.set(
                    orderKey,
                    reordered.joinToString(",", transform = ResponseMapper(14) as (MenuSection2) -> CharSequence),
                )
                val revisionKey = keys.counterKey
                val revision = preferences.get(revisionKey) as Long?
                preferences.set(revisionKey, (revision ?: 0L) + 1L)
                Unit
            }
        }
    }
}
