package dev.zenrara.kstream.content

import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The full sync of one section, resumed from its checkpoint: two pages of SYNC_PAGE_SIZE a batch
 * (syncBatch retries each page), the index (staging file committed by rename) and the checkpoint
 * saved after every batch; [awaitResume] runs before each batch and waits while sync is paused.
 * Returns the number of items indexed.
 */
internal suspend fun ContentRepository.syncSectionFull(
    section: MenuSection2,
    auth: AuthConfig,
    sectionIndex: Int,
    sectionTotal: Int,
    phase: SyncPhase,
    awaitResume: suspend () -> Unit,
    onProgress: (LibrarySyncProgress) -> Unit,
): Int = coroutineScope {
    val checkpoint = withContext(Dispatchers.IO) { contentCache.readSectionSyncCheckpoint(section, auth) }
    if (checkpoint?.isComplete == true) {
        onProgress(LibrarySyncProgress(section, sectionIndex, sectionTotal, checkpoint.itemsIndexed, 1f, phase))
        return@coroutineScope checkpoint.itemsIndexed
    }
    val items = ArrayList<ContentItem>()
    var batchStart = 0
    // A checkpoint past page 0 (the fast start writes page 1) continues after its index.
    if (checkpoint != null && checkpoint.lastPageSynced > 0) {
        withContext(Dispatchers.IO) { contentCache.readSectionIndex(section, auth) }?.let {
            items += it
            batchStart = checkpoint.lastPageSynced + 1
        }
    }
    var batches = 0
    while (true) {
        awaitResume()
        val pages = syncBatch(batchStart, this@syncSectionFull, section, auth, ContentRepository.SYNC_PAGE_SIZE)
        pages.forEach { (_, page) -> items += page.items }
        val done = pages.any { (_, page) -> page.endReached || page.items.isEmpty() }
        withContext(Dispatchers.IO) { contentCache.writeSectionIndexPartial(section, auth, items, batchStart + 1, done) }
        batches++
        onProgress(LibrarySyncProgress(section, sectionIndex, sectionTotal, items.size, if (done) 1f else batches / (batches + 1f), phase))
        if (done) break
        batchStart += 2
    }
    if (shouldKeepSectionIndexInMemory(items.size)) sectionIndexMutex.withLock { sectionIndexCache[indexKey(section, auth)] = items }
    preWarmSearchTitles(items)
    items.size
}

/** Syncs one section at once, ahead of the background sync (the user opened it). */
suspend fun ContentRepository.boostSectionSync(
    section: MenuSection2,
    auth: AuthConfig,
    onProgress: (LibrarySyncProgress) -> Unit,
): Result<Int> =
    runCatching { syncSectionFull(section, auth, 0, 1, SyncPhase.ON_DEMAND_BOOST, {}, onProgress) }
        .onFailure { if (it is CancellationException) throw it }
