package ui.util

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Rounded clips, rounded borders and spacers shared by the screens; radii are in dp. */
object ModifierUtils {
    fun rounded(modifier: Modifier, radius: Float): Modifier = modifier.clip(RoundedCornerShape(radius.dp))

    fun roundedClip(modifier: Modifier, radius: Float): Modifier = rounded(modifier, radius)

    fun roundedClip(modifier: Modifier, radius: Dp): Modifier = modifier.clip(RoundedCornerShape(radius))

    fun clipRounded(modifier: Modifier, radius: Float): Modifier = rounded(modifier, radius)

    fun withCorners(modifier: Modifier, radius: Float): Modifier = rounded(modifier, radius)

    fun roundedBorder(radius: Float, modifier: Modifier, width: Dp, color: Color): Modifier =
        modifier.border(width, color, RoundedCornerShape(radius.dp))

    fun roundedBorder(radius: Dp, modifier: Modifier, width: Dp, color: Color): Modifier =
        modifier.border(width, color, RoundedCornerShape(radius))

    fun borderWithRadius(radius: Dp, modifier: Modifier, width: Dp, color: Color): Modifier =
        roundedBorder(radius, modifier, width, color)

    fun withBorder(radius: Float, modifier: Modifier, width: Dp, color: Color): Modifier =
        roundedBorder(radius, modifier, width, color)

    /** A [stroke]-wide ring of colour [on] with corner radius [rx], drawn over [baseline]. */
    fun ring(rx: Float, baseline: Modifier, stroke: Dp, on: Color): Modifier =
        baseline.border(stroke, on, RoundedCornerShape(rx.dp))

    @Composable
    fun verticalSpacer(height: Dp, modifier: Modifier) {
        Spacer(modifier.height(height))
    }

    @JvmStatic
    @Composable
    fun spacer(height: Int, modifier: Modifier) {
        Spacer(modifier.height(height.dp))
    }
}

fun Modifier.rounded(radius: Int): Modifier = clip(RoundedCornerShape(radius.dp))

fun Modifier.clipRounded(radius: Int): Modifier = clip(RoundedCornerShape(radius.dp))

fun Modifier.roundedClip(shape: Shape): Modifier = clip(shape)

fun Modifier.roundedClip(radius: Dp): Modifier = clip(RoundedCornerShape(radius))

fun Modifier.roundedBorder(shape: Shape, width: Dp, color: Color): Modifier = border(width, color, shape)

fun roundedBorder(radius: Dp, modifier: Modifier, width: Dp, color: Color): Modifier =
    ModifierUtils.roundedBorder(radius, modifier, width, color)

fun roundedBorder(baseModifier: Modifier, cornerDp: Float, borderWidthDp: Dp, borderColor: Color): Modifier =
    ModifierUtils.roundedBorder(cornerDp, baseModifier, borderWidthDp, borderColor)
