@file:JvmName("SeriesSeasonsScreenKt")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.luminance
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.ThemeLocals

/** The look of the favourites screen's "Items" (true) or "Categories" tile, in [composer]'s theme. */
@OptIn(InternalComposeApi::class)
fun favoritesThumbnail(items: Boolean, composer: Composer): ThumbnailSpec {
    val colors = composer.consume(ThemeLocals.LocalColors)
    return ThumbnailSpec(0, Brush.linearGradient(if (items) listOf(colors.accent, colors.surfaceAlt) else listOf(colors.accentAlt, colors.surfaceAlt)))
}

/** True for a light theme (its background is bright). */
fun isLightColor(colors: AppColors): Boolean = colors.background.luminance() > 0.5f

/** Sets a flag back to false. */
fun resetState(state: MutableState<in Boolean>) {
    state.value = false
}
