/*
 * Defines the app's colour palette type, three palettes built from it, and one variant copied from
 * one of them. The constructor takes the base roles. Later defaults are built from earlier
 * arguments when an instance is made, and the many screen roles in the class body are getters that
 * read those base roles on each access. Screens get the active palette through AppColors.current,
 * which reads a composition local and so can be used only from composable code. Of the three
 * constructed palettes, only the retro one keeps both gradient defaults: vertical, running from
 * background to backgroundAlt.
 */
package dev.zenrara.kstream.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only constructor properties take part in equals, hashCode and copy. Defaults are evaluated once
 * at construction: accentLine falls back to accentSelected, and the gradient stops fall back to
 * background then backgroundAlt. copy keeps those stored values unless they are overridden. The
 * derived roles are recomputed from the base ones, so ThemeBlueGold's copy, which sets border to
 * the amber accent, also changes outline, divider, itemBorder, scrollBorder, buttonBorder and
 * subtleButtonBorder.
 */
data class AppColors(
    // Layers
    @get:JvmName("getBackground")
    val background: Color,
    val backgroundAlt: Color,
    val panelBackground: Color,
    val panelBorder: Color,
    val surface: Color,
    val surfaceAlt: Color,
    val surfaceMuted: Color,
    val surfaceFocused: Color,
    val border: Color,
    val borderStrong: Color,
    val focus: Color,
    val accent: Color,
    val accentAlt: Color,
    val accentMuted: Color,
    val accentMutedAlt: Color,
    val accentSelected: Color,
    val accentSelectedAlt: Color,
    // Typography roles
    @get:JvmName("getTextPrimary")
    val textPrimary: Color,
    @get:JvmName("getTextSecondary")
    val textSecondary: Color,
    val textTertiary: Color,
    val navText: Color,
    val textOnAccent: Color,
    // System states
    val warning: Color,
    val success: Color,
    val error: Color,
    val overlay: Color,
    val overlaySoft: Color,
    val overlayStrong: Color,
    val info: Color = Color(0xFF8DBAF2),
    val accentLine: Color = accentSelected,
    /** Stops for the background gradient (defaults to [background], [backgroundAlt]). */
    val backgroundGradientColors: List<Color> = listOf(background, backgroundAlt),
    /** Gradient direction for the screen backdrop. */
    val backgroundGradientStyle: BackgroundGradientStyle = BackgroundGradientStyle.VERTICAL,
) {
    // Roles the screens read, each taken from this palette's own colours.
    val outline: Color get() = border
    /**
     * Each role from here on is a getter with no backing field, so it always matches the base
     * colour it reads. Several roles share one base; for example textMuted, hint and textDisabled
     * all return textTertiary.
     */
    val onAccent: Color get() = textOnAccent
    val textMuted: Color get() = textTertiary
    /**
     * The JvmName annotations fix the getter names that Java callers see. For each property here
     * they equal the names Kotlin would generate anyway.
     */
    @get:JvmName("getMutedText")
    val mutedText: Color get() = textTertiary
    val hint: Color get() = textTertiary
    val textHint: Color get() = textTertiary
    val textDisabled: Color get() = textTertiary
    val surfaceVariant: Color get() = surfaceAlt
    val surfaceDisabled: Color get() = surfaceMuted
    val primary: Color get() = accent
    val primaryText: Color get() = textPrimary
    val secondaryText: Color get() = textSecondary
    val text: Color get() = textPrimary
    val textColor: Color get() = textPrimary
    val title: Color get() = textPrimary
    val ink: Color get() = textPrimary
    val muted: Color get() = textSecondary
    val onSurface: Color get() = textPrimary
    val textFocused: Color get() = textPrimary
    val highlightText: Color get() = textPrimary
    val focusBorder: Color get() = focus
    val borderFocused: Color get() = focus
    val focusRing: Color get() = focus
    val focusedBorder: Color get() = focus
    val focusedSelectedBorder: Color get() = focus
    val focusedItemBorder: Color get() = focus
    val selectedBackground: Color get() = accentSelected
    val selectedFill: Color get() = accentSelected
    val highlight: Color get() = accentSelected
    /**
     * selectedBorder reads accentLine, not accentSelected. The two differ in every palette shown,
     * because each one sets its own accentLine.
     */
    val selectedBorder: Color get() = accentLine
    /**
     * Focused backgrounds come from surfaceFocused and focused borders come from focus, so
     * changing either base moves every matching role together.
     */
    val focusFill: Color get() = surfaceFocused
    val focusedBackground: Color get() = surfaceFocused
    val itemBackground: Color get() = surface
    val itemBorder: Color get() = border
    val scrollBorder: Color get() = border
    val divider: Color get() = border
    val selectionIndicator: Color get() = accent
    val indicatorColor: Color get() = accent
    val accentColor: Color get() = accent
    val cursor: Color get() = accent
    val dot: Color get() = accent
    val progress: Color get() = accent
    val sideBackground: Color get() = panelBackground
    val control: Color get() = surfaceAlt
    @get:JvmName("getButtonContainer")
    val buttonContainer: Color get() = surfaceAlt
    @get:JvmName("getButtonContent")
    val buttonContent: Color get() = textPrimary
    @get:JvmName("getButtonText")
    val buttonText: Color get() = textPrimary
    val buttonBackground: Color get() = surfaceAlt
    val buttonSurface: Color get() = surfaceAlt
    val primaryButton: Color get() = accent
    val onPrimaryButton: Color get() = textOnAccent
    val secondaryButton: Color get() = surfaceAlt
    val accentButton: Color get() = accent
    val buttonBackgroundFocused: Color get() = surfaceFocused
    val buttonBorder: Color get() = border
    val buttonBorderFocused: Color get() = focus
    val textOnFocus: Color get() = textPrimary
    val subtleButtonBackground: Color get() = surface
    val subtleButtonBackgroundFocused: Color get() = surfaceFocused
    val subtleButtonBorder: Color get() = border
    val subtleButtonBorderFocused: Color get() = focus

    companion object {
        /** The colours of the theme in force. */
        val current: AppColors
            /**
             * Returns the palette supplied by the nearest provider of ThemeLocals.LocalColors.
             * Because this is a composition-local read, the calling composable is recomposed when
             * a different palette is provided.
             */
            @Composable get() = ThemeLocals.LocalColors.current
    }
}

