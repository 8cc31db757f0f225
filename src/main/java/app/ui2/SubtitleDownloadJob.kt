package app.ui2

import app.api.SubtitleSearchResult
import app.player.PlayerController
import dev.zenrara.kstream.content.SubtitleRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The download job SubtitleSearchLauncher starts for a chosen search result: the API key, user
 * agent and media key go to [SubtitleDownloader], which caches the file, shows it and reports.
 */
class SubtitleDownloadJob(
    private val subtitleRepository: SubtitleRepository,
    private val apiKey: String,
    private val userAgent: String,
    private val result: SubtitleSearchResult,
    private val mediaKey: String?,
    private val onSubtitleReady: (ActiveSubtitle) -> Unit,
    private val onStart: () -> Unit,
    private val onFinish: () -> Unit,
    private val player: PlayerController,
    private val onDownloaded: (ActiveSubtitle, Long) -> Unit,
    private val onSuccess: (Boolean) -> Unit,
    private val onSuccessFlag: (Boolean) -> Unit,
    private val onState: (Any) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SubtitleDownloader(
        subtitleRepository, apiKey, userAgent, result, mediaKey, onSubtitleReady, onStart, onFinish,
        player, onDownloaded, onSuccess, onSuccessFlag, onState,
    ).run()
}
