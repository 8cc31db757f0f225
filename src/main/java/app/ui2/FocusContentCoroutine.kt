/*
 * Moves focus into the content pane as a coroutine body, driven by a trigger count and the current
 * tab. Nothing happens until the trigger is positive. On the settings and categories tabs it first
 * asks the content requester directly. Otherwise, or if that fails, it tries moving focus right,
 * waits one frame and tries again. Last of all it falls back to requesting the content requester.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

    class FocusContentCoroutine(
        private val contentRequester:     FocusRequester,
        private val focusManager:         FocusManager,
        private val triggerState:         MutableIntState,
        private val tabState:             MutableState<ContentFilter>,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
                    // A trigger of zero or less means no request is pending, so the body returns
                    // at once.
                    if (triggerState.intValue <= 0) return
                    Timber.d("FocusDebug: Requesting content focus for trigger=${triggerState.intValue}")

                    val currentTab = tabState.value
                    if (currentTab == ContentFilter.SETTINGS || currentTab == ContentFilter.CATEGORIES) {
                        val deterministic = tryRequestFocus(
                            contentRequester,
                            "content-deterministic",
                            1,
                        )
                        if (deterministic) return
                    }

                    // moveFocus returns true only when focus actually moved, which ends the
                    // attempt.
                    if (focusManager.moveFocus(FocusDirection.Right)) return

                    // Try again after the next frame.
                    withFrameNanos { }
                    if (focusManager.moveFocus(FocusDirection.Right)) return

                    // Holds just the content requester, and the loop stops at the first requester
                    // that takes focus.
                    val candidates = buildList {
                        add(contentRequester)
                    }
                    for (requester in candidates) {
                        val moved = tryRequestFocus(
                            requester,
                            "content",
                            1,
                        )
                        if (moved) {
                            break
                        }
                    }
        }
    }
