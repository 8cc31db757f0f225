/*
 * Pairs a season's label and display text with its number and episode count.
 */
package app.ui2

internal data class SeasonGroup(val label: String, @JvmField val displayLabel: String, val seasonNumber: Int, val episodeCount: Int)
