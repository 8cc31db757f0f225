/*
 * Records the given content item in the user's history through the repository, shaped as a suspend
 * function of a coroutine scope so it can be launched directly. The secondary constructor discards
 * its continuation and int arguments.
 */
package app.ui2

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.HistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class AddToHistoryAction(
    private val historyRepository: HistoryRepository,
    private val authConfig: AuthConfig,
    private val contentItem: ContentItem,
) : suspend (CoroutineScope) -> Unit {
    /** The launched form the item-open handlers build (ContentItemSelectAction, ContentSelectHandler2). */
    constructor(historyRepository: HistoryRepository, authConfig: AuthConfig, contentItem: ContentItem,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this(historyRepository, authConfig, contentItem)

    /**
     * The scope is ignored, so both entry points make the same single repository call.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        historyRepository.addToHistory(authConfig, contentItem)
    }
}
