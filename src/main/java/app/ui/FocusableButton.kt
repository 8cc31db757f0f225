/*
 * Wraps the Material3 Button so it can react to its own focus state: a remembered interaction
 * source reports focus, and the border is switched on only while focused.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** A D-pad button that shows a [borderWidth] border in its content colour while focused. */
@Composable
fun focusableButton(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    colors: ButtonColors,
    borderWidth: Dp,
    shape: Shape,
    contentPadding: PaddingValues,
    content: @Composable RowScope.() -> Unit,
) {
    // Remembered so the same source survives recomposition; it is passed to Button, which reports
    // focus through it.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // The border uses colors.contentColor whatever enabled is, and null when unfocused means no
    // border at all.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = if (focused) BorderStroke(borderWidth, colors.contentColor) else null,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content,
    )
}
