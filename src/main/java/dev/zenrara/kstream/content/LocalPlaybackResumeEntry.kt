/*
 * One saved resume point of a media item, stamped when written.
 */
package dev.zenrara.kstream.content

data class LocalPlaybackResumeEntry(
    val mediaId: String,
    val title: String,
    val positionMs: Long,
    val durationMs: Long,
    val timestampMs: Long,
)
