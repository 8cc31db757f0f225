/*
 * Suspending step that pushes focus from the menu into content once targetEpoch is positive,
 * choosing a direct requester or a rightward move depending on the current section.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Moves focus into the content area: for some menu sections through [contentFirstFocusRequester],
 * otherwise by moving focus to the right. Retries once after the next frame and increments
 * [menuUserInteracting] if that still fails.
 */
class FocusAdvanceSuspend(
    val focusManager: FocusManager,
    val targetEpoch: MutableIntState,
    val snapshotState: MutableState<MenuSection>,
    val contentFirstFocusRequester: FocusRequester,
    val menuUserInteracting: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A targetEpoch of zero or below makes the call a no-op.
        if (targetEpoch.intValue > 0) {
            if (snapshotState.value == MenuSection.ONLINE || snapshotState.value == MenuSection.DISPLAYS
                || snapshotState.value == MenuSection.SETTINGS || snapshotState.value == MenuSection.CATEGORIES
            ) {
                // runCatching turns a focus request that throws, such as one on a requester not
                // yet attached, into the same false as a refused request.
                if (runCatching { contentFirstFocusRequester.requestFocus() }.getOrDefault(false)) {
                    return
                }
                // Suspends until the next frame so content composed in the meantime can take focus
                // on the second try.
                withFrameNanos { }
                if (!runCatching { contentFirstFocusRequester.requestFocus() }.getOrDefault(false)) {
                    // Only a second failure bumps the counter, and nothing retries after it.
                    menuUserInteracting.value = menuUserInteracting.value + 1
                }
            } else {
                if (focusManager.moveFocus(FocusDirection.Right)) {
                    return
                }
                withFrameNanos { }
                if (!focusManager.moveFocus(FocusDirection.Right)) {
                    menuUserInteracting.value = menuUserInteracting.value + 1
                }
            }
        }
    }
}
