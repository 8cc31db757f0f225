package dev.zenrara.kstream.content

/**
 * One part-watched item of an account: [item] (an episode carries its series as [parentItem]),
 * where it stopped and the subtitle chosen for it; [key] is the account and the item.
 */
data class ContinueWatchingEntry(
    val key: String,
    val item: ContentItem,
    val positionMs: Long,
    val durationMs: Long,
    val parentItem: ContentItem?,
    val subtitleFileName: String?,
    val subtitleLanguage: String?,
    val subtitleLabel: String?,
    val subtitleOffsetMs: Long,
    val timestampMs: Long,
)
