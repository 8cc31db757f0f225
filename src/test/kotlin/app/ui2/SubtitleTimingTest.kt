/*
 * Checks that a subtitle choice saved with a timing delay is reapplied when a movie plays again.
 * Stub subtitle and Xtream servers run on free ports. The repository searches the subtitle stub,
 * downloads the English result and caches it under the key vod:201. The player then loads the
 * movie from the Xtream stub, and the main looper is idled until it is ready. Only then does
 * CachedSubtitleLoader2 run with the saved state and fresh state holders. The assertions read
 * those holders, the callback's record and the subtitle file attached to the current media item.
 */
package app.ui2

import android.app.Application
import android.net.Uri
import android.os.Looper.getMainLooper
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.net.toFile
import androidx.media3.common.Player
import app.api.ContentRepository2
import app.player.PlayerController
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.SubtitleRepository
import java.io.File
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.subtitles.SubtitleServer
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleTimingTest {
    @Test
    fun cachedChoiceIsRestoredWithItsTimingOffset() = runBlocking {
        // Port 0 lets the system choose a free port; the URLs below read the chosen one back from
        // address.port.
        val subtitles = SubtitleServer.start(0, File("stubs/subtitles"), "k")
        val xtream = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            System.setProperty("kstream.subtitles.url", "http://127.0.0.1:${subtitles.address.port}")
            val context = RuntimeEnvironment.getApplication()
            val repo = SubtitleRepository(context, ContentRepository2(OkHttpClient()))
            // first throws if the search returns no result whose language is en, and getOrThrow
            // rethrows a failed search.
            val result = repo.searchSubtitles("k", "", "silent harbor").getOrThrow().first { it.language == "en" }
            val cached = repo.downloadAndCacheSubtitle("k", "", result, "vod:201").getOrThrow()

            // Played again: the saved choice (file, language, label, +1.5 s) comes back from the cache.
            val controller = PlayerController(context, OkHttpClient())
            val uri = Uri.parse("http://127.0.0.1:${xtream.address.port}/movie/demo/demo123/201.mp4")
            controller.play(listOf(PlaybackQueueItem("201", "The Silent Harbor", ContentType.MOVIES, uri)), 0, null)
            // Up to 400 rounds of 50 ms of looper time, so at most 20 s, ending early once the
            // player reports STATE_READY.
            for (i in 0 until 400) {
                if (controller.player.playbackState == Player.STATE_READY) break
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            val active = mutableStateOf<ActiveSubtitle?>(null)
            val delay = mutableLongStateOf(0L)
            val hasCached = mutableStateOf(false)
            // Every value the loader publishes is appended here, so the check below proves it
            // published exactly once.
            val published = mutableListOf<PlaybackSubtitleState?>()
            val saved = PlaybackSubtitleState(cached.fileName, "en", "English", 1500L)
            CachedSubtitleLoader2("vod:201", { published += it }, saved, controller, active, delay, mutableLongStateOf(0L), hasCached, repo, context).run()

            assertEquals(cached.fileName to 1500L, active.value?.fileName to delay.longValue)
            assertEquals(listOf(saved), published)
            // single fails unless the media item carries exactly one subtitle configuration.
            val shown = controller.player.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.single()
            val text = shown.uri.toFile().readText()
            assertTrue(shown.uri.path!!.contains("/subtitles/offset/"))
            assertTrue(text.contains("00:00:02,500 --> 00:00:05,000\nThe tide turns at midnight."))
            assertTrue(text.contains("00:00:05,500 --> 00:00:07,500"))
            controller.player.release()
        } finally {
            subtitles.stop(0)
            xtream.stop(0)
        }
    }
}
