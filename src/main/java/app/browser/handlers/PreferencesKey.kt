package app.browser.handlers

import android.content.DialogInterface
import dev.zenrara.kstream.browser.BrowserActivity

/** Options dialog check boxes: 0 = host blocking, 1 = this site as an exception, 2 = video links to the player. */
class PreferencesKey(
    private val activity: BrowserActivity,
    private val host: String,
    private val excepted: HashSet<String>,
) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        val editor = activity.getPrefs().edit()
        when (which) {
            0 -> {
                activity.blocking = isChecked
                editor.putBoolean("blocking", isChecked)
            }
            1 -> {
                if (isChecked) excepted.add(host) else excepted.remove(host)
                // A fresh set each time: the preferences skip a write of the very set they hold.
                editor.putStringSet("exceptions", HashSet(excepted))
            }
            else -> {
                activity.autoVideo = isChecked
                editor.putBoolean("auto_video", isChecked)
            }
        }
        editor.apply()
    }
}
