/*
 * Waits briefly, then loads the live now/next EPG for one item's streamId and publishes it into
 * nowNextState. A null item returns at once, with no delay and no load.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.LiveNowNextEpg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class NowNextLoader(
    private val item: ContentItem?,
    private val nowNextSnapshotByKey: ContentRepository,
    private val authConfig: AuthConfig,
    private val nowNextState: MutableState<LiveNowNextEpg?>,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val element = item ?: return
        // The two variants differ only in how long they wait before loading
        delay(if (variant == 0) 400L else 300L)
        val result = nowNextSnapshotByKey.loadLiveNowNext(element.streamId, authConfig)
        // A failed load writes null, so any earlier now/next value is cleared rather than kept.
        nowNextState.value = result.getOrNull()
    }
}
