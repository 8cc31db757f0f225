/*
 * Chosen subtitle file with optional language and label, plus a timing offset in milliseconds.
 */
package app.ui2

data class PlaybackSubtitleState(
    val fileName: String,
    val language: String?,
    val label: String?,
    val offsetMs: Long
)
