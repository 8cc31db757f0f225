package dev.zenrara.kstream.content

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import kotlin.math.abs

/**
 * Top-level delegate, so one DataStore exists for this file name in the process.
 */
internal val Context.continueWatchingDataStore by preferencesDataStore(name = "continue_watching")

private fun hasSamePersistedContinueWatchingItem(
    left: ContentItem?,
    right: ContentItem?,
): Boolean {
    // Both null counts as equal; exactly one null never does.
    if (left == null || right == null) return left == right
    return left.id == right.id &&
        left.title == right.title &&
        left.subtitle == right.subtitle &&
        left.imageUrl == right.imageUrl &&
        left.section == right.section &&
        left.contentType == right.contentType &&
        left.streamId == right.streamId &&
        left.containerExtension == right.containerExtension
}

private fun timestampedParent(entry: ContinueWatchingEntry): Pair<Long, ContentItem>? =
    entry.parentItem?.let { entry.timestampMs to it }

/** Keeps one entry per series (or per item), preferring the most recent episode entry. */
internal fun canonicalizeEntries(entries: List<ContinueWatchingEntry>): List<ContinueWatchingEntry> {
    return entries
        .groupBy { entry -> canonicalSeriesIdentity(entry.item, entry.parentItem)?.let { "series:$it" } ?: "item:${entry.item.contentType.name}:${entry.item.streamId?.takeIf { it.isNotBlank() } ?: entry.item.id}" }
        .values
        .mapNotNull { group ->
            val preferred = group.filter(::isSeriesEpisodeEntry).ifEmpty { group }
            val latest = preferred.maxByOrNull { it.timestampMs }
                ?: return@mapNotNull null
            mergeSeriesMetadata(latest, group)
        }
}

private fun isSeriesEpisodeEntry(entry: ContinueWatchingEntry): Boolean {
    return entry.item.contentType == ContentType.SERIES && !entry.item.containerExtension.isNullOrBlank()
}

private fun mergeSeriesMetadata(entry: ContinueWatchingEntry, group: List<ContinueWatchingEntry>): ContinueWatchingEntry {
    // The parent comes from the newest entry in the whole group, not only the chosen one.
    val newestParent = group
        .asSequence()
        .mapNotNull(::timestampedParent)
        .maxByOrNull { it.first }
        ?.second
    // An existing parentSeriesId is kept; when blank, the parent's streamId is used before its id.
    val mergedItem = if (entry.item.parentSeriesId.isNullOrBlank()) {
        entry.item.copy(
            parentSeriesId = newestParent?.streamId ?: newestParent?.id,
        )
    } else {
        entry.item
    }
    // Returns the same instance when nothing changed.
    return if (newestParent != null || mergedItem !== entry.item) {
        entry.copy(
            item = mergedItem,
            parentItem = newestParent ?: entry.parentItem,
        )
    } else {
        entry
    }
}

private fun canonicalSeriesIdentity(item: ContentItem, parentItem: ContentItem?): String? {
    if (item.contentType != ContentType.SERIES) return null
    // Priority: parent streamId, parent id, parentSeriesId, then the item's own ids only for
    // series-level items. An episode without parent data gets null.
    parentItem?.streamId?.takeIf { it.isNotBlank() }?.let { return it }
    parentItem?.id?.takeIf { it.isNotBlank() }?.let { return it }
    item.parentSeriesId?.takeIf { it.isNotBlank() }?.let { return it }
    if (item.containerExtension.isNullOrBlank()) {
        item.streamId?.takeIf { it.isNotBlank() }?.let { return it }
        if (item.containerExtension.isNullOrBlank()) {
            item.id.takeIf { it.isNotBlank() }?.let { return it }
        }
    }
    return null
}

internal fun isSameCanonicalSeriesIdentity(left: String?, right: String?): Boolean {
    // Null or blank identities never match, not even each other.
    return !left.isNullOrBlank() && left == right
}

/**
 * Skips only when the position moved less than minDeltaMs and every other stored field matches,
 * e.g. 10_000 to 14_000 with minDeltaMs 5_000 skips.
 */
fun shouldSkipContinueWatchingWrite(
    existingEntry: ContinueWatchingEntry?,
    key: String,
    item: ContentItem,
    positionMs: Long,
    durationMs: Long,
    parentItem: ContentItem?,
    subtitleFileName: String?,
    subtitleLanguage: String?,
    subtitleLabel: String?,
    subtitleOffsetMs: Long,
    minDeltaMs: Long,
): Boolean {
    if (existingEntry == null) return false
    val positionDelta = abs(existingEntry.positionMs - positionMs)
    return positionDelta < minDeltaMs &&
        existingEntry.key == key &&
        hasSamePersistedContinueWatchingItem(existingEntry.item, item) &&
        existingEntry.durationMs == durationMs &&
        hasSamePersistedContinueWatchingItem(existingEntry.parentItem, parentItem) &&
        existingEntry.subtitleFileName == subtitleFileName &&
        existingEntry.subtitleLanguage == subtitleLanguage &&
        existingEntry.subtitleLabel == subtitleLabel &&
        existingEntry.subtitleOffsetMs == subtitleOffsetMs
}
