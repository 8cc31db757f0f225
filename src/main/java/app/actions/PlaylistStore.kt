package app.actions

import android.content.Context
import app.util.toHex
import java.security.SecureRandom
import org.json.JSONArray
import org.json.JSONObject

/** Playlists saved from the phone: a JSON array of {id, name, url, user, password}. */
class PlaylistStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("playlists", Context.MODE_PRIVATE)

    @Synchronized fun readPlaylists() = JSONArray(prefs.getString("playlists", "[]"))

    @Synchronized fun writePlaylists(playlists: JSONArray) {
        check(prefs.edit().putString("playlists", playlists.toString()).commit()) { "Could not save the playlist." }
    }

    /** Adds the playlist, or replaces the one with the request's id, and returns its id. */
    @Synchronized fun savePlaylist(request: JSONObject): String {
        val id = request.optString("id").ifBlank { ByteArray(16).also(SecureRandom()::nextBytes).toHex() }
        val entry = JSONObject().put("id", id)
        for (field in listOf("name", "url", "user", "password")) entry.put(field, request.getString(field).trim())
        val playlists = readPlaylists()
        val kept = JSONArray()
        for (index in 0 until playlists.length()) {
            if (playlists.getJSONObject(index).getString("id") != id) kept.put(playlists.getJSONObject(index))
        }
        writePlaylists(kept.put(entry))
        return id
    }
}
