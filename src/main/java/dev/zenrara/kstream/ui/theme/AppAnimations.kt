package dev.zenrara.kstream.ui.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing

/** Easing curves shared by the UI's animations. */
object AppAnimations {
    /** Strong ease-out: fast start, long settle. */
    val OutStrong: Easing = CubicBezierEasing(0.16f, 1f, 0.3f, 1f)

    /** The Material standard curve. */
    val standard: Easing = FastOutSlowInEasing
}
