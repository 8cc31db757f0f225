/*
 * Polls now and next guide data for one live channel, shows it through epgState and caches it per
 * stream. Each run increments refreshCounter and keeps the new value as a token. After each fetch,
 * a run stops if a later run has changed the counter, so only the newest poller keeps writing.
 * Content that is not live, a missing item or a blank stream id clears epgState and returns at
 * once.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.LiveNowNextEpg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LiveEpgPoller2(
    private val contentType: ContentType,
    private val liveItem: ContentItem?,
    private val refreshCounter: MutableIntState,
    private val epgState: MutableState<LiveNowNextEpg?>,
    private val fetchEpg: suspend (ContentItem) -> Result<LiveNowNextEpg?>,
    private val epgByKey: SnapshotStateMap<String, LiveNowNextEpg?>,
    private val lastFetchTimes: SnapshotStateMap<String, Long>,
    private val failedStreams: SnapshotStateMap<String, Any?>,
    private val epgByStreamId: SnapshotStateMap<String, LiveNowNextEpg>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The increment comes before the early returns, so even a run that exits at once stops any
        // older poller.
        refreshCounter.intValue++
        val token = refreshCounter.intValue
        if (contentType != ContentType.LIVE) {
            epgState.value = null
            return Unit
        }
        val selected = liveItem
        if (selected == null) {
            epgState.value = null
            return Unit
        }
        val streamId = selected.streamId?.takeIf { it.isNotBlank() }
        if (streamId == null) {
            epgState.value = null
            return Unit
        }
        
        // The wait comes before the first fetch. If a newer run starts during it, this run stops
        // right after that fetch.
        delay(250)
        while (true) {
            // A thrown exception is treated like a failed result.
            val fetchResult = runCatching { fetchEpg(selected) }.getOrElse { Result.failure(it) }
            // A newer refresh has started, so this poller stops.
            if (token != refreshCounter.intValue) return Unit
            val data = fetchResult.getOrNull()
            if (fetchResult.isSuccess) {
                val hasNow = data?.now?.title?.takeIf { it.isNotBlank() } != null
                val hasNext = data != null && data.next?.title?.takeIf { it.isNotBlank() } != null
                val validEpg = hasNow || hasNext
                // epgByKey, lastFetchTimes and failedStreams are keyed by resolveStreamId, while
                // epgByStreamId is keyed by the raw streamId.
                val cacheKey = resolveStreamId(selected)
                
                if (validEpg) {
                    epgState.value = data
                    if (data != null) {
                        epgByStreamId[streamId] = data
                    }
                    epgByKey[cacheKey] = data
                } else {
                    epgState.value = null
                    epgByKey[cacheKey] = null
                }
                lastFetchTimes[cacheKey] = System.currentTimeMillis()
                failedStreams.remove(cacheKey)
            }
            // On failure this shows the last good guide for the stream, or null if none was ever
            // cached. lastFetchTimes is not touched.
            if (fetchResult.isFailure) {
                epgState.value = epgByStreamId[streamId]
            }
            // The loop fetches once a minute. It ends only through the token check or cancellation
            // of the calling coroutine.
            delay(60_000)
        }
    }
}
