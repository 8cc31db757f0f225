/*
 * Builds a click callback for a content item in one of two forms, fixed by which secondary
 * constructor is used. The private primary constructor records the mode and leaves the other
 * form's fields null. invoke then branches on the mode, calls the caller's click, focus or open
 * callback, and resets shared Compose states such as the pending item, overlay and dialog flag.
 * assign writes into states whose type argument differs between the two forms.
 */
package app.ui2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType

// Mode 0 handles a click inside a box overlay, mode 1 handles selecting an item in the content grid.
internal class ContentSelectAction private constructor(
    private val mode: Int,
    private val contentItem: ContentItem,
    private val focusRequester: FocusRequester,
    private val selectedContent: MutableState<*>,
    private val pendingContent: MutableState<ContentItem?>,
    private val onItemClick: ((ContentItem) -> Unit)?,
    private val boxScope: BoxScope?,
    private val overlayState: MutableState<*>?,
    private val dialogState: MutableState<Boolean>?,
    private val gridScope: LazyGridItemScope?,
    private val onItemFocus: ((ContentItem, List<ContentItem>) -> Unit)?,
    private val items: List<ContentItem>?,
    private val onItemOpen: ((ContentItem, List<ContentItem>) -> Unit)?,
) : () -> Unit {

    constructor(
        onItemClick: (ContentItem) -> Unit,
        contentItem: ContentItem,
        boxScope: BoxScope,
        focusRequester: FocusRequester,
        contentShown: MutableState<Boolean>,
        pendingContent: MutableState<ContentItem?>,
        overlayState: MutableState<*>,
        dialogState: MutableState<Boolean>,
    ) : this(
        0, contentItem, focusRequester, contentShown, pendingContent,
        onItemClick, boxScope, overlayState, dialogState, null, null, null, null,
    )

    constructor(
        contentItem: ContentItem,
        gridScope: LazyGridItemScope,
        onItemFocus: (ContentItem, List<ContentItem>) -> Unit,
        items: List<ContentItem>,
        onItemOpen: (ContentItem, List<ContentItem>) -> Unit,
        selectedContent: MutableState<ContentItem?>,
        pendingContent: MutableState<ContentItem?>,
        focusRequester: FocusRequester,
    ) : this(
        1, contentItem, focusRequester, selectedContent, pendingContent,
        null, null, null, null, gridScope, onItemFocus, items, onItemOpen,
    )

    override fun invoke() {
        when (mode) {
            0 -> {
                // The !! operators hold because each constructor fills the fields its mode reads:
                // mode 0 sets onItemClick, overlayState and dialogState, and mode 1 sets
                // onItemFocus, items and onItemOpen.
                onItemClick!!(contentItem)
                // Any throwable from requestFocus is caught and dropped, so the state resets below
                // still run.
                try {
                    focusRequester.requestFocus()
                } catch (e: Throwable) {
                }
                // In mode 0 this field holds the contentShown Boolean, so true is written here,
                // while mode 1 writes a ContentItem into the same field.
                selectedContent.assign(true)
                pendingContent.value = null
                overlayState!!.assign(null)
                dialogState!!.value = false
            }
            else -> {
                // Series without a container extension are expanded instead of opened
                if (contentItem.contentType == ContentType.SERIES) {
                    val containerExtension = contentItem.containerExtension
                    // A whitespace-only extension counts as missing. Such a series is stored as
                    // both selected and pending, and the method returns before any callback runs.
                    if (containerExtension == null || containerExtension.isBlank()) {
                        selectedContent.assign(contentItem)
                        pendingContent.value = contentItem
                        return
                    }
                }
                // Movies are selected, focused and reported to onItemFocus with the full list.
                // Every other type, including a series that has an extension, clears pending and
                // goes to onItemOpen.
                if (contentItem.contentType == ContentType.MOVIES) {
                    selectedContent.assign(contentItem)
                    try {
                        focusRequester.requestFocus()
                    } catch (e: Throwable) {
                    }
                    pendingContent.value = null
                    onItemFocus!!(contentItem, items!!)
                } else {
                    pendingContent.value = null
                    onItemOpen!!(contentItem, items!!)
                }
            }
        }
    }
}

/**
 * The cast is unchecked, so the value must match the state's real type argument, as the Boolean
 * and ContentItem writes above do.
 */
@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.assign(value: Any?) {
    (this as MutableState<Any?>).value = value
}
