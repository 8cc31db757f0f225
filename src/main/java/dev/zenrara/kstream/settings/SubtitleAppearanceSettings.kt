package dev.zenrara.kstream.settings

/**
 * The textColor default 0xFFFFFFFF is a Long literal, so toInt() keeps its bits as -1.
 */
data class SubtitleAppearanceSettings(
    val customStyleEnabled: Boolean = false,
    val textSizeSp: Float = 18f,
    val textColor: Int = 0xFFFFFFFF.toInt(),
    val backgroundOpacityPercent: Int = 55,
    val edgeType: Int = 1,
    val bottomPaddingFraction: Float = 0.08f,
    val overrideEmbeddedStyles: Boolean = false,
)
