/*
 * One class serves as two different lambdas, chosen by kind. Each private slot holds a value whose
 * type depends on kind, and invoke casts it back. Kind 0, from the first public constructor, fills
 * a LazyListScope with a header and item entries per group, keeping a running offset across
 * groups. Kind 1, from the second, takes a new playback position and stores it. When a supported
 * subtitle with content is active and the position differs from the last recorded one, it replaces
 * any running sync job with a new SubtitleSyncCoroutine.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.player.PlayerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Each slot name gives its kind-0 meaning, then its kind-1 meaning; reading a slot under the wrong
 * kind fails its cast with ClassCastException.
 */
class LazyContentBuilder private constructor(
    private val kind: Int,
    private val groupsOrPosition: Any?,
    private val offsetOrScope: Any?,
    private val onOpenDetailOrSubtitle: Any?,
    private val detailRequesterOrLastPosition: Any?,
    private val fallbackRequesterOrJob: Any?,
    private val navRequesterOrPlayer: Any?,
    private val tag: String,
    private val onFocusGrantedOrContext: Any?,
    private val callback: Function1<*, *>,
) : (Any?) -> Any? {

    constructor(
        groupedItems: LinkedHashMap<String, List<XtreamEntry.Item>>,
        offsetIndex: Ref.IntRef,
        callback: Function1<*, *>,
        tag: String,
        detailFocusRequester: FocusRequester,
        firstFallbackFocusRequester: FocusRequester,
        onInitialFocusGranted: () -> Unit,
        onOpenDetail: (XtreamEntry.Item) -> Unit,
        navFocusRequester: FocusRequester,
    ) : this(0, groupedItems, offsetIndex, onOpenDetail, detailFocusRequester, firstFallbackFocusRequester, navFocusRequester, tag, onInitialFocusGranted, callback)

    constructor(
        position: MutableLongState,
        scope: CoroutineScope,
        subtitleState: MutableState<ActiveSubtitle?>,
        lastPosition: MutableLongState,
        jobState: MutableState<Job?>,
        player: PlayerController,
        tag: String,
        context: Context,
        callback: Function1<*, *>,
    ) : this(1, position, scope, subtitleState, lastPosition, jobState, player, tag, context, callback)

    /**
     * Any kind other than 0 takes the subtitle branch, and both branches yield Unit.
     */
    override operator fun invoke(p1: Any?): Any? =        when (kind) {
        0 -> { val listScope = p1 as LazyListScope
                    val groupedItems = groupsOrPosition as LinkedHashMap<String, List<XtreamEntry.Item>>
                    val offsetIndex = offsetOrScope as Ref.IntRef
                    val focusableCardsRequester = detailRequesterOrLastPosition as FocusRequester
                    val focusableCardsStateChangeRequester = fallbackRequesterOrJob as FocusRequester
                    val onInitialFocusGranted = onFocusGrantedOrContext as () -> Unit
                    val onShowEntryContext = onOpenDetailOrSubtitle as (XtreamEntry.Item) -> Unit
                    val onShowEntryOptions = navRequesterOrPlayer as FocusRequester
                    // Groups follow the LinkedHashMap insertion order, so headers and their items
                    // appear in the order the map was filled.
                    groupedItems.forEach { (key, items) ->
            listScope.item(key = "header_$key") { ContentScreens.GroupHeader(key) }
            // Read before this group's items are added, so every item gets the group's start
            // offset; with groups of 3 and 2 items and a counter at 0, they start at 0 and 3.
            val itemCount = offsetIndex.element
            listScope.items(
                count = items.size,
                key = { index -> ContentScreens.entryKey(items[index]) },
                contentType = { null },
            ) { index ->
                ContentScreens.EntryItem(
                    items = items,
                    index = index,
                    offset = itemCount,
                    callback = callback,
                    tag = tag,
                    detailFocusRequester = focusableCardsRequester,
                    firstFallbackFocusRequester = focusableCardsStateChangeRequester,
                    onInitialFocusGranted = onInitialFocusGranted,
                    onOpenDetail = onShowEntryContext,
                    navFocusRequester = onShowEntryOptions,
                )
            }
            // Advances the shared counter for the next group; it is only added to here, never
            // reset.
            offsetIndex.element = itemCount + items.size
        } }
        else -> { val newTab = p1 as Long
        val generateContent = groupsOrPosition as MutableLongState
        // The position is stored on every call, before any subtitle check.
        generateContent.longValue = newTab
        val loadingState = onOpenDetailOrSubtitle as MutableState<ActiveSubtitle?>
        val activeSubtitle = loadingState.value
        val retryCounter = detailRequesterOrLastPosition as MutableLongState
        // A sync is launched only for an active subtitle with content, a supported file name and a
        // position different from the recorded last one; the same value twice launches nothing.
        if (activeSubtitle != null && activeSubtitle.originalContent != null && CategorySelector.isSupportedCategory(activeSubtitle.fileName) && newTab != retryCounter.longValue) {
            val streamState = fallbackRequesterOrJob as MutableState<Job?>
            val streamRetryJob = streamState.value
            if (streamRetryJob != null) {
                // Cancelling the previous job before launching leaves at most one sync job held in
                // this state.
                streamRetryJob.cancel(null)
            }
            streamState.value = null
            streamState.value = (offsetOrScope as CoroutineScope).launch(block = SubtitleSyncCoroutine(activeSubtitle, newTab, navRequesterOrPlayer as PlayerController, tag, onFocusGrantedOrContext as Context, loadingState, retryCounter, callback, 1))
        }
        Unit }
    }

}
