/*
 * Drives one movie through the shared player harness. It loads the first page of movie category
 * "10" and starts its first item as a one-item queue. It then checks, in order, the title text,
 * the focused play/pause control, playback to the end and a DPAD_LEFT sent to the window once the
 * controls are hidden. Last, it checks that closing the player stores the resume position and
 * clears the queue.
 */
package app.ui2

import android.app.Application
import android.view.KeyEvent
import androidx.media3.common.Player
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.PlayerMovieTest"], application = Application::class)
class PlayerMovieTest : PlayerHarness() {
    @Test
    fun movieStartedThroughStartPlaybackPlaysToItsEndWithItsTitleAndSeeks() {
        val movies = runBlocking { repo.loadCategoryPage(ContentType.MOVIES, "10", 0, 24, auth).items }
        start(movies[0], listOf(movies[0]))
        // Read right after start and before the wait for playing, so the end check measures how
        // far playback moved from where it began.
        val first = controller.player.currentPosition
        idleUntil(20_000) { controller.player.isPlaying }
        assertTrue(texts().toString(), movies[0].title in texts())
        // The player opens with play/pause focused, so OK pauses.
        assertEquals(androidx.media3.ui.R.id.exo_play_pause, find()!!.findFocus()?.id)
        idleUntil(60_000) { controller.player.playbackState == Player.STATE_ENDED }
        assertEquals(Player.STATE_ENDED, controller.player.playbackState)
        // The ended position must be at least 900 ms past the start: with first at 0, an end at
        // 950 passes and an end at 800 fails.
        assertTrue("$first -> ${controller.player.currentPosition}", controller.player.currentPosition >= first + 900)
        val view = find()!!
        // Pausing keeps the position from moving after the key, so the check below reads where the
        // key left it.
        controller.player.playWhenReady = false
        view.hideController()
        // Once the controls are hidden the remote's key, sent to the window, still reaches the player view.
        idleUntil(1_000) { false }
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        idleUntil(100) { false }
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT))
        // From the ended position, the left key must land below 500 ms, near the start.
        assertTrue(controller.player.currentPosition.toString(), controller.player.currentPosition < 500)
        // Closing the player saves where it stopped.
        controller.player.seekTo(400)
        idleUntil(300) { false }
        // The default action closes the player; the seek and pause above fix the position it has
        // to store.
        view.defaultActionCallback!!.invoke()
        // Re-reads the entry on every call, so the wait below polls for the save and does not
        // reuse a stale result.
        val saved = { runBlocking { ContinueWatchingRepository(activity).findContinueWatchingEntry(auth, movies[0]) } }
        idleUntil(5_000) { saved() != null }
        // Expects exactly the 400 ms seeked to, and no queue left behind after the close.
        assertTrue(saved().toString(), saved()?.positionMs == 400L && queue.value == null)
    }
}
