/*
 * Runs the subtitle path end to end without the shared harness. It starts a local Xtream server
 * and a subtitle server and points the kstream.subtitles.url system property at the latter. It
 * composes PlayerPane around a PlayerController and walks the captions dialogs: a search refused
 * without an API key, then a search and download with one, a timing shift, the choice restored on
 * replay and appearance settings reaching the SubtitleView. The same mutableStateOf values are
 * passed to both startPlayback and PlayerPane, so both read and write one queue, current item and
 * subtitle.
 */
package app.ui2

import android.app.Application
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toFile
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
import dev.zenrara.kstream.content.VodPlaybackStateRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings
import androidx.media3.ui.SubtitleView
import java.io.File
import java.nio.file.Path
import java.time.Duration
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
import stubs.subtitles.SubtitleServer
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.PlayerSubtitleDialogsTest"], application = Application::class, qualifiers = "w1280dp-h2000dp")
class PlayerSubtitleDialogsTest {
    /**
     * Port 0 takes any free port; auth reads the real port from the server's address.
     */
    private val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
    /**
     * The property is set while fields initialise, before the controller and PlayerPane that
     * follow are created.
     */
    private val subtitles = SubtitleServer.start(0, File("stubs/subtitles"), "k").also {
        System.setProperty("kstream.subtitles.url", "http://127.0.0.1:${it.address.port}")
    }
    private val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val controller = PlayerController(activity, OkHttpClient())
    private val settings = mutableStateOf(SettingsState())
    private val queue = mutableStateOf<PlaybackQueue?>(null)
    private val title = mutableStateOf<String?>(null)
    private val current = mutableStateOf<ContentItem?>(null)
    private val items = mutableStateOf<List<ContentItem>?>(null)
    private val resume = mutableStateOf<Long?>(null)
    private val subtitle = mutableStateOf<PlaybackSubtitleState?>(null)
    /**
     * Three untyped states; the first two are cast to Map<String, Int> where PlayerPane needs
     * them, and the third goes only to startPlayback.
     */
    private val states = List(3) { mutableStateOf<Any?>(null) }
    private val movie = ContentItem("movie-201", "The Silent Harbor", "", section = MenuSection2.MOVIES, contentType = ContentType.MOVIES, streamId = "201", containerExtension = "mp4")

    /**
     * Releases the player and stops both servers with no delay.
     */
    @After fun stop() { controller.player.release(); server.stop(0); subtitles.stop(0) }

    /**
     * Starts the movie as a one-item list; it is called again later to replay with whatever state
     * the close left behind.
     */
    private fun play() =
        startPlayback(controller, queue, title, current, items, settings, resume, subtitle, states[0], states[1], states[2], movie, listOf(movie), auth, null, null)

