package app.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import cache.DiskLruCache
import common.WorkLogger
import constraints.WorkConstraints
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.companion.PhoneControlActivity
import dev.zenrara.kstream.content.CachedSubtitle
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.displays.DisplaysActivity
import files.FileText
import format.FloatFormatter
import globals.AppGlobals
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import app.runtime.RemoteKeyMap
import streams.BufferingSink
import streams.DiscardingSink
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
        1 -> { WorkLogger.get().debug(WorkConstraints.TAG, "Constraints changed for $receiver") }
        2 -> { (receiver as Job).start(); Unit }
        3 -> {
            val cache = receiver as DiskLruCache
            synchronized(cache) {
                // An uninitialized or closed cache is left untouched.
                if (!cache.initialized || cache.closed) return@synchronized
                // A trim failure is recorded instead of thrown, so the journal check below still
                // runs.
                try { cache.trimToSize() } catch (e: IOException) { cache.trimFailed = true }
                // The journal is rebuilt only once 2000 or more operations have accumulated.
                try { if (cache.operationCount >= 2000) cache.rebuildJournal() } catch (e: IOException) {
                    cache.rebuildFailed = true
                    // After a failed rebuild, journal writes go to a discarding sink instead of
                    // the broken journal.
                    cache.journalSink = BufferingSink(DiscardingSink())
                }
            }
        }
        4 -> (receiver as SubtitleRepository).clearCacheAndCount()
        // Any read failure yields null rather than propagating.
        5 -> try {
            FileText.read(File(((receiver as CachedSubtitle).uri).path ?: ""))
        } catch (e: Exception) {
            null
        }
        6 -> {
            val path = (receiver as Uri).path
            // A null path or missing file yields null without attempting a read.
            if (path != null && File(path).let { it.exists() }) FileText.read(File(path))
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
