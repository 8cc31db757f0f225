/*
 * Drives the settings screens with D-pad keys and checks what SettingsRepository stores. Each test
 * builds a SettingsViewModel on one repository and composes SettingsPane, or
 * SettingsSectionScreen, under the app theme. It focuses a shared FocusRequester first, then
 * counts DOWN presses from the Theme row to reach a row. Because these counts are fixed offsets,
 * adding or reordering a row shifts them. stored polls the repository until a predicate holds, and
 * openedDialog waits for the row's dialog, whose keys are dispatched to it directly.
 */
package app.ui2

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.settings.ClockFormatOption
import dev.zenrara.kstream.settings.LiveBufferMode
import dev.zenrara.kstream.settings.SubtitleCacheAutoClearOption
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.settings.SettingsViewModel
import dev.zenrara.kstream.ui.theme.AppFonts
import dev.zenrara.kstream.ui.theme.ThemeLocals
import dev.zenrara.kstream.ui.theme.AppTheme
import dev.zenrara.kstream.ui.theme.MonoAmberColors
import dev.zenrara.kstream.settings.AppThemeOption
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.view.ViewGroup
import org.junit.Assert.assertTrue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.api.AuthApi
import app.api.ContentRepository2
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.SubtitleRepository
import java.io.File
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.SettingsScreenTest"], sdk = [35], application = Application::class, qualifiers = "w1280dp-h2000dp")
class SettingsScreenTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val repository = SettingsRepository(activity)
    /**
     * Passed to each composed screen; requesting it puts focus on the Theme row, from which the
     * DOWN counts are measured.
     */
    private val focus = FocusRequester()

    /**
     * Each repetition sends DOWN and UP and then runs the looper's due tasks.
     */
    private fun press(code: Int, times: Int = 1) = repeat(times) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The store runs an edit's transform on the main thread, so the read never blocks it for long.
    private fun stored(until: (SettingsState) -> Boolean): SettingsState? {
        // Up to 100 passes, each reading the first settings value with a 100 ms timeout, so the
        // worst case is about 10 s.
        var state: SettingsState? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            state = runBlocking { withTimeoutOrNull(100) { repository.settings.first() } }
            // Returns as soon as the predicate holds; otherwise the last read is returned,
            // possibly null or not matching, and the caller's assertion fails on it.
            if (state?.let(until) == true) return state
        }
        return state
    }

    @Test
    fun aRowFlipsItsToggleAndTheValueIsStored() {
        val model = SettingsViewModel(repository, activity)
        activity.setContent {
            ThemeLocals.KStreamTheme(model.settings.value.appTheme, AppFonts.PLEX_SANS.fontFamily) {
                SettingsPane(model, "1.0", focus, null, "", false, {}, {}, {})
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Two flips before the store has answered: 24-hour, then back to AM/PM.
        repeat(2) { model.toggleClockFormat() }
        // Only waits for the 24-hour value; its result is not checked.
        stored { it.clockFormat == ClockFormatOption.HOUR_24 }
        assertEquals(ClockFormatOption.AM_PM, stored { it.clockFormat == ClockFormatOption.AM_PM }?.clockFormat)
        focus.requestFocus()
        press(KeyEvent.KEYCODE_DPAD_DOWN, 4) // Theme, Font, Font size, UI scale, Clock format
        // OK on the clock row flips it once, from AM/PM to 24-hour.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(ClockFormatOption.HOUR_24, stored { it.clockFormat == ClockFormatOption.HOUR_24 }?.clockFormat)
    }

    @Test
    fun aValueRowOpensItsDialogAndTheChoiceIsStoredAndShown() {
        val model = SettingsViewModel(repository, activity)
        activity.setContent {
            ThemeLocals.KStreamTheme(model.settings.value.appTheme, AppFonts.PLEX_SANS.fontFamily) {
                SettingsPane(model, "1.0", focus, null, "", false, {}, {}, {})
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        focus.requestFocus()
        // Eight rows below Theme is the next-episode prompt row.
        press(KeyEvent.KEYCODE_DPAD_DOWN, 8) // ... Live buffer, VOD buffer, VOD buffer length, Next episode prompt
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val dialog = openedDialog()
        for (e in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) dialog.dispatchKeyEvent(KeyEvent(e, KeyEvent.KEYCODE_DPAD_CENTER)) // +1
        // 46 after a single +1 means the row started at 45.
        assertEquals(46, stored { it.nextEpisodeThresholdSeconds == 46 }?.nextEpisodeThresholdSeconds)
        // Back closes the dialog, and 200 ms of looper time lets the row recompose.
        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        // Takes the content view's first child's first child as the compose root, which throws if
        // that nesting differs.
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).let { (it as ViewGroup).getChildAt(0) as RootForTest }
        // false reads the unmerged tree, so the row's value text is its own node.
        val texts = root.semanticsOwner.getAllSemanticsNodes(false).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        // The row must now show the stored value as "46s".
        assertTrue(texts.any { it.text == "46s" })
    }

    // The row's dialog, waited for while the main looper's time and real time pass (a loaded machine is slow).
    private fun openedDialog(): android.app.Dialog {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30))
            ShadowDialog.getLatestDialog()?.let { return it }
            Thread.sleep(20)
        }
        return ShadowDialog.getLatestDialog()
    }

    // Opens the dialog of the settings row [row] rows below Theme and presses [keys] in it.
    private var background = Color.Unspecified

    /**
     * Unlike the other tests, the theme here follows the stored settings through collectAsState.
     * Each key goes to the dialog as DOWN and UP, followed by 100 ms of looper time, and the model
     * is returned to the caller.
     */
    private fun chooseInDialog(row: Int, vararg keys: Int): SettingsViewModel {
        val model = SettingsViewModel(repository, activity)
        activity.setContent {
            ThemeLocals.KStreamTheme(model.settings.collectAsState().value.appTheme, AppFonts.PLEX_SANS.fontFamily) {
                // Written on every composition, so after a theme change it holds the new theme's
                // background.
                background = AppTheme.colors.background
                SettingsPane(model, "1.0", focus, null, "", false, {}, {}, {})
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        focus.requestFocus()
        press(KeyEvent.KEYCODE_DPAD_DOWN, row)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val dialog = openedDialog()
        for (key in keys) {
            for (e in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) dialog.dispatchKeyEvent(KeyEvent(e, key))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        return model
    }

    @Test
    fun theThemeRowOpensItsDialogAndTheChosenThemeColoursTheScreenAtOnce() {
        chooseInDialog(0, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // Noise Core -> Mono Amber
        assertEquals(AppThemeOption.MONO_AMBER, stored { it.appTheme == AppThemeOption.MONO_AMBER }?.appTheme)
        // The extra 100 ms lets the new theme recompose before its background is compared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(MonoAmberColors.background, background)
    }

    @Test
    fun theLiveBufferRowOpensItsDialogAndStoresTheMode() {
        chooseInDialog(5, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // Normal -> High
        assertEquals(LiveBufferMode.HIGH, stored { it.liveBufferMode == LiveBufferMode.HIGH }?.liveBufferMode)
    }

    @Test
    fun theSubtitleCacheRowOpensItsDialogAndStoresTheInterval() {
        // Thirteen rows below Theme is the subtitle cache row; UP moves to the shorter interval.
        chooseInDialog(13, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER) // Every 30 days -> Every 7 days
        // The stored value is the option's interval in milliseconds, compared exactly.
        val week = SubtitleCacheAutoClearOption.SEVEN_DAYS.intervalMs
        assertEquals(week, stored { it.subtitleCacheAutoClearIntervalMs == week }?.subtitleCacheAutoClearIntervalMs)
    }

    @Test
    fun theFontRowOpensItsDialogAndStoresTheFont() {
        chooseInDialog(1, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // Plex Sans -> Plex Mono
        assertEquals(AppFonts.PLEX_MONO, stored { it.appFont == AppFonts.PLEX_MONO }?.appFont)
    }

    @Test
    fun theSubtitleAppearanceRowOpensItsDialogAndCloseStoresTheSteps() {
        // Fourteen keys in all: 1 + 2 + 2 + 8 + 1.
        val keys = listOf(KeyEvent.KEYCODE_DPAD_CENTER) + // Custom style on
            List(2) { KeyEvent.KEYCODE_DPAD_DOWN } + listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER) + // Text size +
            List(8) { KeyEvent.KEYCODE_DPAD_DOWN } + listOf(KeyEvent.KEYCODE_DPAD_CENTER) // Close
        chooseInDialog(14, *keys.toIntArray())
        // One "+" step is expected to give 19 sp, stored only once Close is pressed.
        val saved = stored { it.subtitleAppearance.textSizeSp == 19f }?.subtitleAppearance
        assertTrue(saved!!.customStyleEnabled && saved.textSizeSp == 19f)
    }

    @Test
    fun clearCachesEmptiesTheSubtitleCache() {
        val model = SettingsViewModel(repository, activity)
        val client = OkHttpClient()
        val content = ContentRepository(AuthApi(client), ContentCache(activity))
        // Creates subtitles/film.srt in the cache directory, making the folder first, so clearing
        // has a file to remove.
        val cached = File(activity.cacheDir, "subtitles/film.srt").apply { parentFile!!.mkdirs(); writeText("1\n00:00:01,000 --> 00:00:02,000\nHi\n") }
        activity.setContent {
            ThemeLocals.KStreamTheme(model.settings.value.appTheme, AppFonts.PLEX_SANS.fontFamily) {
                // Composes the full section screen with working dependencies, since Clear caches
                // is wired through it.
                SettingsSectionScreen(
                    model, AuthViewModel(AuthRepository(activity), AuthApi(client)), content,
                    SubtitleRepository(activity, ContentRepository2(client)), PlayerController(activity, client), null,
                    remember { mutableStateOf(0) }, "1.0", focus,
                )
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        focus.requestFocus()
        // Eighteen rows below Theme is Clear caches.
        press(KeyEvent.KEYCODE_DPAD_DOWN, 18) // ... Refresh on startup, Check updates on startup, Clear caches
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Up to 300 passes; a pass idles only while the file still exists or no toast has
        // appeared, and does nothing once both have happened.
        repeat(300) { if (cached.exists() || ShadowToast.getTextOfLatestToast() == null) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10) } }
        // The file must be gone and the latest toast must begin with "Cache cleared (".
        assertTrue(!cached.exists() && ShadowToast.getTextOfLatestToast().startsWith("Cache cleared ("))
    }
}
