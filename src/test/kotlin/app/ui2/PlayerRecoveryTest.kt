/*
 * Two recovery cases on the shared harness. A live item with stream id 999 must end in the retry
 * message. The first live channel of category "1" must, after its stream ends, become ready again
 * as the same channel rather than the next one in the list.
 */
package app.ui2

import android.app.Application
import androidx.media3.common.Player
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.PlayerRecoveryTest"], application = Application::class)
class PlayerRecoveryTest : PlayerHarness() {
    @Test
    fun missingLiveStreamEndsInTheRetryMessage() {
        val missing = ContentItem("live-999", "Gone", "", section = MenuSection2.LIVE, contentType = ContentType.LIVE, streamId = "999")
        start(missing, listOf(missing))
        // The 60 s bound has to cover all ten retries before the message appears.
        idleUntil(60_000) { "Stream unavailable after 10 retries" in texts() }
        assertTrue(texts().toString(), "Stream unavailable after 10 retries" in texts())
    }

    @Test
    fun liveChannelWhoseStreamEndsIsStartedAgainNotTheNext() {
        val channels = runBlocking { repo.loadCategoryPage(ContentType.LIVE, "1", 0, 24, auth).items }
        start(channels[0], channels)
        // The two flags record an end followed by a fresh READY.
        var ended = false
        var readyAgain = false
        controller.player.addListener(object : Player.Listener {
            // READY counts only after an ENDED, so the READY reached at first start does not set
            // readyAgain.
            override fun onPlaybackStateChanged(state: Int) { if (state == Player.STATE_ENDED) ended = true else if (ended && state == Player.STATE_READY) readyAgain = true }
        })
        idleUntil(30_000) { readyAgain }
        assertTrue(readyAgain)
        assertEquals(channels[0], current.value)
        // Checks the player's own media item, not just the UI state, by comparing its mediaId with
        // the channel's contentKey.
        assertEquals(contentKey(channels[0]), controller.player.currentMediaItem?.mediaId)
    }
}
