/*
 * Wraps a no-argument callback that, when run, hides search, picks the item to act on, moves focus
 * and then updates several shared state holders, with mode choosing between two update orders.
 */
package app.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.content.ContentItem

/**
 * Every field is set once by the caller; only the MutableState values are written.
 */
private class FocusRestoreAction2(
  private val mode: Int,
  private val item: ContentItem,
  private val scope: ColumnScope,
  private val onSelect: (ContentItem) -> Unit,
  private val searchVisible: MutableState<Boolean>,
  private val selectedItem: MutableState<ContentItem?>,
  private val targetId: String,
  private val primaryFocus: FocusRequester,
  private val secondaryFocus: FocusRequester,
  private val flag: MutableState<Boolean?>,
  private val query: MutableState<String?>,
  private val results: MutableState<Boolean?>,
  private val listState: MutableState<Boolean?>,
) : Function0<Unit> {
  override fun invoke() {
    // Mode 0 calls onSelect last, after clearing flag and setting results false and listState
    // true; any other mode calls onSelect first, then sets flag true, clears results and passes
    // listState to resetState.
    when (mode) {
      0 -> {
        searchVisible.value = false
        // A non-null selectedItem takes priority over the item given at construction.
        val target = selectedItem.value ?: item
        // Any exception from requestFocus is discarded, so the state updates below still run.
        runCatching { if (target.id == targetId) primaryFocus.requestFocus() else secondaryFocus.requestFocus() }
        flag.value = null
        query.value = null
        results.value = false
        listState.value = true
        onSelect(target)
      }

      else -> {
        searchVisible.value = false
        val target = selectedItem.value ?: item
        runCatching { if (target.id == targetId) primaryFocus.requestFocus() else secondaryFocus.requestFocus() }
        onSelect(target)
        flag.value = true
        query.value = null
        results.value = null
        resetState(listState)
      }
    }
  }
}
