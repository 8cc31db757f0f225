package dev.zenrara.kstream.content

/** Details of a movie from get_vod_info's "info" object; blank values are null. */
data class MovieInfo(
    val description: String?,
    val director: String?,
    val releaseDate: String?,
    val duration: String?,
    val genre: String?,
    val cast: String?,
    val rating: String?,
    val videoResolution: String?,
    val videoHdr: String?,
    val audioChannels: String?,
)
