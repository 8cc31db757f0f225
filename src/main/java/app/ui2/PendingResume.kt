/*
 * Holds a media id, a position in milliseconds and whether playback should start.
 */
package app.ui2

data class PendingResume(
    val mediaId: String,
    val positionMs: Long,
    val shouldPlay: Boolean,
)
