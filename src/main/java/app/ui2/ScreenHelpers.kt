@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem

/** Sets a flag back to false (as [resetState]). */
@JvmName("resetFlag")
fun MutableState<Boolean>.resetFlag() = resetState(this)

@JvmName("resetFlagOf")
fun resetFlag(state: MutableState<in Boolean>) { state.value = false }

fun MutableState<Boolean>.writeFlag(value: Boolean) { this.value = value }

fun MutableState<Boolean>.setVisibleFlag(value: Boolean) { this.value = value }

fun MutableState<Boolean>.setFocusFlag(value: Boolean) { this.value = value }

fun MutableState<Boolean>.setEnabledFlag(value: Boolean) { this.value = value }

fun MutableState<Boolean>.setBooleanState(value: Boolean) { this.value = value }

/** The channel's stream id, or its id when it has none. */
fun ContentItem.resolveStreamId(): String = streamId?.takeIf { it.isNotBlank() } ?: id

@JvmName("resolveStreamIdOf")
fun resolveStreamId(item: ContentItem): String = item.resolveStreamId()

/** The key of a channel in the live guide's caches. */
fun liveGuideChannelCacheKey(item: ContentItem): String = item.resolveStreamId()

/** Asks [requester] for focus, a frame apart, up to [attempts] times (as [requestFocusLogged]). */
suspend fun requestFocusAfterDelay(requester: FocusRequester, tag: String, attempts: Int): Boolean =
    requestFocusLogged(requester, tag, attempts)

/** The trimmed text, or null when nothing is left. */
fun String?.trimToNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

@JvmName("trimToNullOf")
fun trimToNull(value: String?): String? = value.trimToNull()

/** The index of the category whose trimmed id is [id]; null when [id] is blank or not listed. */
fun List<CategoryItem>.indexOfItem(id: String?): Int? {
    val wanted = id.trimToNull() ?: return null
    return indexOfFirst { it.id.trimToNull() == wanted }.takeIf { it >= 0 }
}

@JvmName("indexOfItemIn")
fun indexOfItem(categories: List<CategoryItem>, id: String?): Int? = categories.indexOfItem(id)

/** Hides the soft keyboard of the view held in [view]. */
fun hideKeyboard(view: MutableState<*>, inputMethodManager: InputMethodManager) {
    (view.value as? View)?.let { inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0) }
}

