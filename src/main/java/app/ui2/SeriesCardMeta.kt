/*
 * Holds the subtitle and the coming-soon flag for a content card.
 */
package app.ui2

data class SeriesCardMeta(
    val subtitle: String?,
    val isComingSoon: Boolean
)
