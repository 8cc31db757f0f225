/*
 * Fetches the first two pages of every menu section at once, one async task per section, and
 * reports progress after each page that succeeds. A section whose two pages both arrive has its
 * items written as a partial index. Any other section gets a zero checkpoint and adds nothing. The
 * per-section lists are awaited together and summed into the result.
 */
package dev.zenrara.kstream.content

import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.ui2.MenuSection2
import timber.log.Timber

internal suspend fun CoroutineScope.runFastStartSections(
    sections: List<MenuSection2>,
    repository: ContentRepository,
    authConfig: AuthConfig,
    onProgress: (LibrarySyncProgress) -> Unit,
): FastStartResult {
    val total = sections.size
    val totals =
        sections.mapIndexed { index, section ->
                async {
                    val items = mutableListOf<ContentItem>()
                    // Counts pages fetched so far; it stays below 2 if any fetch fails.
                    var nextPage = 0
                    // Fast start indexes only the first two pages of each section.
                    for (pageIndex in 0 until 2) {
                        val outcome = repository.api.fetchPage(section, authConfig, pageIndex, 400)
                        if (outcome.isFailure) {
                            Timber.w("Fast start failed for $section page $pageIndex")
                            // A failed page ends this section, so later pages are not tried.
                            break
                        } else {
                            items.addAll((outcome.getOrNull() as ContentPage).items)
                            nextPage = pageIndex + 1
                            // The fraction is nextPage / 2, so 0.5 after the first page and 1.0
                            // after the second.
                            onProgress(
                                LibrarySyncProgress(
                                    section,
                                    index,
                                    total,
                                    items.size,
                                    nextPage / 2.0f,
                                    SyncPhase.FAST_START,
                                )
                            )
                        }
                    }
                    // Only two successes give nextPage == 2; for example, a failure on page 1
                    // leaves it at 1.
                    val hasUsableIndex = nextPage == 2
                    if (hasUsableIndex) {
                        repository.contentCache.writeSectionIndexPartial(
                            section,
                            authConfig,
                            items,
                            1,
                            false,
                        )
                        Timber.d("Fast start: $section indexed ${items.size} items")
                        items
                    } else {
                        // Writes a checkpoint with zero values in place of an index.
                        repository.contentCache.writeSectionSyncCheckpoint(
                            section,
                            authConfig,
                            0,
                            0,
                            false,
                        )
                        emptyList()
                    }
                }
            }
            .awaitAll()
    // Failed sections return an empty list, so only fully fetched sections add to the total.
    val totalItems = totals.sumOf { it.size }
    Timber.i("Fast start complete: $totalItems items indexed")
    // The flag passed here is true whatever the per-section outcomes were.
    return FastStartResult(totalItems, true)
}
