package dev.zenrara.kstream.content

/** Where a movie or an episode (by its playback key) stopped, and the subtitle chosen for it. */
data class VodPlaybackStateEntry(
    val key: String,
    val title: String,
    val positionMs: Long,
    val durationMs: Long,
    val subtitleFileName: String?,
    val subtitleLanguage: String?,
    val subtitleLabel: String?,
    val subtitleOffsetMs: Long,
    val timestampMs: Long,
)
