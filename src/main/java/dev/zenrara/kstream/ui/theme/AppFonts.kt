/*
 * Lists the selectable fonts, each with a label for the picker and a FontFamily built from one
 * bundled font resource; family returns that same FontFamily.
 */
package dev.zenrara.kstream.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import dev.zenrara.kstream.R

/** The app's font choices; stored by constant name. */
enum class AppFonts(val label: String, val fontFamily: FontFamily) {
    PLEX_SANS("IBM Plex Sans", FontFamily(Font(R.font.ibm_plex_sans))),
    PLEX_MONO("IBM Plex Mono", FontFamily(Font(R.font.ibm_plex_mono))),
    ;

    val family: FontFamily get() = fontFamily
}
