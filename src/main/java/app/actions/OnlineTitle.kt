/*
 * Immutable value holding a URL, title, poster, summary and a series flag exposed as a plain JVM
 * field.
 */
package app.actions

data class OnlineTitle(
    val url: String,
    val title: String,
    val poster: String,
    val summary: String,
    @JvmField val series: Boolean
)
