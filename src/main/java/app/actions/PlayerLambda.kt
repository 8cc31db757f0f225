/*
 * A single function object that does one of three jobs, chosen by mode, and casts its untyped
 * fields and argument to what that job needs. Mode 0 fills a LazyListScope with option rows,
 * either the whole list or options filtered by a search string. Mode 1 is a DisposableEffect body
 * that resets playback state and registers a PlaybackErrorListener on the player. Any other mode
 * configures a ControllerView for the player and stores it in state. Each field means something
 * different in each mode, so the casts must match how the instance was built.
 */
package app.actions

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.common.Player
import app.common.ItemMapper
import app.player.ControllerView
import app.ui2.ControlsHidden
import app.ui2.ListenerDisposer
import app.ui2.MutableIntHolder
import app.ui2.PlaybackDisposer
import app.ui2.PlaybackErrorListener
import app.ui2.Side
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType

/**
 * Fields are untyped because each branch of invoke casts them differently, for example player is a
 * ChoiceItem in mode 0 and a MutableIntHolder in mode 1.
 */
class PlayerLambda(
    private val player: Any?,
    private val callback: Any?,
    private val playerRef: Any?,
    private val stateHolder: androidx.compose.runtime.MutableState<*>?,
    private val visibleState: androidx.compose.runtime.MutableState<*>?,
    private val controlsState: Any?,
    private val mode: Int
) : (Any?) -> Any? {

    /**
     * Fixes mode to 2 and moves playerRef, passed last here, into the third position of the
     * primary constructor.
     */
    constructor(
        player: Player,
        callback: (Any?) -> Any?,
        stateHolder: MutableState<*>,
        visibleState: MutableState<*>,
        controlsState: MutableState<*>,
        playerRef: MutableState<*>
    ) : this(player, callback, playerRef, stateHolder, visibleState, controlsState, 2)

    /**
     * p1 is a LazyListScope in mode 0, a DisposableEffectScope in mode 1 and a ControllerView
     * otherwise; any mode other than 0 or 1 takes the last branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val onClick = player as ChoiceItem?
                val onDismiss = callback as List<*>
                val focusRequester = playerRef as FocusRequester
                val selectionAnchorDp = controlsState as MutableState<*>
                val lazyListState = p1 as LazyListScope
                // With no choice item the whole callback list is shown; otherwise only that item's
                // matching options are shown.
                if (onClick == null) {
                    lazyListState.items(
                        count = onDismiss.size,
                        key = IndexedItemCallback(2, ItemMapper(3), onDismiss),
                        contentType = ListIndexReader(onDismiss, 2),
                        itemContent = composableLambdaInstance(
                            802480018,
                            true,
                            OptionItemContent(onDismiss, onDismiss, focusRequester, stateHolder, visibleState, selectionAnchorDp)
                        )
                    )
                    // Only the unfiltered list gets an extra placeholder item when empty; an empty
                    // filtered result adds nothing.
                    if (onDismiss.isEmpty()) {
                        lazyListState.item(content = PreferencesKey.emptyListContent)
                    }
                } else {
                    val options = onClick.options
                    val arrayList = java.util.ArrayList<LoadingState>()
                    val it = options.iterator()
                    while (it.hasNext()) {
                        val element = it.next()
                        // Every option must be a LoadingState, or the cast throws a
                        // ClassCastException.
                        val loadingState = element as LoadingState
                        // Case-insensitive substring match against the String in controlsState,
                        // for example the query "eng" keeps the label "English".
                        if (loadingState.label.contains(selectionAnchorDp.value as String, ignoreCase = true)) {
                            arrayList.add(loadingState)
                        }
                    }
                    lazyListState.items(
                        count = arrayList.size,
                        key = IndexedItemCallback(3, ItemMapper(4), arrayList),
                        contentType = IndexLookup(arrayList, 1),
                        itemContent = composableLambdaInstance(
                            802480018,
                            true,
                            FilteredOptionItemContent(arrayList, onClick, arrayList, focusRequester, stateHolder, visibleState, selectionAnchorDp)
                        )
                    )
                }
                return Unit
            }
            1 -> {
                 val progressState = player as MutableIntHolder
                 val listState = callback as ContentItem?
                 val contentState = playerRef as Player
                 val verticalScrollState = controlsState as ContentType
                 val disposableEffectScope = p1 as DisposableEffectScope
                 
                 // The counter and controls state are reset before the early returns, so they are
                 // reset even when no listener is registered.
                 progressState.value = 0
                 (stateHolder as MutableState<Any?>).value = ControlsHidden
                 // visibleState must hold a non-null Boolean; when it is false a
                 // PlaybackDisposer(3) is returned and nothing is registered.
                 if (!(visibleState!!.value as Boolean)) {
                     return PlaybackDisposer(3)
                 }
                 if (listState == null) {
                     return PlaybackDisposer(4)
                 }
                 
                 // The same main-thread handler is given to the listener and to the returned
                 // disposer.
                 val mainHandler = Handler(Looper.getMainLooper())
                 val watchdogRunnable = PlaybackErrorListener(
                     listener = progressState,
                     handler = mainHandler,
                     progressState = stateHolder,
                     stateRef = verticalScrollState,
                     playerRef = contentState,
                     isPlaying = visibleState
                 )
                 // The listener is added only after both checks pass, and the disposer receives
                 // the same player, listener and handler.
                 contentState.addListener(watchdogRunnable)
                 return ListenerDisposer(contentState, watchdogRunnable, mainHandler, 1)
            }
            else -> {
                 val contentState = player as Player
                 val selectionState = callback as Function1<Any?, Any?>
                 val windowSize = controlsState as State<Boolean>
                 val contentPadding = playerRef as MutableState<Any?>
                 val painter = p1 as ControllerView
                 
                 // Both states must be non-null in this mode, otherwise the non-null assertions
                 // throw.
                 val boxScope = stateHolder!!
                 val isPlaying = visibleState!!
                 val value = boxScope.value as Boolean
                 // True only when the boxScope flag is true and visibleState holds null. A flag of
                 // true with a Side set keeps the player attached, and a flag of false always
                 // keeps it.
                 val dismissBehavior = if (value && isPlaying.value as Side? == null) true else false
                 
                 painter.setPlayer(if (dismissBehavior) null else contentState)
                 // Controls are enabled only when windowSize is false and the view is not
                 // dismissed.
                 painter.setUseController((windowSize.value as Boolean).not() && !dismissBehavior)
                 painter.setFocusable(!dismissBehavior)
                 painter.setFocusableInTouchMode(!dismissBehavior)
                 // Hides any visible controller in exactly the cases where controls were disabled
                 // above.
                 if (windowSize.value as Boolean || dismissBehavior) {
                     painter.hideController()
                 }
                 // The callback receives the view only after it has been fully configured.
                 selectionState.invoke(painter)
                 // The view is written only when it differs, which avoids a redundant state write
                 // on every call.
                 if (contentPadding.value != painter) {
                     contentPadding.value = painter
                 }
                 return Unit
            }
        }
    }
}
