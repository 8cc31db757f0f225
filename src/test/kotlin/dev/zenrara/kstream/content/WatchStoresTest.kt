/*
 * Tests the on-device favourites and continue-watching stores and the screen that lists
 * part-watched items. Stores are built anew from the application context within a test to show
 * that entries outlive one instance. The screen test renders ContinueWatchingScreen into a plain
 * activity and reads the texts from its semantics tree. No server is started here.
 */
package dev.zenrara.kstream.content

import android.content.Context
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui2.ContinueWatchingScreen
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import androidx.compose.runtime.mutableStateOf
import app.ui2.ItemClickHandler
import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthUiState
import kotlinx.coroutines.coroutineScope
import org.robolectric.shadows.ShadowToast
import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    /**
     * Walks the view tree depth first and returns the first Compose root view, or null if there is
     * none.
     */
    private fun composeView(view: View): View? = if (view is ViewRootForTest) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    private fun episode(id: String) = ContentItem(id, "Ep $id", "", section = MenuSection2.SERIES, contentType = ContentType.SERIES, streamId = id, containerExtension = "mkv")

    @Test
    fun favouriteToggleOfItemAndCategorySurvivesANewRepository() = runBlocking {
        val category = CategoryItem("c1", "News", ContentType.LIVE)
        val auth = mutableStateOf(AuthUiState(isSignedIn = true, activeConfig = config))
        // Each toggle builds a new handler and repository, with kind 0 used for the movie and 1
        // for the category. coroutineScope waits for anything the handler launches into it before
        // returning.
        suspend fun toggle(kind: Int, target: Any) = coroutineScope { ItemClickHandler(this, auth, FavoritesRepository(context), context, kind).invoke(target) }
        toggle(0, movie)
        toggle(1, category)
        // A repository made afresh still sees both toggles, so they reached the store.
        val again = FavoritesRepository(context)
        assertEquals(listOf(movie), again.favoriteItems(config).first().map { it.item })
        assertEquals(listOf(category), again.favoriteCategories(config).first().map { it.category })
        // A second toggle of the same movie removes it and shows the removal toast.
        toggle(0, movie)
        assertTrue(FavoritesRepository(context).favoriteItems(config).first().isEmpty())
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun partWatchedItemStaysUntilCleared() = runBlocking {
        // 30 s watched of 120 s gives the "25%" the screen is expected to show.
        ContinueWatchingRepository(context).updateProgress(config, movie, 30_000, 120_000, null, null, null, null, 0)
        val entries = ContinueWatchingRepository(context).entries(config).first()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ContinueWatchingScreen(null, null, config, null, true, entries, remember { FocusRequester() }, "Continue Watching", remember { FocusRequester() },
                {}, { _, _, _ -> }, { _, _, _ -> }, { _, _ -> }, {}, {}, {}, {}, {}, {})
        }
        shadowOf(getMainLooper()).idle()
        val root = activity.window.decorView
        // Gathers the semantics tree level by level, each step taking all children of the previous
        // level and stopping at an empty one. The text of every node is then flattened into one
        // list.
        val texts = generateSequence(listOf((composeView(root) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }
            .flatten().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.toList()
        assertTrue(texts.containsAll(listOf("Movie", "25%")))
        ContinueWatchingRepository(context).clearAll(config)
        assertTrue(ContinueWatchingRepository(context).entries(config).first().isEmpty())
    }

    @Test
    fun oneEntryPerSeriesTheNewestEpisode() = runBlocking {
        val series = ContentItem("s1", "Show", "", section = MenuSection2.SERIES, contentType = ContentType.SERIES, streamId = "s1")
        val repository = ContinueWatchingRepository(context)
        // A different username gives this test a config of its own.
        val config = config.copy(username = "other")
        repository.updateProgress(config, episode("e1"), 10_000, 60_000, series, null, null, null, 0)
        // The short sleep separates the two updates in time, so e2 is the newer one.
        Thread.sleep(5)
        repository.updateProgress(config, episode("e2"), 20_000, 60_000, series, null, null, null, 0)
        // Both episodes belong to series s1, and only the newer one, e2, remains.
        assertEquals(listOf("e2"), repository.entries(config).first().map { it.item.id })
    }
}
