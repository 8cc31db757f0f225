/*
 * Holds optional display details for one episode: image, duration, rating and plot.
 */
package app.api

data class EpisodeInfo(
    val image: String?,
    val duration: String?,
    val rating: String?,
    val plot: String?
)
