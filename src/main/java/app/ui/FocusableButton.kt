package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.zenrara.kstream.ui.theme.AppTheme

/**
 * Alpha 0x40 is 64 of 255, about 25% white; FocusGlowDrawer draws with it too.
 */
val highlightColor = Color(0x40FFFFFF)

val FocusBorderColor: Color
    /**
     * Reads the current theme, so it can only be used inside composition.
     */
    @Composable get() = AppTheme.colors.focusBorder

@Composable
fun FocusableButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors,
    showBorder: Boolean = true,
    borderWidth: Dp = 2.dp,
    shape: Shape = RoundedCornerShape(50),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit,
) {
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    // The resting value -1 lies outside the drawn range, so no beam shows until a press.
    val animProgress = remember { Animatable(-1f) }
    LaunchedEffect(isPressed) {
        if (isPressed) {
            // A press snaps to just off the left edge, sweeps linearly past the right edge in 500
            // ms, then parks back at -1.
            animProgress.snapTo(-0.3f)
            animProgress.animateTo(1.3f, tween(500, easing = LinearEasing))
            animProgress.snapTo(-1f)
        }
    }
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(borderWidth)
            .then(if (isFocused && showBorder) Modifier.border(borderWidth, FocusBorderColor, shape) else Modifier)
            .clip(shape)
            .drawWithContent {
                drawContent()
                val p = animProgress.value
                // Same geometry as FocusGlowDrawer mode 0: with width 200 and p 0.5 the beam runs
                // from 60 to 140.
                if (p in -0.3f..1.3f) {
                    val w = size.width
                    val beamWidth = w * 0.4f
                    val center = w * p
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colors = listOf(Color.Transparent, highlightColor, Color.Transparent),
                            startX = center - beamWidth / 2, endX = center + beamWidth / 2,
                        ),
                    )
                }
            },
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
    ) { content() }
}
