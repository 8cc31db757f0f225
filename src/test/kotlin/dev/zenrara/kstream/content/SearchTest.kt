/*
 * Tests library search two ways against a local Xtream server. The first test does server-side
 * search per section through the paging source. Like the search field, it normalizes the query and
 * skips any the policy rejects. The second runs SearchIndexSync and checks the state flags and
 * toast it leaves. It then searches the synced catalogue through the browse paging source.
 */
package dev.zenrara.kstream.content

import android.app.Application
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import app.ui2.MenuSection2
import app.ui2.SearchIndexSync
import app.ui2.SectionSyncState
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
import org.robolectric.shadows.ShadowToast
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
                // This is a single refresh load of 15 rows with no key, and the cast to Page fails
                // the test if the source returns an error result instead.
                val result = ContentRepository.loadBySection(section, normalized, auth, repo)
                    .load(PagingSource.LoadParams.Refresh(null, 15, false))
                return (result as PagingSource.LoadResult.Page).data.map { it.title }
            }
            // Leading spaces and letter case do not matter here: " News" and "HARBOR" each find
            // one title.
            assertEquals(listOf("KS News 24"), search(MenuSection2.LIVE, " News"))
            assertEquals(listOf("The Silent Harbor"), search(MenuSection2.MOVIES, "HARBOR"))
            assertEquals(listOf("Deep Blue World"), search(MenuSection2.SERIES, "deep"))
            // "a " has fewer than two characters besides spaces, so search returns an empty list
            // early and no paging source is built.
            assertEquals(emptyList<String>(), search(MenuSection2.MOVIES, "a "))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun searchIndexSyncMakesTheLibrarySearchable() = runBlocking {
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            val context = ApplicationProvider.getApplicationContext<Application>()
            val repo = ContentRepository(AuthApi(OkHttpClient()), ContentCache(context))
            val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
            val sections = listOf(MenuSection2.LIVE, MenuSection2.MOVIES, MenuSection2.SERIES)
            // ready and active are the states the sync writes back; after the run, ready must be
            // true and active empty.
            val ready = mutableStateOf(false)
            val active = mutableStateOf(sections.toSet())
            // The sync is handed the runBlocking scope, and the checks below read the ready flag,
            // active set and toast it leaves.
            SearchIndexSync(1, "harbor", "harbor", sections, repo, auth, context, true, sections,
                mutableStateMapOf<MenuSection2, SectionSyncState>(), mutableIntStateOf(1), active, ready).run(this)
            assertTrue(ready.value)
            assertEquals(emptySet<MenuSection2>(), active.value)
            assertEquals("Search library ready", ShadowToast.getTextOfLatestToast())
            // The synced catalogue now answers the browse screen's query.
            val page = ContentRepository.browseContent(repo, MenuSection2.MOVIES, null, "harbor", BrowseOptions(), auth)
                .load(PagingSource.LoadParams.Refresh(null, 24, false))
            assertEquals(listOf("The Silent Harbor"), (page as PagingSource.LoadResult.Page).data.map { it.title })
        } finally {
            server.stop(0)
        }
    }
}
