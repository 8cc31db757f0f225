/*
 * Keeps resume points for movies and episodes in a preferences DataStore, with one string
 * preference per account that holds a JSON object keyed by playback key. Each value holds the
 * position, the duration, the subtitle choice and the save time. entries parses the whole object
 * into a map on every store emission. updateProgress and removeEntry both go through edit, which
 * reads, changes and rewrites the account's JSON in one DataStore transaction.
 */
package dev.zenrara.kstream.content

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * A top-level delegate, so every repository instance shares one store for this file name; the
 * library forbids two DataStores on one file.
 */
private val Context.vodPlaybackStateDataStore by preferencesDataStore(name = "vod_playback_state")

/** Where each movie and episode stopped, per account: a JSON object by playback key. */
class VodPlaybackStateRepository(context: Context) {
    private val store = context.applicationContext.vodPlaybackStateDataStore

    // An account with no entry reads as "{}" and yields an empty map. getLong throws when
    // positionMs or durationMs is missing, while the subtitle fields read null and the offset and
    // timestamp fall back to 0.
    fun entries(config: AuthConfig): Flow<Map<String, VodPlaybackStateEntry>> = store.data.map { prefs ->
        val json = JSONObject(prefs[stringPreferencesKey(accountKey(config))] ?: "{}")
        json.keys().asSequence().associateWith { key ->
            json.getJSONObject(key).run {
                VodPlaybackStateEntry(
                    key, optString("title"), getLong("positionMs"), getLong("durationMs"), optText("subtitleFileName"),
                    optText("subtitleLanguage"), optText("subtitleLabel"), optLong("subtitleOffsetMs"), optLong("timestampMs"),
                )
            }
        }
    }

    suspend fun updateProgress(
        config: AuthConfig,
        key: String,
        title: String,
        positionMs: Long,
        durationMs: Long,
        subtitleFileName: String?,
        subtitleLanguage: String?,
        subtitleLabel: String?,
        subtitleOffsetMs: Long,
    ) = edit(config) {
        // put replaces any earlier entry for the key, so each title keeps only its latest
        // position. A null subtitle value removes that name from the JSON, which optText reads
        // back as null.
        it.put(
            key,
            JSONObject().put("title", title).put("positionMs", positionMs).put("durationMs", durationMs)
                .put("subtitleFileName", subtitleFileName).put("subtitleLanguage", subtitleLanguage)
                .put("subtitleLabel", subtitleLabel).put("subtitleOffsetMs", subtitleOffsetMs)
                .put("timestampMs", System.currentTimeMillis()),
        )
    }

    suspend fun removeEntry(config: AuthConfig, key: String) = edit(config) { it.remove(key) }

    // The read and the write happen inside store.edit, so concurrent updates for one account run
    // one after another instead of overwriting each other's JSON.
    private suspend fun edit(config: AuthConfig, change: (JSONObject) -> Unit) {
        val name = stringPreferencesKey(accountKey(config))
        store.edit { prefs -> prefs[name] = JSONObject(prefs[name] ?: "{}").also(change).toString() }
    }
}
