/*
 * Composes the signed-in browse screen by reflection and checks section search and series details
 * against a local Xtream server. showBrowse finds the BrowseScreen method, fills its parameters by
 * position and by type, and invokes it inside setContent. The empty compose rule sets no content
 * of its own; it only finds and drives what showBrowse composed. Each test gets its own server at
 * field init, stopped in @After.
 */
package app.ui2

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.api.AuthApi
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.settings.SettingsState
import java.nio.file.Path
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

/** The signed-in browse screen as BrowseScreenContent hands it its 102 values, filled by type; composed while [shown]. */
internal fun showBrowse(activity: ComponentActivity, repo: ContentRepository, auth: AuthConfig, shown: () -> Boolean = { true }) {
    // Takes the first public method named BrowseScreen on app.ui2.ContentScreens; first throws if
    // there is none.
    val browse = Class.forName("app.ui2.ContentScreens").methods.first { it.name == "BrowseScreen" }
    // Values chosen by parameter class; Context gets the activity.
    val byType = mapOf(AuthConfig::class.java to auth, ContentRepository::class.java to repo, android.content.Context::class.java to activity,
        AuthViewModel::class.java to AuthViewModel(AuthRepository(activity), AuthApi(OkHttpClient())))
    // dropLast(3) leaves out the last three parameters, which invoke supplies below as the Box
    // scope, the current composer and 0.
    val args = browse.parameterTypes.dropLast(3).mapIndexed { i, type ->
        when (i) {
            // Positions 2, 13 and 39 need specific states. For example, parameter 13 gets a state
            // that is signed in with auth as the active config.
            2 -> mutableStateOf(SettingsState())
            13 -> mutableStateOf(AuthUiState(isSignedIn = true, activeConfig = auth))
            39 -> mutableStateOf<Any?>(null)
            else -> byType[type] ?: if (type == FocusRequester::class.java) FocusRequester() else null
        }
    }.toTypedArray()
    // shown is called inside the composition, so if it reads compose state, the screen is added or
    // removed as that state changes.
    activity.setContent { if (shown()) Box { browse.invoke(null, *args, this, currentComposer, 0) } }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.SectionSearchTest"], sdk = [35], application = Application::class, qualifiers = "w960dp-h540dp")
class SectionSearchTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))

    /**
     * Composes before each test with a fresh repository and an auth pointed at this test's server.
     */
    @Before fun show() = showBrowse(activity, ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity)),
        AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123"))

    @After fun stop() = server.stop(0)

    @Test
    fun searchFieldFindsTheServersTitlesFromTwoCharacters() {
        // useUnmergedTree lets the match hit text held by child nodes.
        fun shown(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        rule.waitUntil(10_000) { shown("Series") }
        rule.onNodeWithText("Series").performClick()
        rule.waitUntil(10_000) { shown("Northern Lights") }
        // The query is in upper case, so finding "Deep Blue World" requires the match to ignore
        // case.
        rule.onNodeWithTag("search").performTextReplacement("DEEP")
        // Waits for the old list to disappear as well as the match to appear, so a stale list
        // cannot pass.
        rule.waitUntil(10_000) { !shown("Northern Lights") && shown("Deep Blue World") }
        rule.onNodeWithTag("search").performTextReplacement("d")
        rule.waitUntil(10_000) { shown("Type at least two characters to search") }
        // One character must show the hint instead of results, so the earlier match must be gone.
        rule.onNodeWithText("Deep Blue World", useUnmergedTree = true).assertDoesNotExist()
    }

    @Test
    fun aSeriesOpensWithItsOwnInformation() {
        // Waits on the default merged tree for the text, then clicks the node bearing it.
        fun open(text: String) = rule.apply { waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() } }.onNodeWithText(text).performClick()
        open("Series")
        open("Northern Lights")
        // Its plot, genre and rating (get_series_info) show above its seasons.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("The Thaw").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Drama, Mystery · ★ 4.1").assertExists()
        rule.onNodeWithText("A small Arctic town keeps its secrets.").assertExists()
    }
}
