package androidx.media3.common.util

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import dev.zenrara.kstream.content.ContentType

/** The app's live auto-retry step (kind 11): starts the live stream again while auto retry is on (prepare alone leaves an ended one ended). */
class e_2(private val contentType: ContentType, private val player: Player, private val autoRetry: MutableState<*>, private val kind: Int) : Runnable {
    override fun run() {
        if (autoRetry.value != true || contentType != ContentType.LIVE) return
        player.seekToDefaultPosition()
        player.prepare()
        player.playWhenReady = true
    }
}
