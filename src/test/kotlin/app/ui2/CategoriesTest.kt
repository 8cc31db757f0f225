/*
 * Shows CategorySectionScreen against the stub Xtream server, with callbacks that append labelled
 * lines to events. OK presses are sent as raw key events to the window. A long press sends an
 * extra repeated key-down, and a short press does not. The test switches to the Movies tab, then
 * long-presses and short-presses the first category, and does the same on its first movie. The
 * full event list must then match exactly. Last, the Back tab must bring the categories back.
 */
package app.ui2

import android.app.Application
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.requestFocus
import app.api.AuthApi
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentRepository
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
@Config(instrumentedPackages = ["sandbox.CategoriesTest"], sdk = [35], application = Application::class, qualifiers = "w960dp-h540dp")
class CategoriesTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aTypeTabShowsItsCategoriesOkOpensAndALongOkMarksAFavourite() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
        val events = mutableListOf<String>()
        activity.setContent {
            // Each callback appends one labelled line, and the whole list is compared, so any
            // extra or missing call fails the test.
            CategorySectionScreen(ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity)), auth, remember { FocusRequester() }, remember { FocusRequester() },
                { false }, { events += "open ${it.title}" }, { item, _ -> events += "play ${item.title}" }, { events += "favourite ${it.title}" },
                { events += "favourite ${it.name}" })
        }
        fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        fun ok(long: Boolean) {
            val now = SystemClock.uptimeMillis()
            // Both presses span 700 ms, from key-down to key-up at now + 700. The only difference
            // is the key-down at now + 600 with repeat count 1, which only the long press sends.
            val repeat = if (long) listOf(KeyEvent(now, now + 600, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1)) else emptyList()
            (listOf(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0)) + repeat + KeyEvent(now, now + 700, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0))
                .forEach { activity.window.decorView.dispatchKeyEvent(it) }
            rule.waitForIdle()
        }
        waitFor("News")
        rule.onNodeWithTag("tab-Movies").performClick()
        waitFor("Comedy")
        // The first category card takes focus so that the OK keys act on it.
        rule.onAllNodesWithTag("category-card")[0].requestFocus()
        ok(long = true)
        ok(long = false)
        // The short OK on the category logs no event, but it leads to the category's movies being
        // shown.
        waitFor("Red Mountain Run")
        rule.onAllNodesWithTag("content-card")[0].requestFocus()
        ok(long = true)
        ok(long = false)
        // Exactly three events are expected, in this order, with no play event.
        assertEquals(listOf("favourite Action", "favourite The Silent Harbor", "open The Silent Harbor"), events)
        // Back: the categories again.
        rule.onNodeWithTag("tab-Back").performClick()
        waitFor("Comedy")
        server.stop(0)
    }
}
