/*
 * Downloads and caches a subtitle through the repository, then reads the cached file's bytes on
 * the IO dispatcher. The result is passed out through a fixed order of callbacks. On failure only
 * onError runs, with an ErrorState holding the exception message or "Download failed". On success
 * the ready, start, finish, downloaded and success callbacks run in turn, the subtitle is recorded
 * in the history store, and onError finally receives EmptyState.
 */
package app.ui2

import androidx.core.net.toFile
import dev.zenrara.kstream.content.CachedSubtitle
import dev.zenrara.kstream.content.SubtitleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.player.PlayerController
import app.api.SubtitleSearchResult
import app.ui.EmptyState
import app.ui.ErrorState

class SubtitleDownloader(
    private val subtitleRepository: SubtitleRepository,
    private val subtitleUrl: String,
    private val languageCode: String,
    private val source: SubtitleSearchResult,
    private val fileNameHint: String?,
    private val onSubtitleReady: (ActiveSubtitle) -> Unit,
    private val onStart: () -> Unit,
    private val onFinish: () -> Unit,
    private val historyStore: PlayerController,
    private val onDownloaded: (ActiveSubtitle, Long) -> Unit,
    private val onSuccess: (Boolean) -> Unit,
    private val onSuccessFlag: (Boolean) -> Unit,
    private val onError: (Any) -> Unit
) {
    suspend fun run() {
        val result = subtitleRepository.downloadAndCacheSubtitle(
            subtitleUrl,
            languageCode,
            source,
            fileNameHint
        )

        // The early return means nothing is recorded and no success callback runs after a failure.
        if (result.isFailure) {
            val reason = result.exceptionOrNull()?.message ?: "Download failed"
            onError(ErrorState(reason))
            return
        }

        val cachedSubtitle: CachedSubtitle = result.getOrThrow()
        // toFile accepts only file-scheme URIs. The read runs on Dispatchers.IO so the calling
        // context is not blocked by disk access.
        val bytes = withContext(Dispatchers.IO) {
            cachedSubtitle.uri.toFile().readBytes()
        }

        // History gets this trimmed name, while ActiveSubtitle keeps the full cached file name.
        val displayName = fileNameOnly(cachedSubtitle.fileName)

        val activeSubtitle = ActiveSubtitle(
            cachedSubtitle.uri,
            cachedSubtitle.language,
            source.release,
            cachedSubtitle.fileName,
            bytes
        )

        onSubtitleReady(activeSubtitle)
        onStart()
        onFinish()

        historyStore.recordSubtitle(
            cachedSubtitle.uri,
            cachedSubtitle.language,
            source.release,
            displayName
        )

        onDownloaded(activeSubtitle, 0L)
        onSuccess(true)
        onSuccessFlag(false)
        onError(EmptyState.INSTANCE)
    }
}
