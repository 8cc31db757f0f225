/*
 * Fetches the two pages starting at batchStart at the same time, retrying each with backoff, and
 * returns page-number and page pairs in page order.
 */
package dev.zenrara.kstream.content

import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import app.ui2.MenuSection2
import timber.log.Timber

internal suspend fun CoroutineScope.syncBatch(
    batchStart: Int,
    repository: ContentRepository,
    section: MenuSection2,
    authConfig: AuthConfig,
    effectivePageSize: Int,
): List<Pair<Int, ContentPage>> = (batchStart until batchStart + 2).map { page ->
        async {
            // Up to 3 attempts, backing off from 500 ms and doubling up to 8 s.
            var delayMs = 500L
            repeat(3) { attempt ->
                val result = repository.api.fetchPage(section, authConfig, page, effectivePageSize)
                if (result.isSuccess) return@async page to result.getOrThrow()
                val throwable = result.exceptionOrNull()
                // Gives up on the third attempt or on an error that is not retryable; the
                // exception then propagates through awaitAll.
                if (attempt == 2 || !repository.shouldRetryPageError(throwable)) {
                    Timber.w("Sync: $section page $page failed after ${attempt + 1} attempt(s): $throwable")
                    throw throwable ?: IllegalStateException("Page $page failed")
                }
                Timber.d("Sync: $section page $page attempt ${attempt + 1} failed, retrying in ${delayMs}ms")
                delay(delayMs)
                // With three attempts the waits are 500 ms and then 1000 ms.
                delayMs = (delayMs * 2).coerceAtMost(8000L)
            }
            // Every pass either returns or throws by attempt 2, so this line is not reached.
            error("Unreachable")
        }
    }.awaitAll()
