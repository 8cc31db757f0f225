package app.media.cache

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.work.impl.WorkDatabase_Impl
import app.ui2.LocalFileItem
import app.ui2.MediaType
import app.update.CacheCleanupLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/** Runs the table observation for [collector] inside a new coroutine scope. */
internal suspend fun observeTableChanges(
    shouldClear: Boolean,
    db: WorkDatabase_Impl,
    tableNames: Array<String>,
    callable: Callable<Any?>,
    collector: FlowCollector<Any?>,
) {
    // Returns only when every coroutine launched inside this scope has completed.
    coroutineScope { JobCategoryBuilder(shouldClear, db, collector, tableNames, callable) }
}

/** Loads media items, replacing or merging them into [items], and shows a toast with the result. */
internal suspend fun loadMediaFiles(
    replaceExisting: Boolean,
    items: SnapshotStateList<LocalFileItem>,
    context: Context,
    emptyMessage: String,
    countMessage: (videoCount: Int, audioCount: Int) -> CharSequence,
) {
    val scanned: List<LocalFileItem> =
        withContext(Dispatchers.IO) { CacheCleanupLambda(context) }

    if (replaceExisting) {
        items.clear()
        items.addAll(scanned)
    } else {
        // Adds only items whose uri is not already listed. Repeated uris within one scan are also
        // added once, since each accepted item joins the list before the next check.
        scanned.forEach { item ->
            if (items.isEmpty() || items.none { it.uri == item.uri }) {
                items.add(item)
            }
        }
    }

    // The toast reports the scanned batch, not the resulting list, so merged-away duplicates still
    // count.
    if (scanned.isEmpty()) {
        Toast.makeText(context, emptyMessage, Toast.LENGTH_SHORT).show()
    } else {
        // Items that are neither video nor audio are left out of both counts.
        val videoCount = scanned.count { it.mediaType == MediaType.VIDEO }
        val audioCount = scanned.count { it.mediaType == MediaType.AUDIO }
        Toast.makeText(context, countMessage(videoCount, audioCount), Toast.LENGTH_SHORT).show()
    }
}

/** Waits for a frame, requests focus, runs the callbacks and clears the loading flag. */
internal suspend fun requestFocusAndReset(
    gridFocus: FocusRequester,
    updateFocusedItem: () -> Unit,
    replaceExisting: Boolean,
    resetPagination: () -> Unit,
    isLoading: MutableState<Boolean>,
) {
    // Suspend until the next frame before requesting focus.
    withFrameNanos {}
    gridFocus.requestFocus()
    updateFocusedItem()
    // Pagination restarts only when the list was replaced.
    if (replaceExisting) resetPagination()
    // The loading flag is cleared last, after focus and the callbacks have run.
    isLoading.value = false
}
