package effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player

/** Removes the listener a DisposableEffect added to the player. */
class ListenerDisposable(private val kind: Int, private val player: Player?, private val listener: Player.Listener) : DisposableEffectResult {
    override fun dispose() { player?.removeListener(listener) }
}
