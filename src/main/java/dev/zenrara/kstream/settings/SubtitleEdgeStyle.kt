package dev.zenrara.kstream.settings

/** Subtitle edge styles; value is the CaptionStyleCompat edge type. */
enum class SubtitleEdgeStyle(val value: Int, val label: String) {
    NONE(0, "None"),
    OUTLINE(1, "Outline"),
    DROP_SHADOW(2, "Drop shadow"),
    RAISED(3, "Raised"),
    DEPRESSED(4, "Depressed"),
}
