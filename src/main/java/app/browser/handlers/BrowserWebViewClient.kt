/*
 * Routes the activity's WebView navigation, keeps the address bar and status line current, and
 * drops subresource requests to listed hosts. onPageStarted sets activity.pendingLoad when the
 * page's host is in the "exceptions" preference set. shouldInterceptRequest and onPageFinished
 * read that flag together with activity.blocking, so blocking is skipped for the whole load of an
 * excepted site. Main-frame direct video links go to the player when autoVideo is on.
 */
package app.browser.handlers

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import dev.zenrara.kstream.browser.BrowserActivity
import java.io.ByteArrayInputStream
import java.net.URI
import java.util.Locale

/** Page lifecycle + request interception: block listed tracker/ad hosts, open direct video links in
 * the player, and skip blocking on sites listed as exceptions. */
class BrowserWebViewClient(private val activity: BrowserActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Any exception from normalizeUrl cancels the navigation; returning true keeps the WebView from
        // loading it.
        if (runCatching { BrowserActivity.normalizeUrl(url) }.isFailure) {
            activity.status.text = "Only web addresses open here."
            return true
        }
        // Only top-level navigations are sent to the player; video links followed inside frames
        // load normally.
        if (request.isForMainFrame && activity.autoVideo && BrowserActivity.isDirectVideo(url)) {
            activity.playStream(url)
            return true
        }
        return false
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        activity.address.setText(url)
        val excepted = activity.getPrefs().getStringSet("exceptions", emptySet()).orEmpty()
        activity.pendingLoad = excepted.contains(BrowserActivity.extractHost(url))
        activity.status.text = "Loading…"
    }

    override fun onPageFinished(view: WebView, url: String) {
        activity.status.text = if (activity.blocking && !activity.pendingLoad) {
            "Ad / tracker host blocking on · Options for site exceptions"
        } else {
            "Blocking off for this page"
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) activity.status.text =
            "Page failed to load. Check the URL or network, then Reload."
    }

    /**
     * Returning true tells WebView the crash was handled, so the app process is not killed. The
     * activity closes because the dead WebView cannot be used again.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        Toast.makeText(activity, "Browser stopped. Open it again to retry.", Toast.LENGTH_LONG).show()
        activity.finish()
        return true
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Main-frame documents are never blocked, so a listed site can still be opened directly.
        if (request.isForMainFrame || !activity.blocking || activity.pendingLoad) return null
        var host = runCatching { URI(request.url.toString()).host?.lowercase(Locale.ROOT)?.trim('.') }
            .getOrNull() ?: return null
        // Check the host and each parent domain against the block list.
        while (host.isNotEmpty()) {
            if (host in activity.blockedHosts) {
                // An empty 204 response ends the request here without content, so it never reaches
                // the network.
                return WebResourceResponse(
                    "text/plain", "UTF-8", 204, "No Content",
                    emptyMap(), ByteArrayInputStream(ByteArray(0)),
                )
            }
            if ('.' !in host) break
            // Example: ads.cdn.example.com is checked, then cdn.example.com, example.com and com.
            // The loop stops after "com" because it has no dot.
            host = host.substringAfter('.')
        }
        return null
    }
}
