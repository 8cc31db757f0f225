/*
 * A base class for player tests. Its fields build the server, auth, activity, content repository
 * and PlayerController whenever a test instance is created, and the player is released and the
 * server stopped after each test. `start` first calls startPlayback to fill the queue, title,
 * current-item and list states. It then composes PlayerPane over those same state objects, so the
 * pane sees what startPlayback set. The helpers poll the main looper until a condition holds,
 * collect texts from both Android views and Compose semantics, click a Compose node by its text,
 * and find the ControllerView.
 */
package app.ui2

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.api.AuthApi
import app.api.ContentRepository2
import app.player.ControllerView
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.SettingsState
import java.nio.file.Path
import java.time.Duration
import okhttp3.OkHttpClient
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.xtream.XtreamServer

/** The player as the root shows it (startPlayback + PlayerPane) against the Xtream stand-in; each test class has its own sandbox. */
abstract class PlayerHarness {
    protected val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
    /**
     * The port is read back from the server that was started just above, so field order matters
     * here.
     */
    protected val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
    protected val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    protected val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity))
    protected val controller = PlayerController(activity, OkHttpClient())
    protected val settings = mutableStateOf(SettingsState())
    protected val queue = mutableStateOf<PlaybackQueue?>(null)
    protected val title = mutableStateOf<String?>(null)
    protected val current = mutableStateOf<ContentItem?>(null)
    protected val items = mutableStateOf<List<ContentItem>?>(null)
    /**
     * Five untyped states are passed to startPlayback; only the first is also passed to
     * PlayerPane, where it is cast to `MutableState<Long?>`.
     */
    private val states = List(5) { mutableStateOf<Any?>(null) }

    /**
     * The player is released before the server stops.
     */
    @After fun stop() { controller.player.release(); server.stop(0) }

    protected fun start(item: ContentItem, list: List<ContentItem>, selected: ContentItem? = null) {
        // startPlayback runs before setContent, so the first composition of PlayerPane already
        // sees a queue and a current item.
        startPlayback(controller, queue, title, current, items, settings, states[0], states[1], states[2], states[3], states[4], item, list, auth, selected, null)
        activity.setContent {
            @Suppress("UNCHECKED_CAST")
            PlayerPane(controller, repo, SubtitleRepository(activity, ContentRepository2(OkHttpClient())), auth, settings, queue, title, current, items,
                states[0] as MutableState<Long?>, mutableStateOf(null), mutableStateOf(emptyMap()), mutableStateOf(emptyMap()), mutableStateOf(false)) { _, _ -> }
        }
    }

    /**
     * Advances only the main looper by 50 ms of shadow time per pass and sleeps 5 ms for the
     * player threads; it stops at `ms` milliseconds of real time without failing.
     */
    protected fun idleUntil(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5) }
    }

    /**
     * A Compose host contributes the texts of its unmerged semantics nodes and then those of its
     * child views, so views embedded in Compose are covered too; a TextView gives its own text,
     * and other groups are searched depth first.
     */
    protected fun texts(view: View = activity.window.decorView): List<String> = when (view) {
        is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode) + (view as ViewGroup).let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The node's own texts come before those of its children, in pre-order.
     */
    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { nodeTexts(it) }

    /** Clicks the Compose node showing [text] through its nearest clickable node. */
    protected fun click(text: String) {
        // The first Compose root in a level-by-level walk is searched on the merged tree; `first`
        // throws if no node shows the text or no parent is clickable.
        val root = generateSequence(listOf(activity.window.decorView.rootView)) { v -> v.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<androidx.compose.ui.node.RootForTest>().first()
        root.semanticsOwner.getAllSemanticsNodes(true).first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
            .let { n -> generateSequence(n) { it.parent }.first { it.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick) } }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * A depth-first search that checks the view itself before its children and returns the first
     * ControllerView it finds, or null.
     */
    protected fun find(view: View = activity.window.decorView): ControllerView? = view as? ControllerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
}
