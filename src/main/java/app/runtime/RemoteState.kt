package app.runtime

import app.actions.PlaylistStore
import org.json.JSONArray
import org.json.JSONObject

/** The /api/state reply: the saved playlists without their passwords. */
class RemoteState(private val store: PlaylistStore) : () -> JSONObject {
    override fun invoke(): JSONObject {
        val saved = store.readPlaylists()
        val playlists = JSONArray()
        for (index in 0 until saved.length()) {
            playlists.put(JSONObject(saved.getJSONObject(index).toString()).apply { remove("password") })
        }
        return JSONObject().put("playlists", playlists)
    }
}
