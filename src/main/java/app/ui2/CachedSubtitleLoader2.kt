package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.player.PlayerController
import dev.zenrara.kstream.content.CachedSubtitle
import dev.zenrara.kstream.content.SubtitleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * If [contentId] isn't blank: looks up cached subtitles via [SubtitleRepository.getCachedSubtitlesAsync] on
 * [Dispatchers.IO] and sets `hasCached = list.isNotEmpty()`. If `track` is non-null, the file whose
 * `fileName == track.fileName` is taken; otherwise the list's `firstOrNull`. `active = null` or
 * `ActiveSubtitle(uri, language, label, fileName, originalContent = bytes)`, where language and label come from a
 * matched `track` when not blank, else `chosen.language` and `"Cached ${chosen.language.uppercase()}"`.
 * `delayMs = track.offsetMs` only when the track's file matched, else `0L`; `positionMs = 0L`.
 * If the track matched and `active != null`: `player.setSubtitleActive(true)`; if `delayMs != 0L && originalContent != null &&
 * CategorySelector.isSupportedCategory(fileName)`, the track is loaded through [CategorySelector.loadSubtitleTrack];
 * else `player.applySubtitle(uri, language, label, mimeType = CategorySelector.getSubtitleMimeType(fileName))` and
 * `CategorySelector.invokeWithMediaInfo(onActiveSubtitleChange, active, delayMs)`.
 * If contentId is blank: active/delay/position = null/0/0, `hasCached = false`, `onActiveSubtitleChange(null)`.
 */
internal class CachedSubtitleLoader2(
    private val contentId: String,
    private val onActiveSubtitleChange: (PlaybackSubtitleState?) -> Unit,
    private val track: PlaybackSubtitleState?,
    private val player: PlayerController,
    private val activeSubtitle: MutableState<ActiveSubtitle?>,
    private val subtitleDelayMs: MutableLongState,
    private val subtitlePositionMs: MutableLongState,
    private val localHasCached: MutableState<Boolean>,
    private val subtitleRepository: SubtitleRepository,
    private val context: Context,
) {
    suspend fun run() {
        // A blank contentId skips the lookup and instead clears every state value and notifies
        // null.
        if (!contentId.isBlank()) {
            val cachedList: List<CachedSubtitle> = withContext(Dispatchers.IO) {
                subtitleRepository.getCachedSubtitlesAsync(contentId)
            }
            // Set from the whole list, so this stays true even when the requested track's file is
            // absent.
            localHasCached.value = cachedList.isNotEmpty()
            // A match needs an exact fileName match. If track is null or its file isn't cached,
            // the fallback below is used and the track's language, label and offset are ignored.
            val matched: CachedSubtitle? = track?.let { desired ->
                cachedList.firstOrNull { it.fileName == desired.fileName }
            }
            val selected: CachedSubtitle? = matched ?: cachedList.firstOrNull()

            val active: ActiveSubtitle? = selected?.let { chosen ->
                val content = CategorySelector.loadFromUri(chosen.uri)
                ActiveSubtitle(
                    uri = chosen.uri,
                    language = (if (matched != null) track?.language?.takeIf { it.isNotBlank() } else null)
                        ?: chosen.language,
                    label = (if (matched != null) track?.label?.takeIf { it.isNotBlank() } else null)
                        ?: "Cached ${chosen.language.uppercase()}",
                    fileName = chosen.fileName,
                    originalContent = content,
                )
            }
            // The offset applies only to a matched file. Falling back to another file, say track
            // "a.srt" with only "b.srt" cached, gives 0.
            val delay: Long = if (matched != null) track?.offsetMs ?: 0L else 0L
            activeSubtitle.value = active
            subtitleDelayMs.longValue = delay
            // A new selection always starts from position 0.
            subtitlePositionMs.longValue = 0L

            val current: ActiveSubtitle? = activeSubtitle.value
            // The fallback pick only updates state. The player and callback are touched only when
            // the requested file matched.
            if (matched != null) {
                val fileName: String? = current?.fileName
                if (current != null) {
                    player.setSubtitleActive(true)
                    // The shifted load needs a non-zero delay, loaded content and a supported file
                    // type. Otherwise the file is applied unshifted and the delay is only
                    // reported.
                    val needsShift = delay != 0L && current.originalContent != null &&
                        CategorySelector.isSupportedCategory(fileName)
                    if (needsShift) {
                        CategorySelector.loadSubtitleTrack(
                            player,
                            contentId,
                            context,
                            activeSubtitle,
                            subtitlePositionMs,
                            onActiveSubtitleChange,
                            current,
                            delay,
                        )
                    } else {
                        player.applySubtitle(
                            current.uri,
                            current.language,
                            current.label,
                            CategorySelector.getSubtitleMimeType(fileName),
                        )
                        CategorySelector.invokeWithMediaInfo(
                            onActiveSubtitleChange,
                            current,
                            delay,
                        )
                    }
                }
            }
        } else {
            activeSubtitle.value = null
            subtitleDelayMs.longValue = 0L
            subtitlePositionMs.longValue = 0L
            localHasCached.value = false
            onActiveSubtitleChange(null)
        }
    }
}
