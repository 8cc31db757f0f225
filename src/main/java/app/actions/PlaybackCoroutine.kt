package app.actions

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.snapshotFlow
import app.compose.ActivePlayerProvider
import app.playback.PlayerHolder
import app.player.PlayerController
import app.runtime.LocalHttpServer
import app.ui.PlaybackErrorCollector
import app.ui.RefreshReason
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

/**
 * kind selects what target must be; any other type throws ClassCastException at the cast.
 */
class PlaybackCoroutine(
    val kind: Int,
    val target: Any?,
) {
    suspend fun run(other: Any?): Any? {
        when (kind) {
            0 -> {
                (target as LazyGridState).scrollToItem(index = 0, scrollOffset = 0)
            }
            1 -> {
                val reason = other as RefreshReason?
                (target as FlowCollector<Boolean>).emit(
                    reason == RefreshReason.LAUNCH_INITIAL_REFRESH,
                )
            }
            2 -> {
                (target as Flow<Any?>).collect()
            }
            4 -> {
                val vm = target as PlayerHolder
                val providerFlow = snapshotFlow(ActivePlayerProvider(vm, 8))
                val suspendBlock = ActionSuspendLambda(vm, null, 20)
                val flow = providerFlow.mapLatest(suspendBlock)
                val collector = PlaybackErrorCollector(vm, 1)
                flow.collect(collector)
            }
            6 -> {
                (target as ProgressiveSyncCoordinator).dispose()
            }
            7 -> {
                val vm = target as PlayerController
                // With no player after the one-second wait, nothing is prepared.
                delay(1000L)

                val player = vm.player
                if (player != null) {
                    player.prepare()
                    player.setPlayWhenReady(true)
                }
                return Unit
            }
            8 -> {
                val ms = target as MutableLongState
                // Refresh the time at every full minute.
                while (true) {
                    val now = System.currentTimeMillis()
                    val oneMinuteMs = 60000L
                    // Waits only the remainder of the current minute. With now % 60000 = 15000 it
                    // waits 45000 ms, and exactly on a minute it waits a full 60000, never zero.
                    val delayUntilNextMinute = oneMinuteMs - (now % oneMinuteMs)
                    delay(delayUntilNextMinute)
                    // The clock is read again after the delay instead of adding the delay to the
                    // old time.
                    ms.longValue = System.currentTimeMillis()
                }
            }
            9 -> {
                val transform = (target as LocalHttpServer).store
                return transform.load()
            }
            else -> {
                val context = target as Context
                val authRepository = AuthRepository(context.getApplicationContext())
                val flow = authRepository.getAuthConfig()
                return flow.distinctUntilChanged()
            }
        }
        // Kinds without their own return give Unit.
        return Unit
    }
}
