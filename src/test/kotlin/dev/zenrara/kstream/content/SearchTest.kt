package dev.zenrara.kstream.content

import android.app.Application
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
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
class SearchTest {
    @Test
    fun serverSearchFindsTitlesInEverySection() = runBlocking {
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(ApplicationProvider.getApplicationContext()))
            val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
            // As the search field does: the normalized query, searched only from two characters.
            suspend fun search(section: MenuSection2, query: String): List<String> {
                val normalized = SearchNormalizer.normalizeQuery(query)
                if (!SearchPolicy.INSTANCE.isSearchableNormalizedQuery(normalized)) return emptyList()
                val result = ContentRepository.loadBySection(section, normalized, auth, repo)
                    .load(PagingSource.LoadParams.Refresh(null, 15, false))
                return (result as PagingSource.LoadResult.Page).data.map { it.title }
            }
            assertEquals(listOf("KS News 24"), search(MenuSection2.LIVE, " News"))
            assertEquals(listOf("The Silent Harbor"), search(MenuSection2.MOVIES, "HARBOR"))
            assertEquals(listOf("Deep Blue World"), search(MenuSection2.SERIES, "deep"))
            assertEquals(emptyList<String>(), search(MenuSection2.MOVIES, "a "))
        } finally {
            server.stop(0)
        }
    }
}
