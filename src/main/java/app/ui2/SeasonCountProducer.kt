/*
 * Fills a Compose produced state with a series item's season count, one lookup at a time under a
 * shared mutex. It loads the full season list first and falls back to a bare count lookup when
 * that fails or is empty.
 */
package app.ui2

import androidx.compose.runtime.ProduceStateScope
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import kotlinx.coroutines.sync.withLock

private class SeasonCountProducer(
    private val repository: ContentRepository,
    private val contentItem: ContentItem,
    private val authConfig: AuthConfig,
) {
    suspend operator fun ProduceStateScope<SeasonCountResult>.invoke() {
        // Only one season lookup runs at a time.
        seriesSeasonsMutex.withLock {
            val seriesId = contentItem.streamId
            val seasons = runCatching {
                repository.loadSeriesSeasons(seriesId, authConfig)
            }.getOrNull()

            // A failed load gives null, and like an empty list it falls through to the count
            // lookup.
            if (!seasons.isNullOrEmpty()) {
                value = SeasonCountResult(
                    seasonCount = seasons.size,
                    isPlaceholder = seasons.none { season -> season.episodeCount > 0 },
                )
                return@withLock
            }

            val fallbackCount = runCatching {
                repository.loadSeriesSeasonCount(seriesId, authConfig)
            }.getOrNull()
            // Placeholder is false only for a known zero count; any other count, or null from a
            // failed lookup, leaves it null.
            value = SeasonCountResult(
                seasonCount = fallbackCount,
                isPlaceholder = if (fallbackCount == 0) false else null,
            )
        }
    }
}
