/*
 * Composes SeriesSeasonsScreen for one series against a local Xtream server and drives it with
 * D-pad keys sent to the activity. Each play request is recorded in played as the episode's
 * streamId paired with the playlist's streamIds. A test can then check both which episode started
 * and which queue came with it. texts reads the whole compose semantics tree, and idle advances
 * the main looper with short real sleeps so network answers can land.
 */
package app.ui2

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusRequester
import app.api.AuthApi
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import java.nio.file.Path
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.SeriesSeasonsScreenTest"], sdk = [35], application = Application::class, qualifiers = "w1280dp-h2000dp")
class SeriesSeasonsScreenTest {
    private val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity))
    private val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
    /**
     * Filled by the play callback passed in show, in the order plays are requested.
     */
    private val played = mutableListOf<Pair<String, List<String>>>()
    private var error: String? = null

    @After fun stop() = server.stop(0)

    /**
     * Up to 100 passes of 20 ms looper time plus 10 ms real sleep, returning early once until
     * holds. The default never holds, so a plain idle runs all 2000 ms of looper time.
     */
    private fun idle(until: () -> Boolean = { false }) = repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (until()) return
        Thread.sleep(10)
    }

    // Every text on screen, read from the compose semantics tree.
    private fun texts(): List<String> {
        fun roots(v: android.view.View): List<RootForTest> = (v as? RootForTest)?.let { listOf(it) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /**
     * Each key is a DOWN then UP on the activity, followed by a full idle so the screen settles
     * before the next key.
     */
    private fun press(code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    /**
     * The item id is "series-" plus seriesId, and its streamId is seriesId, which the screen uses
     * to load seasons.
     */
    private fun show(seriesId: String) {
        val series = ContentItem("series-$seriesId", "Northern Lights", "", section = MenuSection2.SERIES, contentType = ContentType.SERIES, streamId = seriesId)
        activity.setContent {
            // Only the callback taking (episode, playlist, _) records anything; the other lambdas
            // do nothing.
            SeriesSeasonsScreen(series, repo, auth, emptyList(), false, 0f, FocusRequester(), "", FocusRequester(), FocusRequester(), false, {}, {}, { _, _ -> },
                { episode, playlist, _ -> played += episode.streamId to playlist.map { it.streamId } }, {}, {}, {}, {}, {})
        }
    }

    @Test
    fun seasonsAndEpisodesComeFromTheStandIn() {
        show("301")
        idle { "The Thaw" in texts() }
        assertTrue(texts().containsAll(listOf("Season 1", "Season 2")))
        // The key sequence must first play season 1's first episode, then move to season 2 and
        // play its first episode.
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_LEFT)
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue("Return" in texts())
        // Each playlist holds only its own season: 30101 comes with three episodes, 30201 with
        // two.
        assertEquals(listOf("30101" to listOf("30101", "30102", "30103"), "30201" to listOf("30201", "30202")), played)
    }

    @Test
    fun aFailedSeasonLoadShowsItsErrorText() {
        // The stand-in answers an unknown series with no seasons; a refused connection fails the load.
        server.stop(0)
        show("999")
        // Waits until a second text exists, since the error is read as the second entry.
        idle { texts().size > 1 }
        assertTrue(texts()[1], texts()[1].startsWith("Failed to connect"))
    }
}
