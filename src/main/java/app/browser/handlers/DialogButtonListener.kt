/*
 * Handles the two buttons of the browser options dialog. Mode 0 reloads the current page, and any
 * other mode wipes WebView state.
 */
package app.browser.handlers

import android.content.DialogInterface
import android.webkit.CookieManager
import android.webkit.WebStorage
import dev.zenrara.kstream.browser.BrowserActivity

/** Dialog button: reload page, or wipe the browser's cookies / storage / cache. */
class DialogButtonListener(private val activity: BrowserActivity, private val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> activity.web.reload()
            else -> {
                // Stopping the load and moving to about:blank first means no page is running while
                // history, cache, web storage and cookies are cleared.
                activity.web.stopLoading()
                activity.web.loadUrl("about:blank")
                activity.web.clearHistory()
                activity.web.clearCache(true)
                WebStorage.getInstance().deleteAllData()
                CookieManager.getInstance().removeAllCookies(null)
                activity.status.text = "Browser cookies, storage and cache cleared."
            }
        }
    }
}
