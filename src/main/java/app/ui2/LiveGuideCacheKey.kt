/*
 * Exposes liveGuideChannelCacheKey as a singleton function object.
 */
package app.ui2

import dev.zenrara.kstream.content.ContentItem

private object LiveGuideCacheKey : (ContentItem) -> String {
    override fun invoke(item: ContentItem): String = liveGuideChannelCacheKey(item)
}
