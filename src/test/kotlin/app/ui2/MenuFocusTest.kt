/*
 * Checks that pressing the D-pad centre key on the Movies menu row opens that section and moves
 * the focus into it. Browse is composed already signed in against a local Xtream server. The test
 * holds the section state itself, so it can read the chosen section afterwards. The key presses go
 * through the window's decor view, so they follow the view system's normal dispatch to the focused
 * Compose node.
 */
package app.ui2

import android.app.Application
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.requestFocus
import app.api.AuthApi
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.settings.SettingsState
import java.nio.file.Path
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.MenuFocusTest"], sdk = [35], application = Application::class, qualifiers = "w960dp-h540dp")
class MenuFocusTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun okOnAMenuRowOpensTheSectionAndHandsItTheFocus() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
        // Typed as `MutableState<Any?>` and starting at ALL, so the assertion can tell that the
        // key press changed it to MOVIES.
        val section: MutableState<Any?> = mutableStateOf(MenuSection2.ALL)
        activity.setContent {
            Browse(auth, mutableStateOf(SettingsState()), ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity)), activity,
                AuthViewModel(AuthRepository(activity), AuthApi(OkHttpClient())), mutableStateOf(AuthUiState(isSignedIn = true, activeConfig = auth)),
                section, List(11) { FocusRequester() })
        }
        // A title from the server's data appearing shows that the signed-in browse content has
        // loaded before the menu is used.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("KS News 24").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Movies").requestFocus()
        // One timestamp serves as both the down time and the event time of the down and up events,
        // so the pair reads as a single press.
        val now = SystemClock.uptimeMillis()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.window.decorView.dispatchKeyEvent(KeyEvent(now, now, it, KeyEvent.KEYCODE_DPAD_CENTER, 0)) }
        // The wait ends once some focused node carries a test tag; the Movies row itself is found
        // by its text.
        rule.waitUntil(10_000) { rule.onAllNodes(isFocused()).fetchSemanticsNodes().any { it.config.getOrNull(SemanticsProperties.TestTag) != null } }
        assertEquals(MenuSection2.MOVIES, section.value)
        server.stop(0)
    }
}
