/*
 * Removes one item from the continue-watching repository for the given account, as a coroutine
 * body. The second constructor takes and discards a continuation slot and forwards the rest.
 */
package app.ui2

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContinueWatchingRepository
import kotlinx.coroutines.CoroutineScope

class RemoveEntryCoroutine(private val repository: ContinueWatchingRepository, private val authConfig: AuthConfig, private val contentItem: ContentItem, private val mode: Int) : suspend (CoroutineScope) -> Unit {
    /** The shape Java callers build: the completion slot stays null. */
    @Suppress("UNUSED_PARAMETER")
    constructor(repository: ContinueWatchingRepository, authConfig: AuthConfig, contentItem: ContentItem, completion: kotlin.coroutines.Continuation<*>?, mode: Int) :
        this(repository, authConfig, contentItem, mode)

    override suspend fun invoke(scope: CoroutineScope) {
        repository.removeEntry(authConfig, contentItem)
    }
}
