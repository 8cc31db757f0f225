package globals

import dev.zenrara.kstream.auth.AuthConfig

/** Hooks the running app sets for callers outside its screens (the phone remote). */
object AppGlobals {
    /** Signs the running app in to a playlist; set while the main screen is shown, else null. */
    @JvmField @Volatile var authConfigHandler: ((AuthConfig) -> Any?)? = null
}
