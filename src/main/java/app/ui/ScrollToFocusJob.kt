package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

suspend fun ScrollToFocusJob(
    items: List<*>,
    initialIndex: Int,
    listState: LazyListState,
    refs: List<FocusRequester>,
    searchFocus: FocusRequester,
) {
    // No items: focus the search field instead.
    if (items.isEmpty()) {
        searchFocus.requestFocus()
        return
    }

    // Clamps into the list, e.g. index 7 with 3 items scrolls to 2, and -1 scrolls to 0.
    val target = initialIndex.coerceIn(0, items.size - 1)

    listState.scrollToItem(target)

    // Wait about one frame before focusing
    delay(16)

    // Focus the item at target; if beyond, focus last
    val focusRef = refs.getOrNull(target) ?: refs.lastOrNull()
    focusRef?.requestFocus()
}

// Scrolls like ScrollToFocusJob, but picks the ref by the unclamped initial index
suspend fun ScrollToFocusJobAtInitialIndex(
    items: List<*>,
    initialIndex: Int,
    listState: LazyListState,
    refs: List<FocusRequester>,
    searchFocus: FocusRequester,
) {
    if (items.isEmpty()) {
        searchFocus.requestFocus()
        return
    }

    val target = initialIndex.coerceIn(0, items.size - 1)

    listState.scrollToItem(target)

    // Wait about one frame before focusing
    delay(16)

    // Focus the item at the initial index; if there is none, focus last
    val focusRef = refs.getOrNull(initialIndex) ?: refs.lastOrNull()
    focusRef?.requestFocus()
}

/** The sync schedule dialog's LaunchedEffect body: [ScrollToFocusJob] over its interval rows. */
class ScrollToFocusJob(
    private val items: List<*>,
    private val initialIndex: Int,
    private val listState: LazyListState,
    private val refs: List<FocusRequester>,
    private val searchFocus: FocusRequester,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ScrollToFocusJob(items, initialIndex, listState, refs, searchFocus)
}
