package app.theme

import androidx.compose.ui.text.font.FontFamily

/** The app's font choices; stored by constant name. */
enum class AppFonts(val label: String, val fontFamily: FontFamily) {
    PLEX_SANS("IBM Plex Sans", FontFamily.SansSerif),
    PLEX_MONO("IBM Plex Mono", FontFamily.Monospace),
}
