/*
 * Carries two jobs: moving focus to the settings requester chosen by focusArea, and enabling
 * subtitles for the current media item. loadSubtitles tries its sources in a fixed order: the off
 * switch, subtitles built into the media item, a player fallback, then a cached entry read on the
 * IO dispatcher. Around that suspending read it captures and then re-checks the file name and
 * media ID. This drops results for a stream that changed while the read ran. A usable entry then
 * goes either through loadSubtitleTrack or straight to applySubtitle followed by
 * saveSubtitleSelection.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.common.Player
import app.player.PlayerController
import dev.zenrara.kstream.content.SubtitleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves focus to the selected area while a focus request is pending, and applies cached subtitles
 * for the current stream.
 */
internal class SubtitleLoader(
    private val settingsSearchFocus: FocusRequester,
    private val settingsLanguageFocus: FocusRequester,
    private val subtitleOffsetFocus: FocusRequester,
    private val settingsAudioFocus: FocusRequester,
    private val settingsSubtitleFocus: FocusRequester,
    private val settingsListModeFocus: FocusRequester,
    private val settingsTimeModeFocus: FocusRequester,
    private val settingsInfoFocus: FocusRequester,
    private val settingsSourceFocus: FocusRequester,
    private val settingsTrailingFocus: FocusRequester,
    private val settingsCustomRegionFocus: FocusRequester,
    private val focusPending: MutableState<Boolean>,
    private val focusArea: MutableState<ContentFilter>
) {
    /** Requests focus for the area in [focusArea] if [focusPending] is set, then clears it. */
    suspend operator fun invoke() {
        if (!focusPending.value) return
        // The mapping does not line up by name. For example, NOTIFICATIONS goes to
        // settingsLanguageFocus, SETTINGS to subtitleOffsetFocus and EXIT to
        // settingsCustomRegionFocus.
        val requester = when (focusArea.value) {
            ContentFilter.SEARCH -> settingsSearchFocus
            ContentFilter.NOTIFICATIONS -> settingsLanguageFocus
            ContentFilter.SETTINGS -> subtitleOffsetFocus
            ContentFilter.AUDIO -> settingsAudioFocus
            ContentFilter.SUBTITLE -> settingsSubtitleFocus
            ContentFilter.LIST_MODE -> settingsListModeFocus
            ContentFilter.TIME_MODE -> settingsTimeModeFocus
            ContentFilter.ISSUE_REPORT -> settingsInfoFocus
            ContentFilter.TURN_ON -> settingsSourceFocus
            ContentFilter.ABOUT -> settingsTrailingFocus
            ContentFilter.EXIT -> settingsCustomRegionFocus
        }
        requester.requestFocusWithRetry("nav", 3)
        // This flag is cleared only after requestFocusWithRetry returns. If that call throws, the
        // request stays pending for the next invoke.
        focusPending.value = false
    }

    /**
     * Enables subtitles when the current item already carries them; otherwise looks up a cached subtitle
     * for [subtitleFileName] and applies it if the title and media item are still the same.
     */
    suspend fun loadSubtitles(
        subtitleController: PlayerController,
        player: Player,
        subtitleFileName: String,
        context: Context,
        lastSubtitle: MutableState<Boolean>,
        currentSubtitleTitle: State<String?>,
        subtitleRepository: SubtitleRepository,
        lastPosition: MutableLongState,
        playbackPosition: MutableLongState,
        activeSubtitle: MutableState<ActiveSubtitle?>,
        dialogPositionMs: (Long) -> Unit
    ) {
        // When lastSubtitle is set, subtitles are switched off and no lookup or cache read
        // happens.
        if (lastSubtitle.value) {
            subtitleController.setSubtitlesEnabled(false)
            return
        }
        val currentItem = player.currentMediaItem
        if (currentItem?.localConfiguration?.subtitleConfigurations?.isNotEmpty() == true) {
            subtitleController.setSubtitlesEnabled(true)
            return
        }
        // The fallback check comes before any cache read. When it holds, subtitles are only
        // enabled and the repository is not touched.
        if (player.needsSubtitleFallback()) {
            subtitleController.setSubtitlesEnabled(true)
            return
        }
        // The media ID is captured before the suspending read, so the check after it can tell
        // whether the player moved to another item meanwhile.
        val requestedMediaId = player.currentMediaItem?.mediaId
        // A blank file name skips the lookup and leaves cached null. Otherwise the repository read
        // runs on Dispatchers.IO.
        val cached = subtitleFileName.takeIf { it.isNotBlank() }?.let { name ->
            withContext(Dispatchers.IO) {
                subtitleRepository.getCachedSubtitle(name)
            }
        }
        // Either mismatch returns silently with no toast. For example, the title changes away from
        // the requested name while the read runs.
        if (subtitleFileName != currentSubtitleTitle.value || requestedMediaId != player.currentMediaItem?.mediaId) {
            return
        }
        // An already active subtitle wins over the fresh read; cached is used only when
        // activeSubtitle is null.
        val resolvedCache = activeSubtitle.value ?: cached
        if (resolvedCache == null) {
            Toast.makeText(context, "No cached subtitles for this title", Toast.LENGTH_SHORT).show()
            return
        }
        val cachedFileName = resolvedCache.fileName
        activeSubtitle.value = resolvedCache
        subtitleController.setSubtitlesEnabled(true)
        // The track path needs all three conditions: a non-zero playbackPosition, non-null
        // originalContent and a supported category for the file name. A position of 0 therefore
        // always takes the direct applySubtitle branch.
        if (playbackPosition.longValue != 0L && resolvedCache.originalContent != null && cachedFileName.isSupportedCategory()) {
            loadSubtitleTrack(
                subtitleController,
                subtitleFileName,
                context,
                activeSubtitle,
                lastPosition,
                dialogPositionMs,
                resolvedCache,
                playbackPosition.longValue
            )
        } else {
            subtitleController.applySubtitle(
                resolvedCache.uri,
                resolvedCache.language,
                resolvedCache.label,
                cachedFileName.getSubtitleMimeType()
            )
            // saveSubtitleSelection is called only in this branch, after applySubtitle, with the
            // current playbackPosition value, which may be 0.
            saveSubtitleSelection(dialogPositionMs, resolvedCache, playbackPosition.longValue)
        }
    }
}
