/*
 * Draws one of two composable pieces through a single callable, either the placeholder around a
 * search text field or the dashboard header row. The order of the constructor parameters alone
 * picks the kind, and invoke casts its untyped argument to what that kind needs, so callers must
 * pair each form with the right argument.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.TvKit
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.AppTheme

class HomeSectionLambda private constructor(
    private val kind: Int,
    private val palette: AppColors,
    private val text: String,
) {
    /**
     * Palette first builds the dashboard header kind, and text first (below) builds the search
     * decoration kind.
     */
    constructor(palette: AppColors, text: String) : this(1, palette, text)

    constructor(text: String, palette: AppColors) : this(0, palette, text)

    // Kind 0 decorates a search text field, any other kind draws the dashboard header item.
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(arg: Any?) {
        when (kind) {
            // The argument must be the composable that draws the actual text field, which is then
            // placed inside the box.
            0 -> SearchDecoration(arg as @Composable () -> Unit)
            else -> DashboardHeader(arg as LazyItemScope)
        }
    }

    @Composable
    private fun SearchDecoration(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterStart,
        ) {
            // The hint shows only while the text is blank, whitespace-only text included, and the
            // field is drawn after it so it sits on top in the Box.
            if (text.isBlank()) {
                Text(
                    text = "Search...",
                    color = palette.hint,
                    fontSize = 13.sp,
                    fontFamily = AppTheme.fontFamily,
                    letterSpacing = 0.3.sp,
                )
            }
            innerTextField()
        }
    }

    @Composable
    private fun DashboardHeader(scope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                TvKit.eyebrow("Living room / Home")
                // The constructor text is the heading here, while in the search form it only
                // decides whether the hint shows.
                Text(
                    text = text,
                    color = palette.primary,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.4).sp,
                )
            }
            DashboardHeaderTrailing()
        }
    }
}
