/*
 * Runs a full manual resync through ProgressiveSyncCoordinator against a local Xtream server and
 * checks the end state. The phase must be complete with the full index done, all three sections at
 * full progress with items synced, a search index present and the movie catalogue browsable by
 * title. join waits for the resync job before any state is read.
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
class LibrarySyncTest {
    @Test
    fun manualRefreshSyncsEverySection() = runBlocking {
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(ApplicationProvider.getApplicationContext()))
            val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
            val coordinator = ProgressiveSyncCoordinator(repo, auth)
            coordinator.resetAndResync().join()
            val state = coordinator.syncState.value
            assertEquals(SyncPhase.COMPLETE to true, state.phase to state.fullIndexComplete)
            // Progress 1f with a count above zero marks a finished section, and comparing the key
            // set exactly rules out both missing and extra sections.
            val done = coordinator.sectionProgress.value.filterValues { it.progressPercent == 1f && it.itemsSynced > 0 }
            assertEquals(setOf(MenuSection2.LIVE, MenuSection2.MOVIES, MenuSection2.SERIES), done.keys)
            assertTrue(repo.hasSearchIndex(auth))
            // This is the same browse query as in ContentRepositoryTest, here fed by the
            // coordinator's sync.
            val sorted = repo.contentCache.browse(MenuSection2.MOVIES, "10", "", 0, 5, BrowseOptions(sort = BrowseSort.TITLE_DESC), auth)
            assertEquals(listOf("The Silent Harbor", "Red Mountain Run"), sorted.items.map { it.title })
        } finally {
            server.stop(0)
        }
    }
}
