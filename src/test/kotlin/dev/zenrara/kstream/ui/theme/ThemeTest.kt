/*
 * Composes KStreamTheme once per AppThemeOption, each in a new activity, and records the colours
 * and font that AppTheme exposes inside its content. Every option must yield a different
 * background, and all of them must pass the given font through unchanged. Both bundled IBM Plex
 * font resources must also load.
 */
package dev.zenrara.kstream.ui.theme

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.text.font.FontFamily
import androidx.core.content.res.ResourcesCompat
import dev.zenrara.kstream.R
import dev.zenrara.kstream.settings.AppThemeOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ThemeTest {
    @Test
    fun eachThemeGivesItsOwnColoursAndTheChosenFont() {
        val seen = mutableMapOf<AppThemeOption, Pair<AppColors, FontFamily>>()
        for (option in AppThemeOption.entries) {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                ThemeLocals.KStreamTheme(option, AppFonts.PLEX_MONO.fontFamily) {
                    seen[option] = AppTheme.colors to AppTheme.fontFamily
                }
            }
        }
        // N options giving N distinct backgrounds means no two themes share one.
        assertEquals(AppThemeOption.entries.size, seen.values.map { it.first.background }.distinct().size)
        assertEquals(setOf(AppFonts.PLEX_MONO.fontFamily), seen.values.map { it.second }.toSet())
        for (font in listOf(R.font.ibm_plex_sans, R.font.ibm_plex_mono)) {
            // The activity is only built, not set up, because getFont needs just a Context.
            assertNotNull(ResourcesCompat.getFont(Robolectric.buildActivity(ComponentActivity::class.java).get(), font))
        }
    }
}
