package app.ui2

import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContinueWatchingRepository
import kotlinx.coroutines.CoroutineScope

class RemoveEntryCoroutine(private val repository: ContinueWatchingRepository, private val authConfig: AuthConfig, private val contentItem: ContentItem, private val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from the repository goes to the scope that launched this block.
        repository.removeEntry(authConfig, contentItem)
    }
}
