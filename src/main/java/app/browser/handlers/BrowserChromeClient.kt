/*
 * Gives the activity's WebView a fullscreen path for page video and refuses new windows and
 * permission requests. onShowCustomView hides the toolbar, status line, page and cursor, lays the
 * page's view over the activity frame, and stores that view and its callback on the activity.
 * onHideCustomView hands teardown to the activity's hideCustomView.
 */
package app.browser.handlers

import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import dev.zenrara.kstream.browser.BrowserActivity

/** Fullscreen video support; pages cannot open new windows. */
class BrowserChromeClient(private val activity: BrowserActivity) : WebChromeClient() {
    override fun onCreateWindow(
        view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message,
    ): Boolean = false

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second fullscreen request while one is showing is refused at once, so the stored view
        // and callback stay those of the first.
        if (activity.customView != null) {
            callback.onCustomViewHidden()
            return
        }
        activity.customView = view
        activity.customViewCallback = callback
        activity.bar.visibility = View.GONE
        activity.status.visibility = View.GONE
        activity.web.visibility = View.GONE
        activity.cursor.visibility = View.GONE
        activity.frame.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.requestFocus()
    }

    override fun onHideCustomView() = activity.hideCustomView()

    /** Never grant camera/mic/etc. to page JavaScript. */
    override fun onPermissionRequest(request: PermissionRequest) = request.deny()
}
