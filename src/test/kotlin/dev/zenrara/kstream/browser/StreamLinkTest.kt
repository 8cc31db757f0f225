/*
 * Checks that a stream link arriving as a VIEW intent at the running main activity ends up on its
 * player. The test signs in through the activity's view model against a local Xtream server and
 * waits for an active config. It then delivers the link with newIntent and waits until the player
 * holds a media item whose URI matches the link. idleUntil pumps the main looper in 20 ms steps,
 * up to ten seconds.
 */
package dev.zenrara.kstream.browser

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import dev.zenrara.kstream.MainActivity
import dev.zenrara.kstream.auth.AuthViewModel
import java.nio.file.Path
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

/** The browser hands a stream link to the running app (singleTask) as a view intent; the app plays it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.StreamLinkTest"], sdk = [35])
class StreamLinkTest {
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun streamLinkFromTheBrowserPlaysInTheRunningApp() {
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            val app = Robolectric.buildActivity(MainActivity::class.java).setup()
            val auth = ViewModelProvider(app.get())[AuthViewModel::class.java]
            auth.signIn("Home", "http://127.0.0.1:${server.address.port}/", "demo", "demo123", false)
            // The link is sent only after sign-in has stored an active config.
            idleUntil { auth.uiState.value.activeConfig != null }
            val link = "http://127.0.0.1:${server.address.port}/live/demo/demo123/101.ts"
            app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            val player = app.get().playbackEngine.player
            idleUntil { player.currentMediaItem != null }
            assertEquals(link, player.currentMediaItem?.localConfiguration?.uri.toString())
        } finally {
            server.stop(0)
        }
    }
}
