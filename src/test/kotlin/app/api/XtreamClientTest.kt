package app.api

import android.app.Application
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentType
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XtreamClientTest {
    @Test
    fun categoriesPagesAndSeriesInfoFromTheStandIn() = runBlocking {
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            val api = AuthApi(OkHttpClient())
            val auth = AuthConfig("Home", "127.0.0.1:${server.address.port}", "demo", "demo123")
            val categories = api.loadCategories(ContentType.LIVE, auth).getOrThrow()
            assertEquals(listOf("1" to "News", "2" to "Sports", "3" to "Kids"), categories.map { it.id to it.name })
            // News has two channels: a page of one is not the end, the next one is.
            val first = api.fetchCategoryPage(ContentType.LIVE, auth, "1", 0, 1, false).getOrThrow()
            assertEquals(listOf("live-101") to false, first.items.map { it.id } to first.endReached)
            val second = api.fetchCategoryPage(ContentType.LIVE, auth, "1", 1, 1, true).getOrThrow()
            assertEquals(listOf("City Report") to true, second.items.map { it.title } to second.endReached)
            val info = api.fetchSeriesInfo(auth, "301").getOrThrow()
            assertEquals(listOf("Nora Vik", "2018-01-10", "45", "4.1"), listOf(info.director, info.releaseDate, info.duration, info.rating))
        } finally {
            server.stop(0)
        }
    }
}
