/*
 * Starts one coroutine per pending section in the caller's scope, each running
 * syncSearchIndexSection, and suspends until all of them finish. The shared atomic counters let
 * each section report running totals whatever order the sections finish in.
 */
package dev.zenrara.kstream.content

import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.concurrent.atomic.AtomicInteger

private suspend fun CoroutineScope.syncSearchIndex(
    pendingSectionStates: List<SyncSearchIndexSectionState>,
    repository: ContentRepository,
    authConfig: AuthConfig,
    useBulk: Boolean,
    completedCounter: AtomicInteger,
    totalItemsCounter: AtomicInteger,
    onProgress: (LibrarySyncProgress) -> Unit,
    totalSections: Int,
): List<Unit> {
    // awaitAll fails as soon as any section's Deferred fails, so one section's error reaches the
    // caller; results keep the input order.
    return pendingSectionStates.map { state ->
        async {
            syncSearchIndexSection(
                state = state,
                repository = repository,
                authConfig = authConfig,
                useBulk = useBulk,
                completedCounter = completedCounter,
                totalItemsCounter = totalItemsCounter,
                onProgress = onProgress,
                totalSections = totalSections,
            )
        }
    }.awaitAll()
}
