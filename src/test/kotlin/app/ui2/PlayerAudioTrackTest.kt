/*
 * Plays the first movie of category "10" through PlayerHarness and pauses it once it is ready. It
 * then shows the controls and opens the audio dialog from the view tagged 5, after checking that
 * the view tagged 9 is gone. In the Compose dialog, "Track 1" is clicked through its nearest
 * clickable node. The test then expects an audio override in the player's track selection and the
 * dialog to be closed.
 */
package app.ui2

import android.app.Application
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.C
import androidx.media3.common.Player
import dev.zenrara.kstream.content.ContentType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.PlayerAudioTrackTest"], application = Application::class)
class PlayerAudioTrackTest : PlayerHarness() {
    @Test
    fun audioButtonListsTheStreamsTrackAndChoosingItSelectsIt() {
        // The stream list comes from the server's category page, so the played item is whatever
        // the server lists first.
        val movies = runBlocking { repo.loadCategoryPage(ContentType.MOVIES, "10", 0, 24, auth).items }
        start(movies[0], listOf(movies[0]))
        idleUntil(20_000) { controller.player.playbackState == Player.STATE_READY }
        // Clearing playWhenReady pauses the ready player before the controls are shown.
        controller.player.playWhenReady = false
        // The controls' Audio button (shown while its action is set) opens the dialog; Dual live has no action here.
        find()!!.run { showController(); idleUntil(1_000) { isControllerFullyVisible } }
        assertTrue(find()!!.findViewWithTag<android.view.View>(9).visibility == android.view.View.GONE)
        find()!!.findViewWithTag<android.view.View>(5).apply { assertTrue(visibility == android.view.View.VISIBLE) }.performClick()
        idleUntil(3_000) { "Track 1" in texts() }
        assertTrue(texts().toString(), "Audio" in texts() && "Track 1" in texts())
        // The first Compose root in a level-by-level walk from the root view is used.
        val root = activity.window.decorView.rootView.let { generateSequence(listOf(it)) { v -> v.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }.flatten() }
            .filterIsInstance<RootForTest>().first()
        // The first node whose text is "Track 1" is found, and then its parent chain is climbed to
        // the nearest node with an OnClick action, whose action is invoked directly.
        root.semanticsOwner.getAllSemanticsNodes(true).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Track 1" } }
            .let { n -> generateSequence(n) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) } }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil(1_000) { "Track 1" !in texts() }
        // Overrides are keyed by track group, so any key of audio type shows that a track was
        // chosen; the text check shows the dialog closed.
        assertTrue(controller.player.trackSelectionParameters.overrides.keys.any { it.type == C.TRACK_TYPE_AUDIO } && "Track 1" !in texts())
    }
}