/**
 * Leaves backgroundGradientColors at its default, so the diagonal backdrop runs from background to
 * backgroundAlt. panelBackground has alpha 0xE5, which is 229 of 255, so panels are slightly
 * see-through.
 */
val NoiseCoreColors =
    AppColors(
        background = Color(0xFF090F23),
        backgroundAlt = Color(0xFF1A2240),
        panelBackground = Color(0xE50E1427),
        panelBorder = Color(0xFF242D50),
        surface = Color(0xFF303958),
        surfaceAlt = Color(0xFF3A456A),
        surfaceMuted = Color(0xFF444E7A),
        surfaceFocused = Color(0xFF4C5580),
        border = Color(0xFF4F5778),
        borderStrong = Color(0xFF66D4FF),
        focus = Color(0xFF1EE4A4),
        accent = Color(0xFF7A5CFF),
        accentAlt = Color(0xFF5CC4FF),
        accentMuted = Color(0xFF607CA7),
        accentMutedAlt = Color(0xFF6B8FB8),
        accentSelected = Color(0xFF638AC1),
        accentSelectedAlt = Color(0xFF58BAD6),
        textPrimary = Color(0xFFE6ECF5),
        textSecondary = Color(0xFF9BA6C5),
        textTertiary = Color(0xFF7F8AA8),
        navText = Color(0xFF22C1E5),
        textOnAccent = Color(0xFF0B1020),
        warning = Color(0xFFFFC857),
        success = Color(0xFF38D39F),
        error = Color(0xFFFF4D6D),
        overlay = Color(0xFF090D1A),
        overlaySoft = Color(0xFF0C1022),
        overlayStrong = Color(0xFF04070F),
        info = Color(0xFF5CC4FF),
        accentLine = Color(0xFF22C1E5),
        backgroundGradientStyle = BackgroundGradientStyle.DIAGONAL,
    )

