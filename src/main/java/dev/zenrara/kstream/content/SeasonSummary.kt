package dev.zenrara.kstream.content

/** One season of a series: its label (the season number as the server gives it) and episode count. */
data class SeasonSummary(
    val label: String,
    val episodeCount: Int,
)
