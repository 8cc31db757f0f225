/*
 * Starts a movie whose stream id is 999 and follows the toasts and dialog that appear as its
 * playback fails. The test expects a source retry toast marked "(1/1)" and then the "Stream is
 * unstable" toast. After that it expects a dialog offering to restart the app or open its
 * settings.
 */
package app.ui2

import android.app.Application
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.PlayerBackupRetryTest"], application = Application::class)
class PlayerBackupRetryTest : PlayerHarness() {
    @Test
    fun missingMovieRetriesItsSourceThenTheBackupRetriesThenAsksForRecovery() {
        val missing = ContentItem("movie-999", "Gone", "", section = MenuSection2.MOVIES, contentType = ContentType.MOVIES, streamId = "999")
        start(missing, listOf(missing))
        val given = "Stream is unstable right now. Use Next/Previous to continue."
        // The long 60-second wait covers every retry that happens before the final toast.
        idleUntil(60_000) { ShadowToast.showedToast(given) }
        assertTrue(ShadowToast.showedToast("Connection hiccup, retrying source (1/1)") && ShadowToast.showedToast(given))
        idleUntil(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog has its own window, so its decor view is searched instead of the activity's.
        val dialog = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialog.toString(), "Playback recovery needed" in dialog && "Restart App" in dialog && "Open App Settings" in dialog)
    }
}
