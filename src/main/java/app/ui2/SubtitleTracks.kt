package app.ui2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import app.player.PlayerController
import java.io.File
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.nio.ByteBuffer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The subtitle side of the player screen: formats, the cached file's bytes, the timing offset and
// the subtitle state handed to the screen's callback.

fun subtitleFormat(fileName: String?): SubtitleFormat =
    when (fileName?.substringAfterLast('.', "")?.lowercase(Locale.ROOT)) {
        "srt" -> SubtitleFormat.SRT
        "vtt" -> SubtitleFormat.VTT
        "ass" -> SubtitleFormat.ASS
        "ssa" -> SubtitleFormat.SSA
        else -> SubtitleFormat.UNKNOWN
    }

/** Whether the timing offset can rewrite this subtitle file. */
fun String?.isSupportedCategory(): Boolean = subtitleFormat(this) != SubtitleFormat.UNKNOWN

fun isSupportedSubtitleFormat(fileName: String?): Boolean = fileName.isSupportedCategory()

fun String?.getSubtitleMimeType(): String? = when (subtitleFormat(this)) {
    SubtitleFormat.SRT -> MimeTypes.APPLICATION_SUBRIP
    SubtitleFormat.VTT -> MimeTypes.TEXT_VTT
    SubtitleFormat.ASS, SubtitleFormat.SSA -> MimeTypes.TEXT_SSA
    SubtitleFormat.UNKNOWN -> null
}

/** The stream carries text tracks of its own, so turning subtitles on needs no side-loaded file. */
fun Player.needsSubtitleFallback(): Boolean =
    currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.isSupported }

fun hasEmbeddedSubtitleTrack(player: Player): Boolean = player.needsSubtitleFallback()

fun loadFromUri(uri: Uri): ByteArray? = runCatching { File(uri.path!!).readBytes() }.getOrNull()

fun readSubtitleBytes(uri: Uri): ByteArray? = loadFromUri(uri)

/** The name without the cache's `<media>__<language>__` prefix. */
fun fileNameOnly(fileName: String): String = fileName.substringAfterLast("__")

fun sanitizeFileName(name: String, fallback: String): String =
    name.replace(Regex("[^A-Za-z0-9._-]+"), "_").trim('_', '.').take(64).ifBlank { fallback }

/** Hands the screen the subtitle now shown and its offset, for the title's saved playback state. */
fun publishSubtitleState(callback: (PlaybackSubtitleState?) -> Unit, subtitle: ActiveSubtitle, offsetMs: Long) {
    callback(subtitle.fileName?.let { PlaybackSubtitleState(it, subtitle.language, subtitle.label, offsetMs) })
}

fun saveSubtitleSelection(callback: (PlaybackSubtitleState?) -> Unit, subtitle: ActiveSubtitle, offsetMs: Long) =
    publishSubtitleState(callback, subtitle, offsetMs)

/** UTF-8 when the bytes are valid UTF-8, else Windows-1252. */
internal fun decodeSubtitle(bytes: ByteArray): DecodedSubtitle = try {
    val text = Charsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
        .decode(ByteBuffer.wrap(bytes)).toString()
    DecodedSubtitle(text.removePrefix("\uFEFF"), Charsets.UTF_8)
} catch (e: CharacterCodingException) {
    val charset = Charset.forName("windows-1252")
    DecodedSubtitle(String(bytes, charset), charset)
}

private val cueTime = Regex("""(?:(\d{1,2}):)?(\d{2}):(\d{2})([,.])(\d{3})""")
private val assTime = Regex("""(\d+):(\d{2}):(\d{2})\.(\d{2})""")

/** Moves every cue of an SRT, WebVTT or ASS/SSA file by [offsetMs]; times below zero become zero. */
fun shiftSubtitle(bytes: ByteArray, fileName: String?, offsetMs: Long): ByteArray {
    val decoded = decodeSubtitle(bytes)
    val ass = subtitleFormat(fileName).let { it == SubtitleFormat.ASS || it == SubtitleFormat.SSA }
    val shifted = decoded.text.lines().joinToString("\n") { line ->
        when {
            ass && line.startsWith("Dialogue:") -> {
                var n = 0
                assTime.replace(line) { m ->
                    if (n++ >= 2) return@replace m.value
                    val (h, mi, s, cs) = m.destructured
                    val t = maxOf(0L, ((h.toLong() * 60 + mi.toLong()) * 60 + s.toLong()) * 1000 + cs.toLong() * 10 + offsetMs)
                    String.format(Locale.ROOT, "%d:%02d:%02d.%02d", t / 3_600_000, t / 60_000 % 60, t / 1000 % 60, t % 1000 / 10)
                }
            }
            !ass && line.contains("-->") -> cueTime.replace(line) { m ->
                val (h, mi, s, sep, ms) = m.destructured
                val t = maxOf(0L, (((h.toLongOrNull() ?: 0) * 60 + mi.toLong()) * 60 + s.toLong()) * 1000 + ms.toLong() + offsetMs)
                String.format(Locale.ROOT, "%02d:%02d:%02d%s%03d", t / 3_600_000, t / 60_000 % 60, t / 1000 % 60, sep, t % 1000)
            }
            else -> line
        }
    }
    return shifted.toByteArray(decoded.charset)
}

/**
 * Shows [cacheItem] moved by [positionMs] ms: writes the shifted copy (SubtitleFileWriter) unless
 * the offset is zero, applies it to the player and hands the state on. The active subtitle keeps
 * the original file, so the next offset starts from it again.
 */
suspend fun loadSubtitleTrack(
    subtitleController: PlayerController,
    streamId: String,
    context: Context,
    showLogDialog: MutableState<ActiveSubtitle?>,
    lastPosition: MutableLongState,
    onLogged: (PlaybackSubtitleState?) -> Unit,
    cacheItem: ActiveSubtitle,
    positionMs: Long,
) {
    val content = cacheItem.originalContent ?: return
    val uri = if (positionMs == 0L) cacheItem.uri else withContext(Dispatchers.IO) {
        SubtitleFileWriter(cacheItem, streamId, context, positionMs, shiftSubtitle(content, cacheItem.fileName, positionMs), null)
            .invokeSuspend(Unit) as Uri?
    } ?: return
    showLogDialog.value = cacheItem
    lastPosition.longValue = positionMs
    subtitleController.setSubtitleActive(true)
    subtitleController.applySubtitle(uri, cacheItem.language, cacheItem.label, cacheItem.fileName.getSubtitleMimeType())
    publishSubtitleState(onLogged, cacheItem, positionMs)
}
