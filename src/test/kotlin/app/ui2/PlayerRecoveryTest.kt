package app.ui2

import android.app.Application
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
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
        idleUntil(60_000) { "Stream unavailable after 10 retries" in texts() }
        assertTrue(texts().toString(), "Stream unavailable after 10 retries" in texts())
    }
}
