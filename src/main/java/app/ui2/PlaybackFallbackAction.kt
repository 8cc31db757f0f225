/*
 * Handles the last step after a playback error: it tries recoverStuckPlayback with the shared
 * player and UI state, and only when that returns false does it log the failure and tell the user.
 * Because it is a suspend function, it must be called from a coroutine, and the error object is
 * used only for logging.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import app.diagnostics.DiagnosticLog
import app.player.PlayerController
import timber.log.Timber
import java.util.Collections

internal class PlaybackFallbackAction(
    private val mediaId: String,
    private val playbackError: PlaybackException,
    private val context: Context,
    private val recoveryState: PlaybackRecoveryState,
    private val player: PlayerController,
    private val keyPreviewHandler: KeyPreviewHandler,
    private val attempts: MutableIntState,
    private val fallbackShown: MutableState<Boolean>,
    private val stuck: MutableState<Boolean>,
    private val visible: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>,
    private val playing: MutableState<Boolean>,
) {
    public suspend fun invoke() {
        val recovered = recoverStuckPlayback(
            context = context,
            recoveryState = recoveryState,
            player = player,
            keyPreviewHandler = keyPreviewHandler,
            attempts = attempts,
            fallbackShown = fallbackShown,
            stuck = stuck,
            visible = visible,
            enabled = enabled,
            playing = playing,
            selectedPlayable = mediaId,
        )
        // A successful recovery ends here, so nothing is logged or shown.
        if (recovered) {
            return
        }

        // The media id goes into a one-entry immutable map as the only log attribute.
        DiagnosticLog.logError(
            "playback_fallback_exhausted",
            playbackError,
            Collections.singletonMap("mediaId", mediaId),
        )
        Timber.e(playbackError, "Playback failed for " + mediaId + "; no more fallbacks")
        // A long toast is the only user-visible sign that the fallbacks are exhausted.
        Toast.makeText(
            context,
            "Stream is unstable right now. Use Next/Previous to continue.",
            Toast.LENGTH_LONG,
        ).show()

    }
}
