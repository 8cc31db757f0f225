package app.actions

import app.ui.ErrorState
import app.ui.SubtitleResults
import dev.zenrara.kstream.content.SubtitleRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The subtitle dialog's search job (app.ui.ScreenLambda kind 6): searches the subtitle service for
 * [query] and reports SubtitleResults, or ErrorState with the failure's message.
 */
class StreamScraperTask(
    private val subtitleRepository: SubtitleRepository,
    private val apiKey: String,
    private val userAgent: String,
    private val query: String,
    private val onState: (Any) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        subtitleRepository.searchSubtitles(apiKey, userAgent, query)
            .onSuccess { onState(SubtitleResults(it)) }
            .onFailure { onState(ErrorState(it.message ?: "Search failed")) }
    }
}
