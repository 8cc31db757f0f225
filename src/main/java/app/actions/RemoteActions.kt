/*
 * Builds the remote page's action handler: a suspend function that switches on the request's
 * "action" and returns a JSON reply. Delete and activate read the store inside
 * synchronized(store), the same lock PlaylistStore's @Synchronized methods take. Activation,
 * streaming and any other action run on the main dispatcher, while saving goes straight to the
 * store.
 */
package app.actions

import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import remote.handlePlayerCommand
import remote.startStream
import screens.activatePlaylist

/** Handles one action posted by the remote page and returns the JSON reply. */
fun handleAction(store: PlaylistStore): suspend (JSONObject) -> JSONObject = { request ->
    when (request.optString("action")) {
        "playlistDelete" -> {
            val id = request.getString("id")
            // Read, filter and write share one lock, so a save in between cannot be lost. An id
            // that matches nothing writes the list back unchanged.
            synchronized(store) {
                val playlists = store.readPlaylists()
                val remaining = JSONArray()
                for (index in 0 until playlists.length()) {
                    if (playlists.getJSONObject(index).getString("id") != id) {
                        remaining.put(playlists.getJSONObject(index))
                    }
                }
                store.writePlaylists(remaining)
            }
            JSONObject().put("message", "Saved playlist removed. The current connection is unchanged.")
        }
        "playlistActivate" -> {
            val id = request.getString("id")
            // The first entry with that id wins; a missing id throws instead of replying.
            val config = synchronized(store) {
                val playlists = store.readPlaylists()
                var match: AuthConfig? = null
                for (index in 0 until playlists.length()) {
                    val playlist = playlists.getJSONObject(index)
                    if (playlist.getString("id") == id) {
                        match = AuthConfig(
                            playlist.getString("name"),
                            playlist.getString("url"),
                            playlist.getString("user"),
                            playlist.getString("password")
                        )
                        break
                    }
                }
                match ?: throw IllegalStateException("Playlist no longer exists. Refresh the list.")
            }
            // The lock is released before activating, so the store is not held while connecting.
            withContext(Dispatchers.Main) { activatePlaylist(config) }
            JSONObject().put("message", "Connecting. Provider status appears below.")
        }
        "stream" -> withContext(Dispatchers.Main) { startStream(request) }
        "playlistSave" -> JSONObject()
            .put("id", store.savePlaylist(request))
            .put("message", "Saved on TV. Choose Connect to activate it.")
        else -> withContext(Dispatchers.Main) { handlePlayerCommand(request) }
    }
}
