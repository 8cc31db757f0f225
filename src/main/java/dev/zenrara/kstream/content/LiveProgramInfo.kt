package dev.zenrara.kstream.content

/**
 * Programme information for a live channel.
 *
 * @param title Programme title.
 * @param startTimeMs Start time of the programme in milliseconds, or null
 *   if unknown.
 * @param endTimeMs End time of the programme in milliseconds, or null if
 *   unknown.
 */
data class LiveProgramInfo(
    val title: String,
    val startTimeMs: Long? = null,
    val endTimeMs: Long? = null,
)
