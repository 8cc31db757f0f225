/*
 * Opens the in-player settings panel on a paused movie. It shows the controller and clicks the
 * view tagged 7. It then checks three things: the Speed row steps the speed from normal to 1.25,
 * "Stats for nerds" shows a dropped-frames line and the new speed, and Resolution replaces the
 * panel with a Quality list.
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
@Config(instrumentedPackages = ["sandbox.PlayerSettingsTest"], application = Application::class)
class PlayerSettingsTest : PlayerHarness() {
    @Test
    fun settingsButtonStepsTheSpeedShowsStatsAndOpensTheQualityList() {
        val movies = runBlocking { repo.loadCategoryPage(ContentType.MOVIES, "10", 0, 24, auth).items }
        start(movies[0], listOf(movies[0]))
        idleUntil(20_000) { controller.player.playbackState == Player.STATE_READY }
        controller.player.playWhenReady = false
        // Shows the controller and waits until it is fully visible, because the tagged button is
        // looked up inside it.
        find()!!.run { showController(); idleUntil(1_000) { isControllerFullyVisible } }
        // The view tagged 7 must be visible before it is clicked.
        find()!!.findViewWithTag<View>(7).apply { assertTrue(visibility == View.VISIBLE) }.performClick()
        idleUntil(3_000) { "Stats for nerds" in texts() }
        assertTrue(texts().toString(), listOf("Settings", "Speed", "Normal", "Resolution", "Match frame rate").all { it in texts() })
        click("Speed")
        // One click on Speed from "Normal" is expected to give 1.25x.
        idleUntil(1_000) { controller.player.playbackParameters.speed == 1.25f }
        assertEquals(1.25f, controller.player.playbackParameters.speed)
        click("Stats for nerds")
        idleUntil(2_000) { texts().any { it.startsWith("Dropped frames") } }
        // The stats must reflect the speed set just before.
        assertTrue(texts().toString(), "Speed: 1.25x" in texts())
        click("Resolution")
        idleUntil(2_000) { "Quality" in texts() }
        // "Match frame rate" is gone, so the Quality list replaced the settings list rather than
        // sitting over it.
        assertTrue(texts().toString(), "Quality" in texts() && "Match frame rate" !in texts())
    }
}
