package dev.zenrara.kstream.content

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONObject
import kotlin.math.abs

private val Context.localPlaybackResumeDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "local_playback_resume"
)

/**
 * Returns true if an existing entry already has the same title and duration and its
 * position differs from positionMs by less than toleranceMs.
 */
fun shouldSkipLocalResumeWrite(
    entry: LocalPlaybackResumeEntry?,
    title: String,
    positionMs: Long,
    durationMs: Long,
    toleranceMs: Long,
): Boolean = entry?.let {
    // The comparison is strict, so a gap equal to toleranceMs still writes and toleranceMs of zero
    // or less never skips. A null entry always writes.
    abs(it.positionMs - positionMs) < toleranceMs &&
        it.title == title &&
        it.durationMs == durationMs
} ?: false

/**
 * Resume points of local files (keyed by the file's local key), one JSON entry per file in the
 * `local_playback_resume` store.
 */
class LocalPlaybackResumeRepository(private val context: Context) {
    /** Every saved entry by media id. */
    val entries: Flow<Map<String, LocalPlaybackResumeEntry>> =
        context.localPlaybackResumeDataStore.data.map { preferences ->
            preferences.asMap().entries.mapNotNull { (key, value) ->
                runCatching { decode(key.name, value as String) }.getOrNull()?.let { key.name to it }
            }.toMap()
        }

    /** Saves [positionMs] of [durationMs] for [mediaId], unless the saved entry barely differs. */
    suspend fun updateProgress(mediaId: String, title: String, durationMs: Long, positionMs: Long) {
        if (shouldSkipLocalResumeWrite(entries.first()[mediaId], title, positionMs, durationMs, WRITE_TOLERANCE_MS)) return
        val json = JSONObject()
            .put("title", title)
            .put("positionMs", positionMs)
            .put("durationMs", durationMs)
            .put("timestampMs", System.currentTimeMillis())
        context.localPlaybackResumeDataStore.edit { it[stringPreferencesKey(mediaId)] = json.toString() }
    }

    /** Forgets the resume point of [mediaId]. */
    suspend fun removeEntry(mediaId: String) {
        context.localPlaybackResumeDataStore.edit { it.remove(stringPreferencesKey(mediaId)) }
    }

    private fun decode(mediaId: String, text: String): LocalPlaybackResumeEntry {
        val json = JSONObject(text)
        return LocalPlaybackResumeEntry(
            mediaId,
            json.optString("title"),
            json.optLong("positionMs"),
            json.optLong("durationMs"),
            json.optLong("timestampMs"),
        )
    }

    private companion object {
        const val WRITE_TOLERANCE_MS = 1_000L
    }
}
