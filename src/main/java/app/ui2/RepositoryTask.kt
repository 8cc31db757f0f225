package app.ui2

import dev.zenrara.kstream.content.ContentRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The cleanup the account actions launch (ClearCacheTask under the name its callers use): clears
 * the repository's caches, the disk cache too except for [kind] 4.
 */
class RepositoryTask(
    private val repository: ContentRepository,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ClearCacheTask(repository, kind).run()
}
