package app.ui2

/**
 * Playback to restore: which media, the position in milliseconds, and whether to start playing.
 */
private data class PendingResume(
    val mediaId: String,
    val positionMs: Long,
    val shouldPlay: Boolean,
)
