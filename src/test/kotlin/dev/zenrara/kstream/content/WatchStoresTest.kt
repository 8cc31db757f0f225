package dev.zenrara.kstream.content

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class WatchStoresTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val config = AuthConfig("Home", "http://127.0.0.1:9", "user", "pass")
    private val movie = ContentItem("m1", "Movie", "", section = MenuSection2.MOVIES, contentType = ContentType.MOVIES, streamId = "m1", containerExtension = "mp4")

    private fun episode(id: String) = ContentItem(id, "Ep $id", "", section = MenuSection2.SERIES, contentType = ContentType.SERIES, streamId = id, containerExtension = "mkv")

    @Test
    fun favouriteItemAndCategorySurviveANewRepository() = runBlocking {
        val category = CategoryItem("c1", "News", ContentType.LIVE)
        FavoritesRepository(context).toggleContentFavorite(config, movie)
        FavoritesRepository(context).toggleCategoryFavorite(config, category)
        val again = FavoritesRepository(context)
        val keys = again.favoriteKeys().first()
        assertTrue(again.isContentFavorite(keys, config, movie) && again.isCategoryFavorite(keys, config, category))
        assertFalse(again.toggleContentFavorite(config, movie))
        assertFalse(again.isContentFavorite(FavoritesRepository(context).favoriteKeys().first(), config, movie))
    }

    @Test
    fun partWatchedItemStaysUntilCleared() = runBlocking {
        ContinueWatchingRepository(context).updateProgress(config, movie, 30_000, 120_000, null, null, null, null, 0)
        val entry = ContinueWatchingRepository(context).entries(config).first().single()
        assertEquals(25L, entry.positionMs * 100 / entry.durationMs)
        ContinueWatchingRepository(context).clearAll(config)
        assertTrue(ContinueWatchingRepository(context).entries(config).first().isEmpty())
    }

    @Test
    fun oneEntryPerSeriesTheNewestEpisode() = runBlocking {
        val series = ContentItem("s1", "Show", "", section = MenuSection2.SERIES, contentType = ContentType.SERIES, streamId = "s1")
        val repository = ContinueWatchingRepository(context)
        val config = config.copy(username = "other")
        repository.updateProgress(config, episode("e1"), 10_000, 60_000, series, null, null, null, 0)
        Thread.sleep(5)
        repository.updateProgress(config, episode("e2"), 20_000, 60_000, series, null, null, null, 0)
        assertEquals(listOf("e2"), repository.entries(config).first().map { it.item.id })
    }
}
