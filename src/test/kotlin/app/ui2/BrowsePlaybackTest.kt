/*
 * Shows Browse on the Movies section against the stub Xtream server. The BrowseServices include a
 * real PlayerController, a subtitle repository and a ContinueWatchingRepository, and the other
 * slots are null. The test clicks a movie, then Play on its details, and waits until the player's
 * current item carries the movie's title. It then polls the history datastore file for that title.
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
import androidx.media3.common.Player
import app.api.AuthApi
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentRepository
import app.api.ContentRepository2
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.SettingsState
import android.os.Looper.getMainLooper
import java.nio.file.Path
import java.time.Duration
import org.robolectric.Shadows.shadowOf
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
@Config(instrumentedPackages = ["sandbox.BrowsePlaybackTest"], sdk = [35], application = Application::class, qualifiers = "w960dp-h540dp")
class BrowsePlaybackTest {
    /**
     * The rule starts empty because the content is set through activity.setContent; the rule is
     * only used to find nodes and to wait.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aMovieOpenedFromItsSectionShowsItsDetailsPlaysAndGoesIntoTheHistory() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
        val controller = PlayerController(activity, OkHttpClient())
        // Only the player, subtitle and continue-watching slots are filled, which is all that
        // opening and playing a movie needs here.
        val services = BrowseServices(null, controller, SubtitleRepository(activity, ContentRepository2(OkHttpClient())),
            ContinueWatchingRepository(activity), null, null, null)
        activity.setContent {
            Browse(auth, mutableStateOf(SettingsState()), ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity)), activity,
                AuthViewModel(AuthRepository(activity), AuthApi(OkHttpClient())), mutableStateOf(AuthUiState(isSignedIn = true, activeConfig = auth)),
                mutableStateOf(MenuSection2.MOVIES), List(11) { FocusRequester() }, services)
        }
        // The movie list loads from the server, so the click waits up to 10 s for the title to
        // appear.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Red Mountain Run").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Red Mountain Run").performClick()
        // Its details first, then Play.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Play").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Play").performClick()
        // One deadline covers both waits: 10 s for the media item, then up to 5 s more for the
        // history file.
        val end = System.currentTimeMillis() + 10_000
        // Each round lets Compose settle and runs 50 ms of main-looper time, so the Play click
        // reaches the player.
        while (controller.player.currentMediaItem == null && System.currentTimeMillis() < end) { rule.waitForIdle(); shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals("Red Mountain Run", controller.player.currentMediaItem?.mediaMetadata?.title?.toString())
        // Opening it records it in the history (ContentSelectHandler2's AddToHistoryAction).
        val history = java.io.File(activity.filesDir, "datastore/history.preferences_pb")
        // The file may be written after the player starts, so this polls on real time.
        while (!(history.exists() && String(history.readBytes()).contains("Red Mountain Run")) && System.currentTimeMillis() < end + 5_000) Thread.sleep(50)
        assertEquals(true, history.exists() && String(history.readBytes()).contains("Red Mountain Run"))
        // Release and stop happen only at the end, so a failed assertion above leaves both
        // running.
        controller.player.release()
        server.stop(0)
    }
}
