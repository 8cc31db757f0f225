package app.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.companion.PhoneControlActivity
import dev.zenrara.kstream.content.CachedSubtitle
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.displays.DisplaysActivity
import format.FloatFormatter
import globals.AppGlobals
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import app.runtime.RemoteKeyMap
import streams.Logger

/**
 * The receiver's type must match kind; any other receiver makes run throw a ClassCastException.
 */
class BackgroundTask(
    val receiver: Any,
    val kind: Int
) {
    // Runs the work selected by kind on the captured receiver and returns its result.
    suspend fun run(argument: Any?): Any? = when (kind) {
        0 -> { val state = receiver as CategoryClickHandler; state.primaryText.value = ""; state.secondaryText.value = "" }
        2 -> { (receiver as Job).start(); Unit }
        4 -> (receiver as SubtitleRepository).clearCacheAndCount()
        // Any read failure yields null rather than propagating.
        5 -> try {
            File(((receiver as CachedSubtitle).uri).path ?: "").readText()
        } catch (e: Exception) {
            null
        }
        6 -> {
            val path = (receiver as Uri).path
            // A null path or missing file yields null without attempting a read.
            if (path != null && File(path).let { it.exists() }) File(path).readText()
            else null
        }
        7 -> {
            val activity = RemoteKeyMap.foregroundActivity.get()
            // Finishes the display screen only when its phone extra equals the receiver.
            if (activity is DisplaysActivity && activity.intent.getStringExtra("phone") == receiver as String)
                activity.finish()
            Unit
        }
        8 -> {
            val open = AppGlobals.authConfigHandler
            // Without a registered handler nothing opens; a warning is logged and null returned.
            if (open != null) {
                open(receiver as AuthConfig)
                val activity = RemoteKeyMap.foregroundActivity.get()
                if (activity is PhoneControlActivity) {
                    activity.finish()
                    Unit
                } else null
            } else {
                Logger.warn("Open the k-stream home screen first.")
                null
            }
        }
        else -> {
            val value = FloatFormatter.normalize((receiver as MutableState<*>).value as String)
            // Only a value that passes the private LAN check is returned; anything else is
            // reported and yields null.
            if (FloatFormatter.isPrivateLanAddress(value)) value
            else {
                androidx.media3.common.text.a_2.r("The computer must resolve only to a private LAN address.")
                null
            }
        }
    }
}
