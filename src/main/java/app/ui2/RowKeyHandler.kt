/*
 * Handles a down-key press on a row by focusing the target requester, and falls back to launching
 * a SeasonLoadContinuation when that focus cannot be taken.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RowKeyHandler(
    private val index: Int,
    private val rowScope: RowScope,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester,
    private val gridState: LazyGridState,
    private val nextFocusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    /**
     * Acts only on key-down of the down direction with a non-negative index; every other event
     * returns false and passes on.
     */
    override fun invoke(p1: KeyEvent): Boolean = if (p1.type == KeyEventType.KeyDown && p1.key == Key.DirectionDown && index >= 0) {
        // runCatching folds a thrown error and a false result into the same fallback path.
        val requested =
            runCatching {
                focusRequester.requestFocus()
            }.getOrDefault(false)
        if (!requested) {
            // target not attached yet: scroll the grid to it first, then focus
            val scrollAndFocus =
                SeasonLoadContinuation(
                    gridState,
                    index,
                    focusRequester,
                    nextFocusRequester,
                    null,
                    2,
                )
            scope.launch(block = scrollAndFocus)
        }
        // The press is consumed even when focus is only scheduled, so the event does not reach
        // parent handlers.
        true
    } else {
        false
    }
}
