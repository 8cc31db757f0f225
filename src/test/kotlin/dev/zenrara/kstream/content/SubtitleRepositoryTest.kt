/*
 * Tests SubtitleRepository against a local subtitle server started with the key "test-key". It
 * covers search, download into a cache per media key, and the message a missing key produces. The
 * server field is set before the repository field, so the kstream.subtitles.url system property
 * already holds the server's address when the repository is built. Each test gets a new server,
 * stopped afterwards.
 */
package dev.zenrara.kstream.content

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.ContentRepository2
import app.actions.StreamScraperTask
import app.ui.ErrorState
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.subtitles.SubtitleServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleRepositoryTest {
    private val server = SubtitleServer.start(0, File("stubs/subtitles"), "test-key")
        .also { System.setProperty("kstream.subtitles.url", "http://127.0.0.1:${it.address.port}") }
    private val repo = SubtitleRepository(ApplicationProvider.getApplicationContext(), ContentRepository2(OkHttpClient()))

    @After fun stop() = server.stop(0)

    @Test
    fun searchDownloadAndCacheFromTheStandIn() = runBlocking {
        val results = repo.searchSubtitles("test-key", "", "silent harbor").getOrThrow()
        assertEquals(listOf("en" to "English", "de" to "German"), results.map { it.language to it.languageName })
        // The cached file is filed under the media key "vod:201", so a lookup under another key
        // such as "vod:202" finds nothing.
        val cached = repo.downloadAndCacheSubtitle("test-key", "", results[0], "vod:201").getOrThrow()
        assertTrue(File(cached.uri.path!!).readText().contains("The tide turns at midnight."))
        assertEquals(listOf(cached), repo.getCachedSubtitlesForMedia("vod:201"))
        assertEquals(emptyList<CachedSubtitle>(), repo.getCachedSubtitlesForMedia("vod:202"))
    }

    @Test
    fun missingApiKeyGivesTheServiceMessage() = runBlocking {
        // The dialog's search job reports the service's refusal as the error state's message.
        var state: Any? = null
        // With an empty key the server refuses with 401, and the callback receives the resulting
        // state, which is kept for the assertion.
        StreamScraperTask(repo, "", "", "silent harbor", { state = it }, null).invoke(this)
        assertEquals("OpenSubtitles error 401: Missing or invalid API key", (state as ErrorState).message)
    }
}
