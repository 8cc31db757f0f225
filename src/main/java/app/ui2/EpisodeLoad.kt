@file:JvmName("SeriesSeasonsScreenKt")
@file:JvmMultifileClass

package app.ui2

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository

/** An episode's playback list and the episode to start in it (startPlayback's episodes and selected). */
class EpisodeLoad(val episodes: List<ContentItem>, val selectedItem: ContentItem)

/**
 * The episodes an opened episode plays among: [rawItems] when it already holds others of its series (a season's
 * page), else its series' episodes (an episode opened on its own, as from Continue Watching), so the queue goes on to the
 * next episode. [current] (the item playing now) is what the callers read before the load.
 */
suspend fun loadEpisodes(
    contentRepository: ContentRepository, auth: AuthConfig, item: ContentItem, rawItems: List<ContentItem>,
    @Suppress("UNUSED_PARAMETER") current: ContentItem?,
): EpisodeLoad {
    val seriesId = item.parentSeriesId
    val episodes = if (seriesId.isNullOrBlank() || rawItems.count { it.parentSeriesId == seriesId } > 1) rawItems
    else runCatching { contentRepository.loadSeriesEpisodes(seriesId, auth) }.getOrNull().orEmpty().ifEmpty { rawItems }
    return EpisodeLoad(episodes, episodes.firstOrNull { it.streamId == item.streamId } ?: item)
}
