/*
 * Drives the browse screen through showBrowse against the stub Xtream server, after syncing the
 * search index for Movies. It checks Home's live tiles, the order of the movies, title sorting
 * with a rating floor, and moving Home down in the arrange menu. A simulated restart then hides
 * the screen, clears MenuStore.instance and shows it again, and the new order must survive it.
 */
package app.ui2

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.api.AuthApi
import app.menu.MenuStore
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentRepository
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.BrowseScreenTest"], sdk = [35], application = Application::class, qualifiers = "w960dp-h540dp")
class BrowseScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun menuOpensSectionsSortsAndKeepsItsOrder() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity))
        val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
        // The index is synced before the screen is shown, so Movies can list its titles at once.
        runBlocking { repo.syncSearchIndex(auth, true, listOf(MenuSection2.MOVIES)) {} }
        // showBrowse reads shown through its lambda. Setting it to false and back to true removes
        // the screen and builds it again.
        var shown by mutableStateOf(true)
        showBrowse(activity, repo, auth) { shown }
        // This waits only for the first text. It then keeps the texts that are present and sorts
        // them by left edge, or by top edge when top is set. Texts that were filtered out are
        // dropped, not reported.
        fun shownInOrder(vararg all: String, top: Boolean = false): List<String> {
            rule.waitUntil(10_000) { rule.onAllNodesWithText(all.first()).fetchSemanticsNodes().isNotEmpty() }
            return all.distinct().filter { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
                .sortedBy { rule.onNodeWithText(it).getUnclippedBoundsInRoot().let { b -> if (top) b.top.value else b.left.value } }
        }
        // Home first: its heading and the stand-in's live channels as tiles.
        assertEquals(listOf("KS News 24", "City Report"), shownInOrder("KS News 24", "City Report"))
        rule.onNodeWithText("LIVING ROOM / HOME").assertExists()
        rule.onNodeWithText("Movies").performClick()
        val movies = arrayOf("The Silent Harbor", "Red Mountain Run", "Laugh Track", "Uncle Bo's Wedding")
        assertEquals(movies.toList(), shownInOrder(*movies))
        rule.onNodeWithTag("filters").performClick()
        rule.onNodeWithTag("sort-TITLE_ASC").performClick()
        // A rating floor of 7 (FilterItemContent's rating row) keeps the two movies rated 7.4 and 7.1.
        rule.onNodeWithTag("filter-options").performScrollToNode(hasTestTag("rating-7"))
        rule.onNodeWithTag("rating-7").performClick()
        rule.onNodeWithTag("apply-filters").performClick()
        // "The Silent Harbor" comes first so the wait targets a title that survives the filter.
        // The two remaining titles must appear in ascending title order.
        assertEquals(listOf("The Silent Harbor", "Uncle Bo's Wedding"), shownInOrder("The Silent Harbor", *movies))
        // Arrange menu: Home one place down, then a restart.
        rule.onNodeWithText("Arrange menu").performScrollTo().performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Customize Menu").fetchSemanticsNodes().isNotEmpty() }
        // The first "v" button belongs to the first menu entry, Home, and moves it one place down.
        rule.onAllNodesWithText("v")[0].performClick()
        // This waits until the store itself holds Live TV first, before Done is pressed.
        rule.waitUntil(10_000) { runBlocking { MenuStore.get(activity).snapshot().order.first() } == MenuSection2.LIVE }
        rule.onNodeWithText("Done").performClick()
        shown = false
        rule.waitForIdle()
        // MenuStore.instance is cleared while the screen is gone, so the menu that comes back is
        // built as after a restart. The wait then expects Live TV above Home by top edge.
        MenuStore.instance = null
        shown = true
        rule.waitUntil(10_000) { shownInOrder("Home", "Live TV", top = true) == listOf("Live TV", "Home") }
        server.stop(0)
    }
}
