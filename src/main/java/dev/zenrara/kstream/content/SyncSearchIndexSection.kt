/*
 * Builds the full item list for one section, preferring a bulk fetch and falling back to
 * page-by-page indexing when bulk is off, fails or returns nothing. The list is cached in memory
 * only when the repository accepts its size, always written to disk, and used to pre-warm search
 * titles. It is then added to the shared atomic totals before progress is reported.
 */
package dev.zenrara.kstream.content

import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

internal suspend fun syncSearchIndexSection(
    state: SyncSearchIndexSectionState,
    repository: ContentRepository,
    authConfig: AuthConfig,
    useBulk: Boolean,
    completedCounter: AtomicInteger,
    totalItemsCounter: AtomicInteger,
    onProgress: (LibrarySyncProgress) -> Unit,
    totalSections: Int,
) {
    val section = state.section
    val indexKey = repository.indexKey(section, authConfig)

    // Try to use bulk fetch if supported
    val bulkItems = if (useBulk) {
        val result = repository.api.fetchSectionItems(section, authConfig)
        if (result.isFailure) {
            Timber.w("Bulk fetch failed for $section: ${result.exceptionOrNull()?.message}, falling back to page-by-page")
            null
        } else {
            (result.getOrNull() ?: emptyList<ContentItem>()).takeIf { it.isNotEmpty() } ?: run {
                Timber.w("Bulk fetch returned empty for $section, falling back to page-by-page")
                null
            }
        }
    } else {
        null
    }

    val allItems = bulkItems ?: run {
        Timber.d("Starting page-by-page fetch for $section")
        repository.buildSectionIndex(section, authConfig)
    }

    if (repository.shouldKeepSectionIndexInMemory(allItems.size)) {
        repository.sectionIndexMutex.withLock { repository.sectionIndexCache[indexKey] = allItems }
    } else {
        Timber.d("Skipping memory cache for large section $section (${allItems.size} items)")
    }
    // Save full index to disk
    repository.contentCache.writeSectionIndex(section, authConfig, allItems)

    repository.preWarmSearchTitles(allItems)

    // fraction counts finished sections, not items: with 4 sections, the second to finish reports
    // 2/4 = 0.5, while sectionIndex stays its list position.
    val sectionCompleted = completedCounter.incrementAndGet()
    val sectionTotalItems = totalItemsCounter.addAndGet(allItems.size)
    val pct = sectionCompleted.toFloat() / totalSections

    onProgress(
        LibrarySyncProgress(
            section,
            sectionIndex = state.index,
            sectionTotal = totalSections,
            itemsIndexed = sectionTotalItems,
            fraction = pct,
        )
    )
}
