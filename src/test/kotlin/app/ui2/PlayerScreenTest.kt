/*
 * Exercises the live player's remote keys on the shared harness. CHANNEL_UP must move current to
 * the next channel in the list. GUIDE must open the live guide with its channel list and a
 * Now/Next line. In the guide, LEFT switches to the categories tab, typed letters filter it, and
 * two OK presses open Sports and play Sport Arena.
 */
package app.ui2

import android.app.Application
import android.view.KeyEvent
import androidx.media3.common.Player
import dev.zenrara.kstream.content.ContentType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.PlayerScreenTest"], application = Application::class)
class PlayerScreenTest : PlayerHarness() {
    @Test
    fun liveGuideTabsSearchAndNowNextAndChannelUpSwitches() {
        val channels = runBlocking { repo.loadCategoryPage(ContentType.LIVE, "1", 0, 24, auth).items }
        start(channels[0], channels)
        idleUntil(20_000) { controller.player.playbackState == Player.STATE_READY }
        val view = find()!!
        view.hideController()
        // The current channel follows the playing item (each stand-in stream ends after a second).
        val next = channels[(channels.indexOf(current.value) + 1) % channels.size]
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        // Asserted with no wait, so the switch must update current while the key is being
        // dispatched.
        assertEquals(next, current.value)
        view.hideController()
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GUIDE))
        idleUntil(10_000) { texts().any { it.startsWith("Now: ") } }
        val shown = texts()
        // Each channel title must appear, either plain or with the ▶ mark.
        assertTrue(shown.toString(), "LIVE GUIDE" in shown && "Current channel list" in shown && channels.all { "▶ ${it.title}" in shown || it.title in shown })
        assertTrue(shown.toString(), shown.any { it.startsWith("Now: ") && "Next: " in it })
        // LEFT: the categories tab; typing searches it; OK on a category shows its channels, OK on one plays it.
        fun key(code: Int) = view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)).also { view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code)) }
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        idleUntil(10_000) { "Kids" in texts() }
        // Letters are typed one key at a time; the search line is expected in lower case as "spo".
        for (code in listOf(KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_O)) key(code)
        idleUntil(5_000) { "Search: spo" in texts() }
        // The filter keeps Sports and drops News.
        assertTrue(texts().toString(), "Sports" in texts() && "News" !in texts())
        // The first OK opens the filtered category and the second plays its channel.
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil(10_000) { "Sport Arena" in texts() }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil(5_000) { current.value?.title == "Sport Arena" }
        assertEquals("Sport Arena", current.value?.title)
    }
}
