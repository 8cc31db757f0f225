/*
 * Pairs a display label with an ARGB colour for subtitle text.
 */
package dev.zenrara.kstream.settings

data class SubtitleColorPreset(val label: String, val color: Int)
