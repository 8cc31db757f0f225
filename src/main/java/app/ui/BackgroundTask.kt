/*
 * Wraps one deferred action around a captured receiver, with kind choosing what run does: start a
 * coroutine Job, read a subtitle file as text, or finish a matching DisplaysActivity. Each branch
 * casts receiver with as, so a receiver of the wrong type throws ClassCastException.
 */
package app.ui

import android.net.Uri
import dev.zenrara.kstream.content.CachedSubtitle
import dev.zenrara.kstream.displays.DisplaysActivity
import java.io.File
import kotlinx.coroutines.Job
import app.runtime.RemoteKeyMap

class BackgroundTask(
    val receiver: Any,
    val kind: Int
) {
    // Runs the work selected by kind on the captured receiver and returns its result.
    suspend fun run(argument: Any?): Any? = when (kind) {
        2 -> { (receiver as Job).start(); Unit }
        5 -> try {
            // A null path falls back to an empty path, and any exception from the read is caught
            // and turned into null.
            File(((receiver as CachedSubtitle).uri).path ?: "").readText()
        } catch (e: Exception) {
            null
        }
        6 -> {
            val path = (receiver as Uri).path
            // Null comes back when the Uri has no path or no file exists there.
            if (path != null && File(path).let { it.exists() }) File(path).readText()
            else null
        }
        else -> {
            val activity = RemoteKeyMap.foregroundActivity.get()
            // Only a foreground DisplaysActivity whose phone extra equals the receiver string is
            // finished.
            if (activity is DisplaysActivity && activity.intent.getStringExtra("phone") == receiver as String)
                activity.finish()
            Unit
        }
    }
}
