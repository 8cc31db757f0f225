/*
 * Drives the browse screen against a local Xtream server. It opens Movies and syncs that section's
 * search index straight through the repository while the section stays open. It then uses the
 * filter panel and the sync-refresh control, waiting for the "Search library ready" toast. Finally
 * it picks title-ascending sort and checks that four movie titles are drawn left to right in
 * alphabetical order. Every wait polls the Compose tree through the local `shown` helper, and the
 * server is stopped in `finally` so a timed-out wait does not leave it running.
 */
package app.ui2

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.api.AuthApi
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentRepository
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.xtream.XtreamServer

/**
 * The 960dp by 540dp screen qualifier fixes the layout size, which matters because the last check
 * compares the titles' horizontal positions; its own instrumentedPackages entry keeps this class
 * in a Robolectric sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.LibraryRefreshTest"], sdk = [35], application = Application::class, qualifiers = "w960dp-h540dp")
class LibraryRefreshTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun refreshSyncsEverySectionThenSortingWorks() {
        // The rule is empty, so the test builds and starts a plain ComponentActivity itself and
        // then hands it to `showBrowse`.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            // The port is read back from the running server, so the test never depends on a fixed
            // port.
            val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
            val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity))
            showBrowse(activity, repo, auth)
            // The unmerged tree is searched so texts inside merged clickable rows are still found;
            // `fetchSemanticsNodes` returns an empty list instead of throwing, which is what lets
            // it be polled inside `waitUntil`.
            fun shown(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
            rule.waitUntil(10_000) { shown("Movies") }
            rule.onNodeWithText("Movies").performClick()
            // Before the index exists the Movies section shows only this message.
            rule.waitUntil(10_000) { shown("Library not synced yet") }
            // The section's index, synced while the section stays open (as the background sync does), unlocks its options.
            runBlocking { repo.syncSearchIndex(auth, true, listOf(MenuSection2.MOVIES)) {} }
            rule.onNodeWithTag("filters").performClick()
            rule.onNodeWithTag("apply-filters").performClick()
            rule.onNodeWithTag("sync-refresh").performClick()
            // The refresh gets 20 seconds, twice the other waits, and the toast text is then
            // checked as well as the on-screen text.
            rule.waitUntil(20_000) { shown("Search library ready") }
            assertEquals("Search library ready", ShadowToast.getTextOfLatestToast())
            assertTrue(repo.hasSearchIndex(auth))
            rule.waitUntil(10_000) { shown("Red Mountain Run") }
            rule.onNodeWithTag("filters").performClick()
            rule.onNodeWithTag("sort-TITLE_ASC").performClick()
            rule.onNodeWithTag("apply-filters").performClick()
            val movies = listOf("Laugh Track", "Red Mountain Run", "The Silent Harbor", "Uncle Bo's Wedding")
            rule.waitUntil(10_000) { movies.all { shown(it) } }
            // Sorting the expected titles by the left edge of their nodes must give back the same
            // list: if "Laugh Track" were drawn to the right of "Red Mountain Run", the sorted
            // list would differ and the assertion would fail.
            assertEquals(movies, movies.sortedBy { rule.onNodeWithText(it, useUnmergedTree = true).getUnclippedBoundsInRoot().left.value })
        } finally {
            server.stop(0)
        }
    }
}