/**
 * Replaces the gradient with three explicit stops, so this palette's background and backgroundAlt
 * do not feed the backdrop. info and accentLine repeat the accent value.
 */
val MonoAmberColors =
    AppColors(
        background = Color(0xFF090A0B),
        backgroundAlt = Color(0xFF120A02),
        panelBackground = Color(0xE7090A0B),
        panelBorder = Color(0xFF2A1903),
        surface = Color(0xFF140E04),
        surfaceAlt = Color(0xFF1B1304),
        surfaceMuted = Color(0xFF20170A),
        surfaceFocused = Color(0xFF261D10),
        border = Color(0xFF2E2009),
        borderStrong = Color(0xFFB46C4E),
        focus = Color(0xFF4FA30E),
        accent = Color(0xFFE0A11A),
        accentAlt = Color(0xFF8A4210),
        accentMuted = Color(0xFF7A4A0A),
        accentMutedAlt = Color(0xFF8F5A16),
        accentSelected = Color(0xFF94560C),
        accentSelectedAlt = Color(0xFFBE7218),
        textPrimary = Color(0xFFEFD59B),
        textSecondary = Color(0xFFB9945F),
        textTertiary = Color(0xFFA07C4E),
        navText = Color(0xFFE8B040),
        textOnAccent = Color(0xFF120A02),
        warning = Color(0xFFFFC857),
        success = Color(0xFFA8D8A8),
        error = Color(0xFFE06050),
        overlay = Color(0xFF0A0805),
        overlaySoft = Color(0xFF0E0A06),
        overlayStrong = Color(0xFF050402),
        info = Color(0xFFE0A11A),
        accentLine = Color(0xFFE0A11A),
        backgroundGradientColors =
            listOf(
                Color(0xFF8A4A00),
                Color(0xFF5F4300),
                Color(0xFF080804),
            ),
        backgroundGradientStyle = BackgroundGradientStyle.ROTATE_LEFT_90,
    )

/**
 * Monochrome palette for the retro theme.
 */
val NoiseCoreVhsRetroColors =
    AppColors(
        background = Color(0xFF17191A),
        backgroundAlt = Color(0xFF131516),
        panelBackground = Color(0xF014171C),
        panelBorder = Color(0xFF2A3035),
        surface = Color(0xFF1C2024),
        surfaceAlt = Color(0xFF262C33),
        surfaceMuted = Color(0xFF2E353D),
        surfaceFocused = Color(0xFF384246),
        border = Color(0xFF3A434A),
        borderStrong = Color(0xFF5C6470),
        focus = Color(0xFFE8ECEF),
        accent = Color(0xFF9EA6B2),
        accentAlt = Color(0xFF6A727C),
        accentMuted = Color(0xFF4E5560),
        accentMutedAlt = Color(0xFF5E6672),
        accentSelected = Color(0xFF6E7785),
        accentSelectedAlt = Color(0xFF7E8896),
        textPrimary = Color(0xFFF2F5F8),
        textSecondary = Color(0xFFC3CBD4),
        textTertiary = Color(0xFF878E98),
        navText = Color(0xFFE1E6EC),
        textOnAccent = Color(0xFF14181C),
        warning = Color(0xFFD6DCE4),
        success = Color(0xFFA0B0A2),
        error = Color(0xFFC0747C),
        overlay = Color(0xFF090B0D),
        overlaySoft = Color(0xFF0D1114),
        overlayStrong = Color(0xFF030506),
        info = Color(0xFF8EA2B6),
        accentLine = Color(0xFF888F99),
    )

/** Direction of the screen backdrop gradient. */
enum class BackgroundGradientStyle { VERTICAL, DIAGONAL, ROTATE_LEFT_90 }

/** The blue layers of [NoiseCoreColors] with the gold accent of [MonoAmberColors] (the category picker's rows). */
val ThemeBlueGold =
    NoiseCoreColors.copy(
        accent = MonoAmberColors.accent,
        accentLine = MonoAmberColors.accent,
        navText = MonoAmberColors.navText,
        border = MonoAmberColors.accent,
    )
