/*
 * Refreshes content through the repository and reports the result only if it is still current. It
 * also prunes the stale-parent caches kept for continue-watching entries. After the refresh
 * returns, invoke compares its request id with latestRequestId and its source key with currentKey,
 * so among overlapping refreshes only the newest reports. pruneStale drops cache keys that are no
 * longer among the entries, then fetches a parent once for each series entry that lacks one.
 */
package app.ui2

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingEntry

internal class RefreshContentAction(
    private val requestId: Int,
    private val sourceKey: String,
    private val currentKey: String,
    private val context: Context,
    private val repository: ContentRepository,
    private val config: AuthConfig,
    private val latestRequestId: MutableIntState,
    private val refreshing: MutableState<Boolean>,
    private val refreshDone: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // Any throwable from the refresh is captured, so the staleness check below runs whether it
        // succeeds or fails.
        val result = runCatching { repository.refreshContent(config) }
        // Only report when no newer refresh was started and the source is unchanged.
        if (requestId != latestRequestId.intValue || sourceKey != currentKey) {
            // A stale result clears the refreshing flag only when no newer refresh was started;
            // it shows no toast and leaves refreshDone untouched.
            if (requestId == latestRequestId.intValue) refreshing.value = false
            return
        }
        // Success also sets refreshDone. Failure uses the exception message, or "Unknown error"
        // when that message is null.
        val message = result.fold(
            onSuccess = {
                refreshDone.value = true
                "Refresh complete. Content updates as you browse."
            },
            onFailure = { exception -> "Refresh failed: ${exception.message ?: "Unknown error"}" },
        )
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        refreshing.value = false
    }

    suspend fun pruneStale(
        entries: List<ContinueWatchingEntry>,
        loadingStale: SnapshotStateMap<String, ContentItem>,
        doneStale: SnapshotStateMap<String, Boolean>,
        fetchParent: suspend (ContentItem) -> ContentItem?,
    ) {
        // For example, entries with keys a and b keep map keys a and b and remove key c from both
        // maps.
        val keepKeys = entries.asSequence().map { it.key }.toSet()
        // Removing through the key iterator changes the map while it is being walked.
        val loadingIterator = loadingStale.keys.iterator()
        while (loadingIterator.hasNext()) {
            if (loadingIterator.next() !in keepKeys) loadingIterator.remove()
        }
        val doneIterator = doneStale.keys.iterator()
        while (doneIterator.hasNext()) {
            if (doneIterator.next() !in keepKeys) doneIterator.remove()
        }
        // Look up the parent series once for series entries that have none yet.
        val pending = entries.filter { entry ->
            entry.item.contentType == ContentType.SERIES &&
                entry.parentItem == null &&
                entry.key !in loadingStale &&
                doneStale[entry.key] != true
        }
        // Parents are fetched one at a time, in entry order.
        for (entry in pending) {
            // An exception from fetchParent ends the loop and leaves later entries unmarked, so
            // the next call tries them again.
            val parent = fetchParent(entry.item)
            if (parent != null) {
                loadingStale[entry.key] = parent
            }
            // The entry is marked done even when no parent is found, so it is not looked up again
            // until its key leaves the entries.
            doneStale[entry.key] = true
        }
    }
}
