package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.actions.CompiledCompose
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import dev.zenrara.kstream.ui.theme.AppTheme
import dev.zenrara.kstream.ui.theme.BackgroundGradientStyle

/** Hosts a screen: fills the window with the theme's backdrop gradient and lays the screen over it. */
object ComponentHost {
    @JvmStatic
    @Composable
    fun show(content: @Composable BoxScope.() -> Unit) {
        val colors = AppTheme.colors
        val stops = colors.backgroundGradientColors
        val backdrop = when (colors.backgroundGradientStyle) {
            BackgroundGradientStyle.VERTICAL -> Brush.verticalGradient(stops)
            BackgroundGradientStyle.DIAGONAL -> Brush.linearGradient(stops)
            BackgroundGradientStyle.ROTATE_LEFT_90 -> Brush.horizontalGradient(stops)
        }
        Box(Modifier.fillMaxSize().background(backdrop), content = content)
    }

    /** The compiled form of [show] (explicit composer), for callers that aren't composable themselves. */
    @JvmStatic
    @JvmName("showFrom")
    fun show(content: Any, composer: Composer, changed: Int) = CompiledCompose.show(content, composer, changed)
}
