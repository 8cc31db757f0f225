/*
 * Runs one browser action chosen by an integer mode, so a single class can serve as several
 * no-argument callbacks. Each action reads and changes BrowserActivity state directly. The
 * preferences case returns the SharedPreferences object, while the other modes return Unit.
 */
package app.browser.handlers

import android.app.AlertDialog
import android.content.Context
import dev.zenrara.kstream.browser.BrowserActivity

// mode: 0 = go back (or close), 1 = go to the typed address, 2 = reload the page,
// 3 = open the typed address in the player, 4 = show the blocking / options dialog,
// anything else = create the browser preferences.
class BrowserCommand(private val activity: BrowserActivity, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> if (activity.web.canGoBack()) activity.web.goBack() else activity.finish()
            // A failure from openUrl is not rethrown; its message is shown in the status line
            // instead.
            1 -> runCatching { activity.openUrl(activity.address.text.toString()) }.exceptionOrNull()
                ?.let { activity.status.text = it.message }
            2 -> activity.web.reload()
            3 -> runCatching { activity.playStream(activity.address.text.toString()) }.exceptionOrNull()
                ?.let { activity.status.text = it.message }
            4 -> {
                val host = BrowserActivity.extractHost(activity.web.url ?: "")
                // A mutable HashSet copy goes to PreferencesKey with the host. The second checkbox
                // starts checked when that host is already in the set.
                val excepted = activity.getPrefs().getStringSet("exceptions", emptySet()).orEmpty().toHashSet()
                // DialogButtonListener mode 0 reloads the page, and mode 1 clears history, cache,
                // storage and cookies.
                AlertDialog.Builder(activity)
                    .setTitle("Browser options")
                    .setMultiChoiceItems(
                        arrayOf(
                            "Block known ad / tracker hosts",
                            "Disable blocking for this site",
                            "Open direct video links in player",
                        ),
                        booleanArrayOf(activity.blocking, excepted.contains(host), activity.autoVideo),
                        PreferencesKey(activity, host, excepted),
                    )
                    .setPositiveButton("Done / reload", DialogButtonListener(activity, 0))
                    .setNeutralButton("Clear browser data", DialogButtonListener(activity, 1))
                    .show()
            }
            else -> return activity.getSharedPreferences("browser", Context.MODE_PRIVATE)
        }
        // Only modes 0 to 4 reach this line, because the else branch returns earlier.
        return Unit
    }
}
