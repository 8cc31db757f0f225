/*
 * Renders one row of a lazy list of font sizes, picking the size by index into sizes. The row is a
 * rounded, bordered box that is both clickable and focusable. Its border color follows focus, and
 * its background turns to the accent color when the row's size matches selectedSize. A click calls
 * onSizeChanged with the size and then onClick. Click and focus share one interaction source, so
 * the focus border tracks the same element that takes the click.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.util.ModifierUtils
import kotlin.math.abs

internal class FontSizeItemContent(
    private val sizes: List<Float>,
    private val selectedSize: Float,
    private val onSizeChanged: (Float) -> Unit,
    private val onClick: () -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The composable body is cast to a (Composer, Int) function and run with change flags fixed at
     * 0, whatever changed holds.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) = (@Composable {
        // index must be within sizes, or the lookup throws.
        val size = sizes[index]
        // The source is remembered so the same instance survives recomposition and the collected
        // focus state stays attached to this row.
        val source = remember { MutableInteractionSource() }
        val focusedState = source.collectIsFocusedAsState()
        // Sizes are compared with a 0.01 tolerance, not exact equality. For example, 1.25 and
        // 1.2500001 count as selected, while 1.25 and 1.5 do not.
        val isSelected = abs(size - selectedSize) < 0.01f
        val borderColor = if (focusedState.value) ContentColors.focusedBorderColor() else ContentColors.unfocusedBorderColor()
        val backgroundColor = if (isSelected) ThemeLocals.LocalAppColors.current.accent else ContentColors.itemBackgroundColor()
        // indication = null removes the press ripple, so the focus border and the background are
        // the only visual feedback.
        val itemModifier = ModifierUtils.roundedBorder(8f, ModifierUtils.rounded(Modifier.fillMaxWidth(), 8f).background(backgroundColor), 1.dp, borderColor)
            .clickable(interactionSource = source, indication = null) { onSizeChanged(size); onClick() }
            .focusable(interactionSource = source)
            .padding(16.dp)
        Row(modifier = itemModifier, verticalAlignment = Alignment.CenterVertically) {
            // The round marker and its 12 dp gap appear only on the selected row.
            if (isSelected) {
                Box(modifier = Modifier.size(8.dp).background(ContentColors.selectedIndicatorColor(), CircleShape))
                Spacer(modifier = Modifier.width(12.dp))
            }
            // The label uses the Float's default text, so 1.5f shows "1.5x" and 1f shows "1.0x".
            Text(text = "${size}x", color = Color.White, fontSize = 14.sp, fontFamily = ThemeLocals.LocalAppFontFamily.current)
        }
    } as (Composer, Int) -> Unit).invoke(composer, 0)
}
