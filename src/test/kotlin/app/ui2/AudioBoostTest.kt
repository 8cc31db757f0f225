/*
 * Plays the first movie of category "10" through PlayerHarness, pauses it, and opens the player
 * controls. It then picks +6 dB from the audio boost button's menu. The choice must show a
 * checkmark, and the controller's audioBoostMb must read 600, which is one hundred per decibel.
 */
package app.ui2

import android.app.Application
import android.view.View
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
@Config(instrumentedPackages = ["sandbox.AudioBoostTest"], application = Application::class)
class AudioBoostTest : PlayerHarness() {
    @Test
    fun audioBoostButtonSetsTheGainOnThePlayersSession() {
        val movies = runBlocking { repo.loadCategoryPage(ContentType.MOVIES, "10", 0, 24, auth).items }
        start(movies[0], listOf(movies[0]))
        // The test waits until the player is ready, then pauses it so playback does not move on
        // while the menu is used.
        idleUntil(20_000) { controller.player.playbackState == Player.STATE_READY }
        controller.player.playWhenReady = false
        find()!!.run { showController(); idleUntil(1_000) { isControllerFullyVisible } }
        // The boost button is the view tagged 6; it must be visible before it is clicked.
        find()!!.findViewWithTag<View>(6).apply { assertTrue(visibility == View.VISIBLE) }.performClick()
        idleUntil(3_000) { "+6 dB" in texts() }
        click("+6 dB")
        // The checkmark prefix marks the entry that is now chosen.
        idleUntil(1_000) { "✓ +6 dB" in texts() }
        assertEquals(600, controller.audioBoostMb)
        assertTrue(texts().toString(), "✓ +6 dB" in texts())
    }
}
