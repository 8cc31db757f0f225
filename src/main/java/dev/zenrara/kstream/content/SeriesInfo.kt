package dev.zenrara.kstream.content

/** Details of a series from get_series_info's "info" object; blank values are null. */
data class SeriesInfo(
    val director: String?,
    val releaseDate: String?,
    val duration: String?,
    val genre: String?,
    val cast: String?,
    val rating: String?,
    val plot: String?,
    val year: String?,
)
