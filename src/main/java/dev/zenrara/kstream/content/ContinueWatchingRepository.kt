/*
 * Keeps each account's part-watched playback positions as one JSON array string in a preferences
 * DataStore, keyed by the account. updateProgress reads the array inside an edit and skips the
 * write when the stored entry is unchanged and the position moved less than five seconds.
 * Otherwise it replaces the entry by key, collapses the list to one entry per series or item
 * through canonicalizeEntries, and writes it back newest first. removeEntry drops the item's key
 * and every entry with the same series identity, while read and write convert between the JSON
 * array and entries.
 */
package dev.zenrara.kstream.content

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs

internal val Context.continueWatchingDataStore by preferencesDataStore(name = "continue_watching")

/**
 * Only the listed fields are compared, so a change in any other field does not force a write. Two
 * nulls are equal, and one null is not.
 */
private fun hasSamePersistedContinueWatchingItem(
    left: ContentItem?,
    right: ContentItem?,
): Boolean {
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

/**
 * Null when the entry has no parent; otherwise the parent paired with the entry's timestamp, for
 * picking the newest parent.
 */
private fun timestampedParent(entry: ContinueWatchingEntry): Pair<Long, ContentItem>? =
    entry.parentItem?.let { entry.timestampMs to it }

/** Keeps one entry per series (or per item), preferring the most recent episode entry. */
internal fun canonicalizeEntries(entries: List<ContinueWatchingEntry>): List<ContinueWatchingEntry> {
    // Group keys, for example: an episode whose parent has streamId "77" gives "series:77"; a
    // non-series item with blank streamId and id "m1" gives "item:<type name>:m1".
    return entries
        .groupBy { entry -> canonicalSeriesIdentity(entry.item, entry.parentItem)?.let { "series:$it" } ?: "item:${entry.item.contentType.name}:${entry.item.streamId?.takeIf { it.isNotBlank() } ?: entry.item.id}" }
        .values
        .mapNotNull { group ->
            val preferred = group.filter(::isSeriesEpisodeEntry).ifEmpty { group }
            // Episode entries win over a bare series row in the same group, and among them the
            // newest timestamp wins; on equal timestamps the first in the list is kept.
            val latest = preferred.maxByOrNull { it.timestampMs }
                ?: return@mapNotNull null
            mergeSeriesMetadata(latest, group)
        }
}

/**
 * A series row has no container extension, while a playable episode has one.
 */
private fun isSeriesEpisodeEntry(entry: ContinueWatchingEntry): Boolean {
    return entry.item.contentType == ContentType.SERIES && !entry.item.containerExtension.isNullOrBlank()
}

private fun mergeSeriesMetadata(entry: ContinueWatchingEntry, group: List<ContinueWatchingEntry>): ContinueWatchingEntry {
    // The newest parent is taken from the whole group, so the kept episode inherits series
    // metadata even if its own entry had none.
    val newestParent = group
        .asSequence()
        .mapNotNull(::timestampedParent)
        .maxByOrNull { it.first }
        ?.second
    // parentSeriesId is filled only when blank, from the newest parent's streamId or else its id.
    val mergedItem = if (entry.item.parentSeriesId.isNullOrBlank()) {
        entry.item.copy(
            parentSeriesId = newestParent?.streamId ?: newestParent?.id,
        )
    } else {
        entry.item
    }
    // copy makes a new instance whenever parentSeriesId was blank, so that case also takes the
    // copy branch. The entry is returned as is only when the group has no parent and
    // parentSeriesId was already set.
    return if (newestParent != null || mergedItem !== entry.item) {
        entry.copy(
            item = mergedItem,
            parentItem = newestParent ?: entry.parentItem,
        )
    } else {
        entry
    }
}

/**
 * Precedence: parent streamId, parent id, the item's parentSeriesId, then a series row's own
 * streamId and id. Non-series items get null, and so does an episode with no parent data, so such
 * an episode is grouped by its own item key.
 */
private fun canonicalSeriesIdentity(item: ContentItem, parentItem: ContentItem?): String? {
    if (item.contentType != ContentType.SERIES) return null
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

/**
 * Null or blank identities never match, so non-series items are not treated as one series.
 */
internal fun isSameCanonicalSeriesIdentity(left: String?, right: String?): Boolean {
    return !left.isNullOrBlank() && left == right
}

/**
 * For example, with a stored position of 60_000 and minDeltaMs 5_000, a new position of 63_000
 * (delta 3_000) is skipped if every other field is equal, while 66_000 (delta 6_000) is written.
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

/** The key of an entry (lists key their rows by it). */
fun entryKey(entry: ContinueWatchingEntry): String = entry.key

/**
 * Uses streamId, or id when streamId is blank, after the account key and the type name.
 */
internal fun entryKey(config: AuthConfig, item: ContentItem): String =
    "${accountKey(config)}|${item.contentType.name}|${item.streamId.ifBlank { item.id }}"

/**
 * Part-watched items per account, newest first and one per series, as a JSON array under the
 * account's key in the `continue_watching` store.
 */
class ContinueWatchingRepository(context: Context) {
    private val store = context.applicationContext.continueWatchingDataStore

    /**
     * Each store emission is decoded again for the given account.
     */
    fun entries(config: AuthConfig): Flow<List<ContinueWatchingEntry>> = store.data.map { read(it, config) }

    /** The entry of [item], or of the series [item] is, when one is stored. */
    suspend fun findContinueWatchingEntry(config: AuthConfig, item: ContentItem): ContinueWatchingEntry? {
        val key = entryKey(config, item)
        // Also matches through the parent's key, so looking up a series finds the episode entry
        // stored under it.
        return entries(config).first().firstOrNull { it.key == key || it.parentItem?.let { p -> entryKey(config, p) } == key }
    }

    suspend fun updateProgress(
        config: AuthConfig,
        item: ContentItem,
        positionMs: Long,
        durationMs: Long,
        parentItem: ContentItem?,
        subtitleFileName: String?,
        subtitleLanguage: String?,
        subtitleLabel: String?,
        subtitleOffsetMs: Long,
    ) {
        val key = entryKey(config, item)
        // The read, the skip check and the write run in one DataStore edit, which applies
        // atomically. Returning early leaves the stored data as it was.
        store.edit { prefs ->
            val entries = read(prefs, config)
            val existing = entries.firstOrNull { it.key == key }
            if (shouldSkipContinueWatchingWrite(existing, key, item, positionMs, durationMs, parentItem, subtitleFileName,
                    subtitleLanguage, subtitleLabel, subtitleOffsetMs, MIN_DELTA_MS)) return@edit
            // The wall-clock timestamp orders the stored list and picks the newest entry during
            // canonicalisation.
            val entry = ContinueWatchingEntry(key, item, positionMs, durationMs, parentItem, subtitleFileName,
                subtitleLanguage, subtitleLabel, subtitleOffsetMs, System.currentTimeMillis())
            // The old row with the same key is dropped first so the new one replaces it.
            // Canonicalisation may then drop older episodes of the same series.
            write(prefs, config, canonicalizeEntries(entries.filter { it.key != key } + entry))
        }
    }

    /** Removes [item]'s entry and, for a series or an episode, the series' entry. */
    suspend fun removeEntry(config: AuthConfig, item: ContentItem) {
        val key = entryKey(config, item)
        // With no parent passed, an episode's identity comes from its parentSeriesId, and a series
        // row's from its own streamId or id.
        val series = canonicalSeriesIdentity(item, null)
        store.edit { prefs ->
            write(prefs, config, read(prefs, config).filterNot {
                it.key == key || isSameCanonicalSeriesIdentity(canonicalSeriesIdentity(it.item, it.parentItem), series)
            })
        }
    }

    suspend fun clearAll(config: AuthConfig) {
        // Removes the account's whole array. Other accounts are kept.
        store.edit { it.remove(stringPreferencesKey(accountKey(config))) }
    }

    private fun read(prefs: Preferences, config: AuthConfig): List<ContinueWatchingEntry> {
        // A missing key reads as an empty array. getString and getLong throw on missing fields,
        // which fails the read or the edit, and optLong yields 0 when the field is absent.
        val array = JSONArray(prefs[stringPreferencesKey(accountKey(config))] ?: "[]")
        return (0 until array.length()).map { i ->
            array.getJSONObject(i).run {
                ContinueWatchingEntry(
                    getString("key"), contentItemFromJson(getJSONObject("item")), getLong("positionMs"),
                    getLong("durationMs"), optJSONObject("parentItem")?.let(::contentItemFromJson),
                    optText("subtitleFileName"), optText("subtitleLanguage"), optText("subtitleLabel"),
                    optLong("subtitleOffsetMs"), getLong("timestampMs"),
                )
            }
        }
    }

    private fun write(prefs: androidx.datastore.preferences.core.MutablePreferences, config: AuthConfig, entries: List<ContinueWatchingEntry>) {
        val array = JSONArray()
        // Stored newest first, so reads also return newest first.
        entries.sortedByDescending { it.timestampMs }.forEach { e ->
            array.put(
                JSONObject().put("key", e.key).put("item", e.item.toJson()).put("positionMs", e.positionMs)
                    .put("durationMs", e.durationMs).put("parentItem", e.parentItem?.toJson())
                    .put("subtitleFileName", e.subtitleFileName).put("subtitleLanguage", e.subtitleLanguage)
                    .put("subtitleLabel", e.subtitleLabel).put("subtitleOffsetMs", e.subtitleOffsetMs)
                    .put("timestampMs", e.timestampMs),
            )
        }
        prefs[stringPreferencesKey(accountKey(config))] = array.toString()
    }

    private companion object {
        /**
         * Position changes below five seconds, with all else equal, are not persisted.
         */
        const val MIN_DELTA_MS = 5_000L
    }
}
