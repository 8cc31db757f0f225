/*
 * Carries the chosen theme's colours and font family through a composition in two static
 * composition locals. KStreamTheme maps the AppThemeOption to a colour set and provides it
 * together with the font. AppTheme, LocalThemePalette and the top-level functions read the values
 * back under several names that all resolve to those same two locals. A reader with no
 * KStreamTheme above it gets NoiseCoreColors and Plex Sans.
 */
package dev.zenrara.kstream.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import dev.zenrara.kstream.settings.AppThemeOption

/** The theme's composition locals; every screen reads its colours and font family from them. */
object ThemeLocals {
    @JvmField
    val LocalColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { NoiseCoreColors }

    @JvmField
    val LocalFontFamily: ProvidableCompositionLocal<FontFamily> = staticCompositionLocalOf { AppFonts.PLEX_SANS.fontFamily }

    /**
     * This and the three fields below are the same local objects under other names, so providing
     * LocalColors or LocalFontFamily provides every alias.
     */
    @JvmField
    val colors = LocalColors

    @JvmField
    val LocalAppColors = LocalColors

    @JvmField
    val fontFamily = LocalFontFamily

    @JvmField
    val LocalAppFontFamily = LocalFontFamily

    /** Provides the colours of [appTheme] and [fontFamily] to [content]. */
    @Composable
    fun KStreamTheme(appTheme: AppThemeOption, fontFamily: FontFamily, content: @Composable () -> Unit) {
        // The when has no else, so it compiles only while it covers every AppThemeOption. Because
        // both locals are static, a change of theme or font recomposes all of content, not only
        // the readers.
        CompositionLocalProvider(
            LocalColors provides when (appTheme) {
                AppThemeOption.NOISE_CORE -> NoiseCoreColors
                AppThemeOption.MONO_AMBER -> MonoAmberColors
                AppThemeOption.NOISE_CORE_VHS_RETRO -> NoiseCoreVhsRetroColors
            },
            LocalFontFamily provides fontFamily,
            content = content,
        )
    }
}

/** Reads the provided theme. */
object AppTheme {
    val colors: AppColors
        @Composable get() = ThemeLocals.LocalColors.current

    val fontFamily: FontFamily
        @Composable get() = ThemeLocals.LocalFontFamily.current

    val current: AppColors
        @Composable get() = colors

    val typography: FontFamily
        @Composable get() = fontFamily

    @Composable
    fun fontFamily(): FontFamily = fontFamily

    @Composable
    fun palette(): AppColors = colors

    /** The colours and font read through the caller's composer (compiled-form callers). */
    @OptIn(InternalComposeApi::class)
    fun colors(composer: Composer): AppColors = composer.consume(ThemeLocals.LocalColors)

    @OptIn(InternalComposeApi::class)
    fun fontFamily(composer: Composer): FontFamily = composer.consume(ThemeLocals.LocalFontFamily)
}

/** The colour local under the name some screens read it by. */
val LocalThemePalette: ProvidableCompositionLocal<AppColors> = ThemeLocals.LocalColors

@Composable
fun appColors(): AppColors = AppTheme.colors

@Composable
fun appFontFamily(): FontFamily = AppTheme.fontFamily
