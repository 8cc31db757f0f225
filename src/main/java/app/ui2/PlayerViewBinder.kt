/*
 * Callback that, depending on kind, either attaches player to a PlayerView or applies a Float
 * playback speed to it.
 */
package app.ui2

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView

class PlayerViewBinder(val player: Player, val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(view1: Any?): Any {
        // kind 0 expects a PlayerView; any other kind casts the argument to Float.
        when (kind) {
            0 -> {
                val view = view1 as PlayerView
                // Assigns only on change, so a view already holding this player is not rebound.
                if (view.player != player) {
                    view.player = player
                }
                return Unit
            }

            else -> {
                val rate = view1 as Float
                val player = player
                val parameters = PlaybackParameters(rate)
                player.setPlaybackParameters(parameters)
                return Unit
            }
        }
    }
}
