/*
 * Runs one suspending job picked by the integer kind, casting target to the type that job needs,
 * so a mismatched target throws ClassCastException. Kinds 0, 2 and 6 act on the target and return
 * Unit, kind 8 never returns, and any other kind returns a flow.
 */
package app.actions

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableLongState
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

class PlaybackCoroutine(
    val kind: Int,
    val target: Any?,
) {
    suspend fun run(other: Any?): Any? {
        when (kind) {
            0 -> {
                (target as LazyGridState).scrollToItem(index = 0, scrollOffset = 0)
            }
            2 -> {
                (target as Flow<Any?>).collect()
            }
            6 -> {
                (target as ProgressiveSyncCoordinator).dispose()
            }
            8 -> {
                val ms = target as MutableLongState
                // Refresh the time at every full minute.
                while (true) {
                    val now = System.currentTimeMillis()
                    val oneMinuteMs = 60000L
                    // For example, now = 125000 gives 60000 - 5000 = 55000, so the wake-up lands
                    // at 180000.
                    val delayUntilNextMinute = oneMinuteMs - (now % oneMinuteMs)
                    delay(delayUntilNextMinute)
                    ms.longValue = System.currentTimeMillis()
                }
            }
            else -> {
                val context = target as Context
                val authRepository = AuthRepository(context.getApplicationContext())
                val flow = authRepository.getAuthConfig()
                // Drops consecutive equal configs, so collectors see only changes.
                return flow.distinctUntilChanged()
            }
        }
        return Unit
    }
}
