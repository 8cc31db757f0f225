/*
 * Suspends for 100 ms when delayKind is 0 and for 80 ms for any other value, then runs action.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedInvoke(
    private val action: () -> Unit,
    private val delayKind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (delayKind == 0) delay(100L) else delay(80L)
        action()
    }
}
