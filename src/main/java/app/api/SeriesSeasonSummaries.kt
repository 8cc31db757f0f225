/*
 * Carries a series' season summaries with a season count that may be null.
 */
package app.api

import dev.zenrara.kstream.content.SeasonSummary

data class SeriesSeasonSummariesPayload(
    val summaries: List<SeasonSummary>,
    val seasonCount: Int?
)
