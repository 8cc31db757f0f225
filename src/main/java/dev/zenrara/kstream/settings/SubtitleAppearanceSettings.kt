/*
 * Turns stored subtitle preferences into the style a Media3 SubtitleView draws. Values are clamped
 * by normalized(), then applied() picks the custom values or the defaults and decides whether the
 * stream's embedded styles stay on. applySubtitleAppearanceSettings pushes colour, background
 * alpha, edge, size and padding onto the view.
 */
package dev.zenrara.kstream.settings

import android.graphics.Color
import android.util.TypedValue
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView

/**
 * The defaults are also the style used when customStyleEnabled is false, and edgeType goes
 * straight to CaptionStyleCompat as its edge type.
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

/** Text colours the appearance dialog cycles through. */
val subtitleTextColorPresets: List<SubtitleColorPreset> = listOf(
    SubtitleColorPreset("White", 0xFFFFFFFF.toInt()),
    SubtitleColorPreset("Yellow", 0xFFFFEB3B.toInt()),
    SubtitleColorPreset("Cyan", 0xFF4DD0E1.toInt()),
    SubtitleColorPreset("Green", 0xFF81C784.toInt()),
)

/** Keeps each value within the ranges the appearance dialog steps through. */
fun SubtitleAppearanceSettings.normalized(): SubtitleAppearanceSettings = copy(
    textSizeSp = textSizeSp.coerceIn(12f, 36f),
    backgroundOpacityPercent = backgroundOpacityPercent.coerceIn(0, 100),
    edgeType = if (SubtitleEdgeStyle.entries.any { it.value == edgeType }) edgeType else 1,
    bottomPaddingFraction = bottomPaddingFraction.coerceIn(0.02f, 0.2f),
)

/**
 * Any value without a matching SubtitleEdgeStyle entry is labelled "Custom".
 */
fun subtitleEdgeStyleLabel(edgeType: Int): String =
    SubtitleEdgeStyle.entries.firstOrNull { it.value == edgeType }?.label ?: "Custom"

/** The custom style when enabled; otherwise the defaults, with the streams' own styles applied. */
fun SubtitleAppearanceSettings.applied(): AppliedSubtitleAppearance =
    if (customStyleEnabled) AppliedSubtitleAppearance(this, !overrideEmbeddedStyles)
    else AppliedSubtitleAppearance(SubtitleAppearanceSettings(), true)

fun applySubtitleAppearanceSettings(view: SubtitleView, settings: SubtitleAppearanceSettings) {
    val applied = settings.normalized().applied()
    val style = applied.styleSettings
    // Opacity becomes the alpha byte over black, so 55% gives 55*255/100 = 140, shifted to
    // 0x8C000000.
    val background = (style.backgroundOpacityPercent * 255 / 100 shl 24)
    // The same flag governs both embedded styles and embedded font sizes.
    view.setApplyEmbeddedStyles(applied.applyEmbeddedStyles)
    view.setApplyEmbeddedFontSizes(applied.applyEmbeddedStyles)
    view.setStyle(CaptionStyleCompat(style.textColor, background, Color.TRANSPARENT, style.edgeType, Color.BLACK, null))
    view.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSizeSp)
    // normalized() has already clamped this to 0.02–0.2 of the view height.
    view.setBottomPaddingFraction(style.bottomPaddingFraction)
}
