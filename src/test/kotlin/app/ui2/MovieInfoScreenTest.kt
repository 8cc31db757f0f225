/*
 * Renders MovieInfoScreen for movie stream 202 from a local Xtream server and checks that the
 * details loaded from the server appear as texts. It then checks that OK plays the movie from the
 * start. There is no compose rule: the test drives the main looper through `idle` and reads texts
 * by walking every Compose root under the activity window. The server and activity are fields, so
 * each test instance gets its own, and the server is stopped after each test.
 */
package app.ui2

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.MovieInfoScreenTest"], sdk = [35], application = Application::class, qualifiers = "w1280dp-h2000dp")
class MovieInfoScreenTest {
    private val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After fun stop() = server.stop(0)

    /**
     * Runs at most 100 rounds of 20 ms of shadow time plus a 10 ms real sleep, and stops early
     * once `until` holds; with the default it always runs all 100 rounds, and it returns silently
     * on timeout.
     */
    private fun idle(until: () -> Boolean = { false }) = repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (until()) return
        Thread.sleep(10)
    }

    private fun texts(): List<String> {
        // A depth-first walk that collects each view that is itself a Compose root and does not
        // look further inside it.
        fun roots(v: android.view.View): List<RootForTest> = (v as? RootForTest)?.let { listOf(it) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        // The merged semantics tree is read, so the texts of a merged node are reported together
        // in that node's Text list, which is then flattened into plain strings.
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    @Test
    fun showsTheStandInsMovieDetailsAndPlays() {
        val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity))
        val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
        val movie = ContentItem("movie-202", "Red Mountain Run", "", section = MenuSection2.MOVIES, contentType = ContentType.MOVIES, streamId = "202")
        val played = mutableListOf<Pair<String, Long?>>()
        // The play callback records the stream id and the position it is given, so the assertion
        // can check both.
        activity.setContent { MovieInfoScreen(movie, repo, null, auth, { item, ms -> played += item.streamId to ms }, {}) }
        // The wait goes on until a name that only the server's data supplies is shown.
        idle { "Owen Marsh" in texts() }
        assertTrue(texts().toString(), texts().containsAll(listOf("Red Mountain Run", "Owen Marsh", "2019-11-02", "Action, Adventure", "Lee Park, Sara Vance",
            "Two climbers race a storm down the mountain.", "★★★☆☆", "6.8", "Play")))
        // The DPAD_CENTER down and up events go to the activity, so they reach whichever Compose
        // node has the focus.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        idle { played.isNotEmpty() }
        // A null position means the movie is played from the start, not resumed.
        assertEquals(listOf("202" to null), played)
    }
}
