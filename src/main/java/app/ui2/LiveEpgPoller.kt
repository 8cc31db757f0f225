/*
 * Polls now/next programme data for one live channel about once a minute, storing it in snapshot
 * maps keyed by channel id. lastFetched sets the schedule, inFlight keeps two fetches for the same
 * id from overlapping, and epgCache holds the latest result or null when the result had no titles.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.LiveNowNextEpg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class LiveEpgPoller(
  private val item: ContentItem?,
  private val channelId: String?,
  private val lastFetched: SnapshotStateMap<String, Long>,
  private val inFlight: SnapshotStateMap<String, Boolean>,
  private val epgEnabled: MutableState<Boolean>,
  private val viewMode: MutableState<BrowseTab>,
  private val fetcher: suspend (ContentItem) -> Result<LiveNowNextEpg?>,
  private val epgCache: SnapshotStateMap<String, LiveNowNextEpg?>,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // Checked once on entry; later changes to either state do not stop the loop, which ends only
    // on cancellation or a null item or id.
    if (!epgEnabled.value || viewMode.value != BrowseTab.CHANNELS) return

    while (scope.isActive) {
      val live = item ?: return
      val id = channelId ?: return
      val now = System.currentTimeMillis()
      val last = lastFetched[id] ?: 0L
      // A missing lastFetched entry counts as 0, so the first pass always fetches unless one is
      // already in flight.
      val due = now - last >= 60_000L && inFlight[id] != true

      if (due) {
        inFlight[id] = true
        val result = runCatching { fetcher(live).getOrThrow() }
        if (result.isSuccess) {
          val epg = result.getOrNull()
          // An entry whose now and next titles are both null or blank is cached as null.
          val hasData = epg != null && (
            !epg.now?.title.isNullOrBlank() || !epg.next?.title.isNullOrBlank()
          )
          epgCache[id] = if (hasData) epg else null
          lastFetched[id] = System.currentTimeMillis()
        } else {
          // On failure, retry sooner unless a cached value already exists.
          val failureDelay =
            if (epgCache.containsKey(id)) 60_000L else 5_000L
          // Backdating makes the next fetch due after failureDelay: with no cached entry, last
          // becomes now minus 55 s, so a retry comes 5 s later.
          lastFetched[id] = System.currentTimeMillis() - (60_000L - failureDelay)
        }
        inFlight.remove(id)
      }

      val elapsed = (System.currentTimeMillis() - (lastFetched[id] ?: 0L)).coerceAtLeast(0L)
      // Elapsed 58 s gives a 2 s wait; elapsed 59.5 s gives 500 ms, raised to 1 s.
      val waitMs = (60_000L - elapsed).coerceIn(1_000L, 60_000L)
      delay(waitMs)
    }
  }
}
