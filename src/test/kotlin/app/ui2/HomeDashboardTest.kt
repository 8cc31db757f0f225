/*
 * Saves continue-watching progress for one movie, then shows Browse on the ALL section against the
 * stub Xtream server, with only the continue-watching repository in BrowseServices. The home
 * dashboard must show the movie and its watched percentage. Clicking the live hero's button must
 * then open the Live TV section.
 */
package app.ui2

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.api.AuthApi
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.settings.SettingsState
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.HomeDashboardTest"], sdk = [35], application = Application::class, qualifiers = "w960dp-h540dp")
class HomeDashboardTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun homeShowsTheContinueWatchingPanelAndTheLiveHeroOpensLiveTv() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
        val continueWatching = ContinueWatchingRepository(activity)
        val movie = ContentItem("vod-202", "Red Mountain Run", "Movie", null, MenuSection2.MOVIES, ContentType.MOVIES, "202", "mkv")
        // Progress of 1,200,000 ms out of 5,580,000 ms is about 21.5%. The test expects "21%
        // watched", so the percentage is cut down rather than rounded up to 22.
        runBlocking { continueWatching.updateProgress(auth, movie, 1_200_000L, 5_580_000L, null, null, null, null, 0L) }
        activity.setContent {
            Browse(auth, mutableStateOf(SettingsState()), ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity)), activity,
                AuthViewModel(AuthRepository(activity), AuthApi(OkHttpClient())), mutableStateOf(AuthUiState(isSignedIn = true, activeConfig = auth)),
                mutableStateOf(MenuSection2.ALL), List(11) { FocusRequester() }, BrowseServices(null, null, null, continueWatching, null, null, null))
        }
        fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        waitFor("Red Mountain Run")
        waitFor("21% watched")
        // The hero button must switch to Live TV, which is recognised by the "LIVE TV / LIBRARY"
        // heading.
        rule.onNodeWithText("Open Live TV").performClick()
        waitFor("LIVE TV / LIBRARY")
        server.stop(0)
    }
}
