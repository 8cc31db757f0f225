package app.actions

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import dev.zenrara.kstream.online.OnlineCatalogActivity
import dev.zenrara.kstream.online.OnlinePlayerActivity
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.catalog.CatalogServer
import java.nio.file.Path
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.OnlineCatalogTest"], application = android.app.Application::class)
class OnlineCatalogTest {
    @get:Rule val rule = createEmptyComposeRule()

    companion object {
        private lateinit var server: HttpServer

        @BeforeClass @JvmStatic
        fun start() {
            server = CatalogServer.start(0, Path.of("stubs/catalog/data.txt"))
            System.setProperty("kstream.online.site", "http://127.0.0.1:${server.address.port}")
            System.setProperty("kstream.online.player", "127.0.0.1")
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop(0)
    }

    @Test
    fun listSearchDetailSeasonAndPlayerPage() = runBlocking {
        val client = SourceFetcher()
        val films = CatalogFetchAction(1, "", false, client, emptyMap()).fetchCatalog()
        assertEquals(4, films.titles.size)
        assertTrue(films.hasNext)
        assertEquals(listOf("tur", "platform", "ulke", "yil", "sirala"), films.facets.map { (it as OnlineFacet).key })
        val drama = CatalogFetchAction(1, "", false, client, mapOf("tur" to "dram")).fetchCatalog()
        assertEquals(listOf("Gece Treni", "Son Kare"), drama.titles.map { (it as OnlineTitle).title })
        val series = CatalogFetchAction(1, "koy", true, client, emptyMap()).fetchCatalog().titles.single() as OnlineTitle
        assertTrue(series.series)
        val detail = client.fetchDetails(series.url)
        assertEquals(listOf(1, 2, 3), detail.seasons)
        assertEquals(3, detail.episodes.size)
        val second = client.fetchSeasonWithEpisodes(series.url, 2).episodes.map { (it as OnlineEpisode).episode }
        assertEquals(listOf(1, 2), second)
        val stream = OnlineScraper().scrape((detail.episodes[0] as OnlineEpisode).url)
        assertTrue(stream.url.endsWith("/index.m3u8"))
        assertEquals("tr", (stream.subtitles.single() as OnlineSubtitle).language)
    }

    @Test
    fun seasonTheSiteCannotServeShowsTheSeasonMessage() {
        val vm = OnlineCatalogViewModel(null, 3)
        fun settle() {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (!vm.uiState.value.loading) return
                Thread.sleep(20)
            }
        }
        settle()
        vm.refreshChoices(true)
        settle()
        vm.selectEpisode(vm.uiState.value.titles.first { it.title == "Mavi Koy" })
        settle()
        vm.loadPage(3)
        settle()
        assertEquals("Couldn't load this season.", vm.uiState.value.error)
    }

    @Test
    fun episodePlaysWithItsSubtitleTrackListed() {
        val page = System.getProperty("kstream.online.site") + "/dizi/kuzey-yildizi/sezon-1/bolum-1/"
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), dev.zenrara.kstream.online.OnlinePlayerActivity::class.java)
        val controller = org.robolectric.Robolectric.buildActivity(dev.zenrara.kstream.online.OnlinePlayerActivity::class.java, intent.putExtra("page", page)).setup()
        val activity = controller.get()
        fun awaitSubtitleTrack() {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (activity.player?.currentTracks?.groups?.any { it.type == 3 } == true) return
                Thread.sleep(20)
            }
            throw AssertionError("no subtitle track: " + activity.status.text)
        }
        awaitSubtitleTrack()
        // Leaving the app releases the player; coming back opens the stream again.
        controller.pause().stop()
        controller.restart().resume()
        awaitSubtitleTrack()
    }

    @Test
    fun catalogueListsFiltersAndOpensAnEpisodeInThePlayer() {
        val activity = Robolectric.buildActivity(OnlineCatalogActivity::class.java).setup().get()
        fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        rule.waitUntil(10_000) { shown("Sessiz Liman") }
        rule.onNodeWithText("Filters").performClick()
        rule.onNodeWithTag("online-facet-tur").performClick()
        rule.onNodeWithText("dram").performClick()
        rule.onNodeWithText("Apply").performClick()
        rule.waitUntil(10_000) { shown("Son Kare") && !shown("Sessiz Liman") }
        assertEquals("{\"tur\":\"dram\"}", activity.getSharedPreferences("browse_choices", 0).getString("online-false", null))
        rule.onNodeWithText("Series").performClick()
        rule.waitUntil(10_000) { shown("Kuzey Yildizi") }
        rule.onNodeWithText("Kuzey Yildizi").performClick()
        rule.waitUntil(10_000) { shown("E2 · 2. Bolum") }
        rule.onNodeWithText("E2 · 2. Bolum").performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OnlinePlayerActivity::class.java.name, started.component?.className)
        assertTrue(started.getStringExtra("page")!!.endsWith("/dizi/kuzey-yildizi/sezon-1/bolum-2/"))
    }
}
