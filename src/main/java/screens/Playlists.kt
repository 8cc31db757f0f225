package screens

import dev.zenrara.kstream.auth.AuthConfig
import globals.AppGlobals

/** Signs the running app in to the playlist (phone remote "Connect"); runs on Main. */
fun activatePlaylist(config: AuthConfig) {
    val open = AppGlobals.authConfigHandler
    if (open != null) open(config) else error("Open the k-stream home screen first.")
}
