/*
 * Runs ContentRepository end to end against a local Xtream server. It covers categories, paged
 * loads, category search, series seasons and episodes, stream URLs, movie details, live
 * now-and-next and the synced browse catalogue. Every expected title and count comes from the same
 * data file the server reads. runBlocking runs the suspend calls in order on the test thread, and
 * the server is stopped in finally.
 */
package dev.zenrara.kstream.content

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentRepositoryTest {
    @Test
    fun repositoryReadsTheStandIn() = runBlocking {
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(ApplicationProvider.getApplicationContext()))
            val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
            assertEquals(listOf("Action", "Comedy"), repo.loadCategories(ContentType.MOVIES, auth).map { it.name })
            // Page 1 of size 3 holds only two titles, and endReached is true, so this is the last
            // page.
            val movies = repo.loadPage(MenuSection2.MOVIES, 1, 3, auth)
            assertEquals(listOf("Uncle Bo's Wedding", "Window Seat") to true, movies.items.map { it.title } to movies.endReached)
            assertEquals(listOf("live-103"), repo.loadCategoryPage(ContentType.LIVE, "2", 0, 24, auth).items.map { it.id })
            assertEquals(listOf("Laugh Track"), repo.searchCategoryPage(ContentType.MOVIES, "11", "laugh", 0, 15, auth).items.map { it.title })
            // Northern Lights: season 1 has three episodes, season 2 two.
            assertEquals(listOf(SeasonSummary("1", 3), SeasonSummary("2", 2)), repo.loadSeriesSeasons("301", auth))
            assertEquals(2, repo.loadSeriesSeasonCount("301", auth))
            assertEquals(5, repo.loadSeriesEpisodes("301", auth).size)
            // Page 1 of size 1 in season 1 is its second episode, number "2". endReached stays
            // false because a third episode follows.
            val page = repo.loadSeriesSeasonPage("301", "1", 1, 1, auth)
            assertEquals(listOf("Polar Night" to "2") to false, page.items.map { it.title to it.episodeNumber } to page.endReached)
            val season2 = repo.loadSeriesSeasonFull("301", "2", auth)
            assertEquals(listOf("Return", "Whiteout"), season2.map { it.title })
            // The peek returns what loadSeriesSeasonFull has just cached, equal to the loaded
            // list.
            assertEquals(season2, repo.peekSeriesSeasonFullCache("301", "2", auth))
            assertTrue(repo.streamUrl(season2[1], auth).endsWith("/series/demo/demo123/30202.mkv"))
            val movie = repo.loadMovieInfo(movies.items[0], auth)!!
            assertEquals(listOf("Kim Hart", "01:45:00", "Comedy, Family"), listOf(movie.director, movie.duration, movie.genre))
            val epg = repo.loadLiveNowNext("104", auth).getOrThrow()!!
            val titles = listOf("Rabbit Tales", "Space Pups", "Draw With Me")
            // The guide cycles through the three titles, so next is the title after now, wrapping
            // around. For example, now "Draw With Me" at index 2 gives next at (2+1)%3 = 0,
            // "Rabbit Tales".
            assertEquals(titles[(titles.indexOf(epg.now!!.title) + 1) % 3], epg.next!!.title)
            assertTrue(epg.now!!.startTimeMs!! <= System.currentTimeMillis())
            // The search index sync writes the catalogue that BrowseCatalog pages and sorts.
            repo.syncSearchIndex(auth, false, listOf(MenuSection2.MOVIES)) {}
            // browse reads from contentCache, which holds the movies only after the
            // syncSearchIndex call above.
            val sorted = repo.contentCache.browse(MenuSection2.MOVIES, "10", "", 0, 5, BrowseOptions(sort = BrowseSort.TITLE_DESC), auth)
            assertEquals(listOf("The Silent Harbor", "Red Mountain Run"), sorted.items.map { it.title })
        } finally {
            server.stop(0)
        }
    }
}
