package dev.zenrara.kstream

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import dev.zenrara.kstream.auth.AuthViewModel
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.xtream.XtreamServer

// Real graphics, as the start command has; the test also gets a sandbox of its own, so no main-looper
// task dropped when an earlier test ended leaves Compose's UI dispatcher waiting.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))

    @After fun stop() = server.stop(0)

    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** Signs in through the screen's own (Hilt-built) view model and returns the texts on screen once [shows] is among them. */
    private fun signIn(password: String, shows: String): Pair<AuthViewModel, List<String>> {
        assertTrue((activity.application as KStreamApplication).okHttpClient === activity.okHttpClient)
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        auth.signIn("Home", "http://127.0.0.1:${server.address.port}/", "demo", password, false)
        val deadline = System.currentTimeMillis() + 10_000
        while (shows !in texts(activity.window.decorView) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return auth to texts(activity.window.decorView)
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    // One test, so one sandbox: a second test in it would find Compose's dispatcher stalled.
    @Test
    fun appStartsShowsTheSignInErrorThenSignsInAgainstTheStandIn() {
        val (failed, error) = signIn("wrong", "Account status: unknown")
        assertEquals(null, failed.uiState.value.activeConfig)
        assertTrue(error.toString(), "Account status: unknown" in error && "Log In" in error)
        val (auth, screen) = signIn("demo123", "KS News 24")
        assertEquals("Home", auth.uiState.value.activeConfig?.listName)
        // The home screen with the stand-in's channels, beside the menu.
        assertTrue(screen.toString(), "Log In" !in screen && "KS News 24" in screen && "Movies" in screen)
    }
}
