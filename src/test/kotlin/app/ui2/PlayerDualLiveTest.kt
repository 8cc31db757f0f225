package app.ui2

import android.app.Application
import android.view.KeyEvent
import android.widget.TextView
import androidx.media3.common.Player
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
        settings.value = SettingsState(dualLiveEnabled = true)
        val channels = runBlocking { repo.loadCategoryPage(ContentType.LIVE, "1", 0, 24, auth).items }
        start(channels[0], channels)
        idleUntil(20_000) { controller.player.playbackState == Player.STATE_READY }
        val view = find()!!
        val playing = current.value!!
        val button = generateSequence(listOf<android.view.View>(view)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().first { it is TextView && it.text == "Dual live" }
        button.performClick()
        val right = channels[(channels.indexOf(playing) + 1) % channels.size]
        idleUntil(10_000) { right.title in texts() }
        assertTrue(texts().toString(), right.title in texts())
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(0f, controller.player.volume)
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idleUntil(5_000) { right.title !in texts() }
        assertEquals(1f, controller.player.volume)
    }
}
