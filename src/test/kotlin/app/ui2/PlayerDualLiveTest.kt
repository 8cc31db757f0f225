/*
 * Turns on dual live, plays the first channel of live category "1", and opens a second channel
 * beside it with the "Dual live" button. That second channel is the next one in the list, wrapping
 * around at the end. RIGHT mutes the main player, which lets the side one be heard. MENU, DOWN and
 * OK then put the first channel into the side player and close the list. BACK closes the side view
 * and brings the main player's volume back to 1.
 */
package app.ui2

import android.app.Application
import android.view.KeyEvent
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.player.ControllerView
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.settings.SettingsState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.PlayerDualLiveTest"], application = Application::class)
class PlayerDualLiveTest : PlayerHarness() {
    @Test
    fun dualLiveShowsTheNextChannelBesideAndRightMakesItHeard() {
        // The setting must be on before playback starts.
        settings.value = SettingsState(dualLiveEnabled = true)
        val channels = runBlocking { repo.loadCategoryPage(ContentType.LIVE, "1", 0, 24, auth).items }
        start(channels[0], channels)
        idleUntil(20_000) { controller.player.playbackState == Player.STATE_READY }
        val view = find()!!
        // The item that startPlayback marked as current is the one that the side channel and the
        // later checks are measured against.
        val playing = current.value!!
        // Rebuilt on each call, so later lookups see views added after the button was pressed.
        val views = { generateSequence(listOf<android.view.View>(activity.window.decorView)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }.flatten() }
        val button = views().first { it is TextView && it.text == "Dual live" }
        button.performClick()
        // The next channel wraps around the list: with 3 channels and index 2 playing, (2 + 1) % 3
        // = 0 picks the first one.
        val right = channels[(channels.indexOf(playing) + 1) % channels.size]
        idleUntil(10_000) { right.title in texts() }
        assertTrue(texts().toString(), right.title in texts())
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // A main volume of 0 after RIGHT shows that the main player has been muted.
        assertEquals(0f, controller.player.volume)
        // MENU lists the channels (▶ on the right one); DOWN and OK play the one chosen on the right.
        fun key(code: Int) = view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)).also { view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code)) }
        // `key` sends a down and an up event, while RIGHT and BACK are sent as down events only.
        key(KeyEvent.KEYCODE_MENU)
        // The host draws no frames itself, and a lazy list's rows are built when it is laid out for drawing.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        // The decor view is drawn onto a 1x1 bitmap on every pass, so the list gets laid out and
        // its rows appear in the texts.
        idleUntil(5_000) { activity.window.decorView.draw(frame); "▶ ${right.title}" in texts() }
        assertTrue(texts().toString(), "▶ ${right.title}" in texts() && playing.title in texts())
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        // The side player is the first PlayerView that is not a ControllerView; its media URI's
        // last path segment begins with the stream id followed by a dot.
        val second = { views().filterIsInstance<PlayerView>().firstOrNull { it !is ControllerView }?.player?.currentMediaItem?.localConfiguration?.uri?.lastPathSegment }
        idleUntil(10_000) { second()?.startsWith("${playing.streamId}.") == true }
        // The side player must now be on the channel that was first playing, and the "▶" marker
        // must be gone, which shows that the list closed.
        assertTrue(second(), second()?.startsWith("${playing.streamId}.") == true && "▶ ${right.title}" !in texts())
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idleUntil(5_000) { right.title !in texts() }
        // A main volume of 1 after BACK shows the main player can be heard again.
        assertEquals(1f, controller.player.volume)
    }
}
