/*
 * Pairs subtitle style settings with a flag for applying embedded styles.
 */
package dev.zenrara.kstream.settings

data class AppliedSubtitleAppearance(
    val styleSettings: SubtitleAppearanceSettings,
    val applyEmbeddedStyles: Boolean,
)
