/*
 * Implements one function-typed callback driven by an animated progress value: mode 0 draws the
 * content and then a moving gradient beam over it, other modes return a horizontal offset.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Mode 0 draws a sweeping highlight over the content; any other mode yields a horizontal offset.
class FocusGlowDrawer(
    private val progress: Animatable<Float, *>,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        return when (mode) {
            0 -> {
                // Mode 0 needs a ContentDrawScope receiver; any other receiver makes this cast
                // throw.
                val scope = receiver as ContentDrawScope
                scope.drawContent()
                val p = progress.value
                // The beam is 0.4 of the width and centred at width times p, e.g. width 100 and p
                // 0.5 give a gradient from 30 to 70.
                if (p in -0.3f..1.3f) {
                    val w = scope.size.width
                    val beamWidth = w * 0.4f
                    val center = w * p
                    scope.drawRect(
                        brush = Brush.horizontalGradient(
                            colors = listOf(Color.Transparent, highlightColor, Color.Transparent),
                            startX = center - beamWidth / 2,
                            endX = center + beamWidth / 2,
                        ),
                    )
                }
                Unit
            }
            else -> {
                // Progress is read as pixels and rounded, so 12.6 gives x 13, with y always 0.
                IntOffset(progress.value.roundToInt(), 0)
            }
        }
    }
}
