/*
 * Dispatches many small UI callbacks through one Function0 object: caseId picks the behaviour, and
 * target and arg carry that case's inputs, cast to the types the case expects. The cases start the
 * online player, move focus, navigate, restart the process, open app settings, update Compose
 * state, scroll a list back to an item's start, and handle a double back press to exit. Any caseId
 * without its own branch treats target as a one-argument function and passes arg to it as a
 * ContinueWatchingEntry. A caseId paired with arguments of the wrong types fails with a
 * ClassCastException when invoked.
 */
package app.actions

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.ui.focus.FocusRequester
import app.diagnostics.DiagnosticLog
import app.ui2.ContinueWatchingDisplayEntry
import app.ui2.PlaybackController
import app.ui2.ScrollToItemCoroutine
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingEntry
import dev.zenrara.kstream.online.OnlinePlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ui.components.NavItemData
import java.util.Collections
import kotlin.system.exitProcess

/**
 * caseId is fixed at construction, so an instance runs the same branch on every invoke.
 */
class UiActionHandler(
    val caseId: Int,
    val target: Any?,
    val arg: Any?,
) : Function0<Any?> {

    /**
     * Builds the back-press handler of case 19, where state holds the last press time in
     * elapsed-realtime milliseconds.
     */
    constructor(context: Context, state: MutableLongState) : this(19, state, context)
    override fun invoke(): Any? =
        when (caseId) {
            0 -> {
                val item = target as SearchViewModel
                val context = arg as Context
                // Starts the online player activity and passes the search item's page and title as
                // the extras "page" and "title".
                context.startActivity(
                    Intent(context, OnlinePlayerActivity::class.java)
                        .putExtra("page", item.page)
                        .putExtra("title", item.title)
                )
                // Every branch returns Unit, so the result of invoke carries no data.
                Unit
            }

            11 -> {
                val collection = target as List<*>
                val list = arg as List<*>
                // Focus goes to the last requester in arg only when target has items; if target
                // has items and arg is empty, last() throws.
                if (!collection.isEmpty()) {
                    (list.last() as FocusRequester).requestFocus()
                }
                Unit
            }

            12 -> {
                (target as (Any?) -> Any?).invoke((arg as NavItemData).route)
                Unit
            }

            13 -> {
                // Schedules a relaunch of the app shortly in the future, then kills the current process.
                val controller = target as PlaybackController
                val requestRestart = arg as MutableState<Boolean>

                // The flag is cleared before anything else, so it is reset even when no launch
                // intent is found and nothing else happens.
                requestRestart.value = false
                val context = controller.context
                // The leanback launch intent is tried first, then the normal launcher intent; if
                // neither exists, the case only clears the flag.
                var intent = context.packageManager.getLeanbackLaunchIntentForPackage(context.packageName)
                if (intent == null) {
                    intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                }
                if (intent != null) {
                    val addFlags = intent.addFlags(335544320) ?: return Unit
                    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request
                    // code, so repeated restarts leave one pending relaunch.
                    val activity = PendingIntent.getActivity(
                        context, 41407, addFlags,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val service = context.getSystemService(AlarmManager::class.java)

                    if (null == service) {
                        // Without an alarm service, the launch intent starts at once instead of
                        // being scheduled.
                        context.startActivity(addFlags)
                    } else {
                        // Example: with elapsedRealtime at 120000 ms, the relaunch is due at
                        // 120300 ms, shortly after the process exits below.
                        val triggerAt = SystemClock.elapsedRealtime() + 300
                        // Exact alarms may be denied; fall back to an inexact one.
                        try {
                            if (Build.VERSION.SDK_INT >= 31 && !service.canScheduleExactAlarms()) {
                                service.set(3, triggerAt, activity)
                            } else {
                                service.setExact(3, triggerAt, activity)
                            }
                        } catch (e: SecurityException) {
                            service.set(3, triggerAt, activity)
                        }
                    }
                    DiagnosticLog.log(
                        "WARN",
                        "app_process_restart",
                        Collections.singletonMap(
                            "reason",
                            "user_requested_restart_after_stale_playback_dialog",
                        ),
                    )
                    // finishAffinity closes the task's activities before exitProcess ends the
                    // process; when no activity is found, only the process exit happens.
                    PlaybackController.findActivity(context)?.finishAffinity()
                    exitProcess(0)
                }
                Unit
            }

            14 -> {
                val isActive = target as MutableState<Boolean>
                val context = arg as Context

                // Clears the active flag, then opens this app's system details page in a new task.
                isActive.value = false
                context.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                Unit
            }

            15 -> {
                val flagState = target as MutableState<Boolean>
                val readState = arg as MutableIntState

                // The counter always moves, for example from 3 to 4, so readers of the int state
                // see a change even when the flag was already true.
                flagState.value = true
                readState.intValue = readState.intValue + 1
                Unit
            }

            16 -> {
                (arg as MutableState<ContentType?>).value = target as ContentType?
                Unit
            }

            17 -> {
                val callback = arg as (Any?) -> Any?
                (target as ContinueWatchingDisplayEntry).sourceItems.forEach { callback(it) }
                Unit
            }

            18 -> {
                val scroll = target as LazyListState
                val coroutineScope = arg as CoroutineScope

                // Example: with item 7 at the top and scroll offset 40, the coroutine scrolls to
                // item 7 so that it starts at the top edge; with offset 0 the list is already
                // aligned and nothing is launched.
                val firstVisibleItemIndex = scroll.firstVisibleItemIndex
                if (scroll.firstVisibleItemScrollOffset != 0) {
                    coroutineScope.launch(block = ScrollToItemCoroutine(scroll, firstVisibleItemIndex))
                }
                Unit
            }

            19 -> {
                // A second back press within two seconds closes the activity.
                val context = arg as Context
                val lastBackPressMs = target as MutableLongState

                val now = SystemClock.elapsedRealtime()
                // Example: a press at 5000 ms stores 5000, and a press at 6500 ms gives 1500 <
                // 2000, so the activity finishes. This only finishes when context is a ComponentActivity, and
                // the stored time is not updated on this path.
                if (now - lastBackPressMs.longValue < 2000L) (context as? androidx.activity.ComponentActivity)?.finish()
                else {
                    lastBackPressMs.longValue = now
                    // The toast only appears on the first press of a pair, because a second press
                    // within 2000 ms takes the finish path instead.
                    Toast.makeText(context, "Press back again to exit", Toast.LENGTH_SHORT).show()
                }
                Unit
            }

            else -> {
                (target as (Any?) -> Any?).invoke(arg as ContinueWatchingEntry?)
                Unit
            }
        }
}
