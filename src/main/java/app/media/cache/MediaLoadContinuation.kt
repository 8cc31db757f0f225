/*
 * Wraps one of two suspend routines in an object that is called with a CoroutineScope, which it
 * ignores. The first constructor's block gets a list of items by running CacheCleanupLambda on the
 * IO dispatcher, writes them into a snapshot list, and toasts a result. The second constructor's
 * block waits one frame, requests focus on the grid, runs the caller's callbacks, and then clears
 * the loading flag. Neither constructor uses its continuation argument.
 */
package app.media.cache

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.ui2.LocalFileItem
import app.ui2.MediaType
import app.update.CacheCleanupLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The suspend block its callers launch: the local-files scan ([loadMediaFiles]) or the first row's
 * focus effect ([requestFocusAndReset]).
 */
class MediaLoadContinuation private constructor(private val block: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * The lambda only captures these arguments; nothing runs until invoke is called.
     */
    constructor(
        replaceExisting: Boolean,
        items: SnapshotStateList<LocalFileItem>,
        context: Context,
        emptyMessage: String,
        countMessage: (Int, Int) -> CharSequence,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this({ loadMediaFiles(replaceExisting, items, context, emptyMessage, countMessage) })

    constructor(
        gridFocus: FocusRequester,
        updateFocusedItem: () -> Unit,
        replaceExisting: Boolean,
        resetPagination: () -> Unit,
        isLoading: MutableState<Boolean>,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this({ requestFocusAndReset(gridFocus, updateFocusedItem, replaceExisting, resetPagination, isLoading) })

    /**
     * Each call runs the captured block again, so invoking the object twice repeats the load or
     * the focus request.
     */
    override suspend fun invoke(scope: CoroutineScope) = block()
}

/** Loads media items, replacing or merging them into [items], and shows a toast with the result. */
internal suspend fun loadMediaFiles(
    replaceExisting: Boolean,
    items: SnapshotStateList<LocalFileItem>,
    context: Context,
    emptyMessage: String,
    countMessage: (videoCount: Int, audioCount: Int) -> CharSequence,
) {
    // The cast lets the CacheCleanupLambda instance serve as the block that withContext runs on
    // Dispatchers.IO. Execution then resumes on the caller's context, so the list and toast
    // updates below are not made on the IO dispatcher.
    val scanned: List<LocalFileItem> =
        withContext(Dispatchers.IO, CacheCleanupLambda(context, null, 2) as suspend CoroutineScope.() -> List<LocalFileItem>)

    if (replaceExisting) {
        items.clear()
        items.addAll(scanned)
    } else {
        // A merge keeps the existing items and appends only those whose uri is not present yet.
        // Because each check runs against the growing list, duplicates inside scanned are also
        // dropped, so items [a] with scanned [a, b, b] becomes [a, b].
        scanned.forEach { item ->
            if (items.isEmpty() || items.none { it.uri == item.uri }) {
                items.add(item)
            }
        }
    }

    // The counts come from scanned, not from what was added, so a merge that adds nothing still
    // reports every scanned item. Items of any other media type count toward neither number.
    if (scanned.isEmpty()) {
        Toast.makeText(context, emptyMessage, Toast.LENGTH_SHORT).show()
    } else {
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
    // Pagination is reset only on a replace, and isLoading is cleared last, after focus and both
    // callbacks.
    if (replaceExisting) resetPagination()
    isLoading.value = false
}
