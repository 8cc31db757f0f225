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

    /** Starts the app, signs in through the screen's own (Hilt-built) view model and returns the texts on screen. */
    private fun signIn(password: String): Pair<AuthViewModel, List<String>> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue((activity.application as KStreamApplication).okHttpClient === activity.okHttpClient)
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        auth.signIn("Home", "http://127.0.0.1:${server.address.port}/", "demo", password, false)
        val deadline = System.currentTimeMillis() + 10_000
        while (auth.uiState.value.isLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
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

    @Test
    fun appStartsAndSignsInAgainstTheStandIn() {
        val (auth, screen) = signIn("demo123")
        assertEquals("Home", auth.uiState.value.activeConfig?.listName)
        assertTrue(screen.toString(), "Log In" !in screen)
    }

    @Test
    fun wrongPasswordShowsTheSignInError() {
        val (auth, screen) = signIn("wrong")
        assertEquals(null, auth.uiState.value.activeConfig)
        assertTrue(screen.toString(), "Account status: unknown" in screen && "Log In" in screen)
    }
}
