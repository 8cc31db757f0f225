package app.ui2

import android.app.Application
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.media3.common.Player
import app.api.AuthApi
import app.api.ContentRepository2
import app.player.ControllerView
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.SettingsState
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
@Config(instrumentedPackages = ["sandbox.PlayerScreenTest"], application = Application::class)
class PlayerScreenTest {
    private val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
    private val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity))
    private val controller = PlayerController(activity, OkHttpClient())
    private val queue = mutableStateOf<PlaybackQueue?>(null)
    private val title = mutableStateOf<String?>(null)
    private val current = mutableStateOf<ContentItem?>(null)
    private val items = mutableStateOf<List<ContentItem>?>(null)
    private val states = List(5) { mutableStateOf<Any?>(null) }

    @After fun stop() { controller.player.release(); server.stop(0) }

    private fun start(item: ContentItem, list: List<ContentItem>) {
        startPlayback(controller, queue, title, current, items, mutableStateOf(SettingsState()), states[0], states[1], states[2], states[3], states[4], item, list, auth, null, null)
        activity.setContent {
            @Suppress("UNCHECKED_CAST")
            PlayerPane(controller, repo, SubtitleRepository(activity, ContentRepository2(OkHttpClient())), auth, mutableStateOf(SettingsState()), queue, title, current, items,
                states[0] as androidx.compose.runtime.MutableState<Long?>, mutableStateOf(null), mutableStateOf(emptyMap()), mutableStateOf(emptyMap()), mutableStateOf(false)) { _, _ -> }
        }
    }

    private fun idleUntil(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5) }
    }

    private fun texts(view: View = activity.window.decorView): List<String> = when (view) {
        is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode) + (view as ViewGroup).let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { nodeTexts(it) }

    @Test
    fun liveGuideListsChannelsWithNowNextAndChannelUpSwitches() {
        val channels = runBlocking { repo.loadCategoryPage(ContentType.LIVE, "1", 0, 24, auth).items }
        start(channels[0], channels)
        idleUntil(20_000) { controller.player.playbackState == Player.STATE_READY }
        val view = find(activity.window.decorView)!!
        view.hideController()
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        idleUntil(2_000) { current.value == channels[1] }
        assertEquals(channels[1], current.value)
        view.hideController()
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GUIDE))
        idleUntil(10_000) { texts().any { it.startsWith("Now: ") } }
        val shown = texts()
        assertTrue(shown.toString(), "LIVE GUIDE" in shown && channels.all { "▶ ${it.title}" in shown || it.title in shown })
        assertTrue(shown.toString(), shown.any { it.startsWith("Now: ") && "Next: " in it })
    }

    private fun find(view: View): ControllerView? = view as? ControllerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
}
