/*
 * Draws a subtitle status label: an 8 dp circle in the given indicator color, an 8 dp gap, then
 * semibold text reading "Subtitles On" or "Subtitles Off" according to subtitlesEnabled. The text
 * uses the app font family from ThemeLocals. SubtitleToggleLabel is invoked as a raw (Composer,
 * Int) function and forwards that call to Body.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.zenrara.kstream.ui.theme.ThemeLocals

internal class SubtitleToggleLabel(
    private val indicatorColor: Color,
    private val subtitlesEnabled: Boolean
) : Function2<Composer, Int, Unit> {
    private val body: @Composable () -> Unit = { Body() }

    /**
     * The caller's composer and change flags go straight to the composable lambda, called through
     * the plain two-argument function shape.
     */
    override fun invoke(composer: Composer, changed: Int) = (body as (Composer, Int) -> Unit).invoke(composer, changed)

    @Composable
    private fun Body() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // clip comes before background, so the fill is cut to a circle.
            Box(
                modifier = Modifier.size(8.dp).clip(CircleShape).background(indicatorColor)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // No color is set, so the text takes the surrounding material default.
            Text(
                text = if (subtitlesEnabled) "Subtitles On" else "Subtitles Off",
                fontWeight = FontWeight.SemiBold,
                fontFamily = ThemeLocals.LocalAppFontFamily.current
            )
        }
    }
}
