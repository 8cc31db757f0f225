/*
 * Draws a fixed 140 by 40 dp top-bar button whose theme colors depend on whether it is enabled and
 * focused. One interaction source feeds both focus tracking and clicks. A key handler lets Enter,
 * D-pad center or Space run their own callbacks, falling back to the click callback.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.AppTheme

@Composable
fun TopBarButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onEnter: (() -> Unit)? = null,
    onSpace: (() -> Unit)? = null,
) {
    // Passed to both focusable and clickable, so either can report the focus read below.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val shape = RoundedCornerShape(10.dp)
    val p = AppTheme.colors
    // In each of these three picks, disabled comes before focused, so a disabled button never
    // shows focus colors.
    val borderColor = when { !enabled -> p.border; focused -> p.borderFocused; else -> p.border }
    val bgColor = when { !enabled -> p.surfaceDisabled; focused -> p.surfaceFocused; else -> p.surface }
    val textColor = when { !enabled -> p.textDisabled; focused -> p.textFocused; else -> p.textPrimary }

    // Rebuilt only when the flag or a callback changes, so the handler never calls a stale lambda.
    // It returns true for a handled key-down, and false for key-up, other keys or a disabled
    // button.
    val keyMod = remember(enabled, onEnter, onSpace, onClick) {
        Modifier.onKeyEvent { event ->
            if (enabled && event.type == KeyEventType.KeyDown) {
                when (event.key) {
                    // Example: Enter with onEnter null runs onClick; with onEnter set, only
                    // onEnter runs.
                    Key.DirectionCenter, Key.Enter -> { (onEnter ?: onClick)(); true }
                    Key.Spacebar -> { (onSpace ?: onClick)(); true }
                    else -> false
                }
            } else false
        }
    }

    val f = AppTheme.fontFamily
    // Indication is null, so the color changes above are the only press and focus feedback.
    Box(
        modifier = modifier
            .height(40.dp)
            .width(140.dp)
            .focusable(enabled, interaction)
            .then(keyMod)
            .clickable(interactionSource = interaction, indication = null,
                enabled = enabled, onClick = onClick)
            .background(SolidColor(bgColor), shape)
            .border(1.dp, borderColor, shape),
        contentAlignment = Alignment.Center
    ) {
        Text(text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
             fontFamily = f, color = textColor, letterSpacing = 0.6.sp)
    }
}
