package app.ui2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import app.player.PlayerController

/** The player screen's helpers under the name their Java and Kotlin callers use (subtitle part). */
object CategorySelector {
    @JvmStatic fun isSupportedCategory(fileName: String?): Boolean = fileName.isSupportedCategory()

    @JvmStatic fun getSubtitleMimeType(fileName: String?): String? = fileName.getSubtitleMimeType()

    @JvmStatic fun needsSubtitleFallback(player: Player): Boolean = player.needsSubtitleFallback()

    @JvmStatic fun loadFromUri(uri: Uri): ByteArray? = app.ui2.loadFromUri(uri)

    @JvmStatic fun sanitizeFileName(name: String, fallback: String): String = app.ui2.sanitizeFileName(name, fallback)

    @JvmStatic
    fun invokeWithMediaInfo(callback: (PlaybackSubtitleState?) -> Unit, subtitle: ActiveSubtitle, offsetMs: Long) =
        publishSubtitleState(callback, subtitle, offsetMs)

    @JvmStatic
    suspend fun loadSubtitleTrack(
        player: PlayerController, streamId: String, context: Context, active: MutableState<ActiveSubtitle?>,
        position: MutableLongState, onState: (PlaybackSubtitleState?) -> Unit, subtitle: ActiveSubtitle, offsetMs: Long,
    ) = app.ui2.loadSubtitleTrack(player, streamId, context, active, position, onState, subtitle, offsetMs)
}