    /**
     * Each pass advances the main looper 50 ms and sleeps 5 ms of real time, until done holds or
     * the wall-clock limit passes. It never throws, so each caller asserts afterwards, and done =
     * { false } gives a fixed pause.
     */
    private fun idleUntil(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5) }
    }

    /**
     * Collects every compose root found anywhere under v, depth first.
     */
    private fun roots(v: View): List<RootForTest> = (v as? RootForTest)?.let { listOf(it) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /**
     * Reads the merged semantics tree (true), so a clickable node carries the text of its
     * children.
     */
    private fun nodes() = roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Every Text value of every node, flattened into one list.
     */
    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Waits for a matching text, then clicks the first node that has both that text and an OnClick
     * action. If none has both, it fails listing everything on screen, and a 300 ms pause follows
     * the click.
     */
    private fun click(label: (String) -> Boolean) {
        idleUntil(10_000) { texts().any(label) }
        nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { label(it.text) } && n.config.contains(SemanticsActions.OnClick) }.let { it ?: error(texts().toString()) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil(300) { false }
    }

    /**
     * Null when the current item has no subtitle configuration or more than one.
     */
    private fun shownSubtitle() = controller.player.currentMediaItem?.localConfiguration?.subtitleConfigurations?.singleOrNull()

    /**
     * Depth-first search for the first ControllerView under view.
     */
    private fun find(view: View): ControllerView? = view as? ControllerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun searchDownloadAndRestoreFromThePlayer() {
        // Playback starts before setContent, so PlayerPane composes around an already started
        // item.
        play()
        activity.setContent {
            PlayerPane(controller, ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity)), SubtitleRepository(activity, ContentRepository2(OkHttpClient())),
                auth, settings, queue, title, current, items, resume, subtitle, states[0] as MutableState<Map<String, Int>>,
                states[1] as MutableState<Map<String, Int>>, mutableStateOf(false)) { _, _ -> }
        }
        idleUntil(20_000) { controller.player.playbackState == Player.STATE_READY }
        val view = find(activity.window.decorView)!!
        view.hideController()
        // The controls are hidden first, then the CAPTIONS key opens the subtitle dialog.
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAPTIONS))
        click { it == "Download subtitles" }
        click { it == "Search" }
        // No API key yet: the service's refusal is shown.
        idleUntil(10_000) { "OpenSubtitles error 401: Missing or invalid API key" in texts() }
        assertTrue(texts().toString(), "OpenSubtitles error 401: Missing or invalid API key" in texts())

        // The 300 ms pause lets the new key reach the dialog before searching again.
        settings.value = SettingsState(openSubtitlesApiKey = "k", openSubtitlesUserAgent = "k-stream")
        idleUntil(300) { false }
        click { it == "Search" }
        // Picks the first result whose text starts with "en" or "English".
        click { it.startsWith("en") || it.startsWith("English") }
        // Waits for both the subtitle state and the media item's subtitle configuration, since the
        // checks below read both.
        idleUntil(10_000) { subtitle.value != null && shownSubtitle() != null }
        val chosen = subtitle.value!!
        assertTrue(chosen.fileName.endsWith("The.Silent.Harbor.2021.en.srt"))
        // The configuration's URI is a file URI, read straight from disk.
        assertTrue(shownSubtitle()!!.uri.toFile().readText().contains("The tide turns at midnight."))
        // The downloaded file is a text track the player reads: its first cue (1 s to 3.5 s) is given out.
        idleUntil(10_000) { controller.player.currentCues.cues.any { it.text.toString() == "The tide turns at midnight." } }
        assertTrue(controller.player.currentCues.cues.toString(), controller.player.currentCues.cues.isNotEmpty())

        // Timing: "+" four times and Close before the shift's pause ran out keeps +1.00 s.
        generateSequence(listOf<View>(activity.window.decorView)) { l -> l.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().first { it is android.widget.TextView && it.text == "Subtitle timing" }.performClick()
        // Four taps must reach an offset of 1000 ms.
        repeat(4) { click { it == "+" } }
        click { it == "Close" }
        idleUntil(5_000) { subtitle.value?.offsetMs == 1000L }
        assertEquals(1000L, subtitle.value?.offsetMs)

        // Closed (the choice is saved) and played again: the cached file is shown again, +1.00 s.
        controller.player.playWhenReady = false
        // Pauses and seeks to 300 ms, so the close below has a position to store.
        controller.player.seekTo(300)
        idleUntil(300) { false }
        find(activity.window.decorView)!!.defaultActionCallback!!.invoke()
        // Any stored entry for auth means the close has finished saving.
        idleUntil(10_000) { runBlocking { VodPlaybackStateRepository(activity).entries(auth).first() }.isNotEmpty() }
        play()
        val shownName = { shownSubtitle()?.uri?.path?.let { File(it).name }.orEmpty() }
        // The replay must show the file whose name marks the +1000 ms shift, not the plain
        // download.
        idleUntil(10_000) { shownName().endsWith("_offset_p1000.srt") }
        assertTrue(shownName(), shownName().endsWith("_offset_p1000.srt"))

        // The appearance settings reach the player's subtitle view.
        settings.value = settings.value.copy(subtitleAppearance = SubtitleAppearanceSettings(customStyleEnabled = true, bottomPaddingFraction = 0.2f))
        idleUntil(500) { false }
        // The value is read by reflection from SubtitleView's private field and compared with zero
        // tolerance.
        val padding = SubtitleView::class.java.getDeclaredField("bottomPaddingFraction").apply { isAccessible = true }
        assertEquals(0.2f, padding.getFloat(find(activity.window.decorView)!!.subtitleView), 0f)
    }
}
