package app.ui2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.media3.common.Player
import app.player.PlayerController
import dev.zenrara.kstream.settings.PlaybackSettingsController

/** A queue as the playback effect reads it: items, start index and the backup sources by key. */

typealias QueueItem = PlaybackQueueItem

val PlaybackQueue.itemsByKey: Map<String, *> get() = fallbackUris

/** What the player overlay shows over the picture: nothing, an error, or a loading state. */
interface OverlayPage

/** No overlay: the stream plays. */
object BrowseViewModel : OverlayPage

/** Retry bookkeeping of the error handling: when the last retries ran. */
class PlaybackRecoveryState {
    @JvmField val timestamps = ArrayDeque<Long>()
    @JvmField var latest: Long? = null
}

/** Undoes a playback effect: 0 = the event listener and the settings binding, 1 = the live auto-retry listener and its handler. */
class ListenerDisposer(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        if (kind == 0) {
            val controller = first as PlayerController
            controller.player.removeListener(second as Player.Listener)
            ((third as State<*>).value as PlaybackSettingsController).unbind(controller)
        } else {
            (first as Player).removeListener(second as Player.Listener)
            (third as Handler).removeCallbacksAndMessages(null)
        }
    }
}

/** Recovery outside the player: finds the activity to restart or close. */
class PlaybackController(val context: Context) {
    companion object {
        @JvmStatic
        fun findActivity(context: Context): Activity? {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }
    }
}

/** Nothing to undo: the effect changed nothing (e.g. no activity to keep awake). */
class DisposeAction(private val kind: Int) : DisposableEffectResult {
    override fun dispose() = Unit
}
