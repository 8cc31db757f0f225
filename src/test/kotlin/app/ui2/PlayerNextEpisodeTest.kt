/*
 * Checks the next-episode countdown on the shared harness. It sets the threshold to 0, loads
 * season 1 of series 301, starts the first episode and pauses 400 ms into it. It then waits for
 * the "Next: <second episode> in" text, resumes playback and expects the current item to move on
 * to a later episode.
 */
package app.ui2

import android.app.Application
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.settings.SettingsState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.PlayerNextEpisodeTest"], application = Application::class)
class PlayerNextEpisodeTest : PlayerHarness() {
    @Test
    fun countdownShowsTheNextEpisodeWhichThenPlays() {
        // Set before start so playback begins with a zero threshold.
        settings.value = SettingsState(nextEpisodeThresholdSeconds = 0)
        val series = ContentItem("series-301", "Northern Lights", "", section = MenuSection2.SERIES, contentType = ContentType.SERIES, streamId = "301")
        val episodes = runBlocking { repo.loadSeriesSeasonFull("301", "1", auth) }
        start(series, episodes, episodes[0])
        idleUntil(20_000) { controller.player.mediaItemCount > 0 }
        controller.player.playWhenReady = false
        // Window 0 at 400 ms keeps the first episode loaded while paused, so the countdown is read
        // before anything advances.
        controller.player.seekTo(0, 400)
        idleUntil(10_000) { texts().any { it.startsWith("Next: ${episodes[1].title} in ") } }
        assertTrue(texts().toString(), texts().any { it.startsWith("Next: ${episodes[1].title} in ") })
        controller.player.playWhenReady = true
        idleUntil(20_000) { current.value != episodes[0] }
        // Any later episode passes, not only the second one.
        assertTrue(current.value.toString(), current.value in episodes.drop(1))
    }
}
