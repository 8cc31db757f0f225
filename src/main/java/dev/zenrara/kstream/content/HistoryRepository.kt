package dev.zenrara.kstream.content

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dev.zenrara.kstream.auth.AuthConfig
import org.json.JSONArray
import org.json.JSONObject

private val Context.historyDataStore by preferencesDataStore(name = "history")

/**
 * Recently opened items per account, newest first, one entry per item, at most 100; each entry is
 * the item's JSON with the time it was last opened or played.
 */
class HistoryRepository(context: Context) {
    private val store = context.applicationContext.historyDataStore

    suspend fun addToHistory(config: AuthConfig, item: ContentItem) {
        val key = stringPreferencesKey("${config.baseUrl}|${config.username}|${config.listName}")
        store.edit { prefs ->
            val old = JSONArray(prefs[key] ?: "[]")
            val entries = JSONArray().put(JSONObject().put("item", item.toJson()).put("timestampMs", System.currentTimeMillis()))
            for (i in 0 until old.length()) {
                val entry = old.getJSONObject(i)
                val other = entry.getJSONObject("item")
                if (other.optString("id") == item.id && other.optString("type") == item.contentType.name) continue
                if (entries.length() < 100) entries.put(entry)
            }
            prefs[key] = entries.toString()
        }
    }

    /** Playback started: the item moves to the front like an opened one. */
    suspend fun recordWatched(config: AuthConfig, item: ContentItem) = addToHistory(config, item)
}
