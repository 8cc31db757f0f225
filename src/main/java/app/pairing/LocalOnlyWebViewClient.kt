/*
 * Keeps a WebView tied to one base URL. A TLS error cancels the load and passes a message to the
 * function held in state. Resource requests load only when they use the same scheme and authority
 * as baseUrl, hit a listed API path, and every address of the base host passes
 * FloatFormatter.isPrivateAddress. Anything else gets an empty 403 reply, and every navigation is
 * refused.
 */
package app.pairing

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.State
import app.network.FloatFormatter
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.URI

class LocalOnlyWebViewClient(
    private val state: State<*>,
    private val baseUrl: String,
) : WebViewClient() {

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        handler.cancel()
        // state.value is cast unchecked to a String callback and invoked on the UI thread through
        // post.
        view.post { (state.value as (String) -> Unit)("The computer’s HTTPS certificate is not trusted. Correct it on k-hole before pairing.") }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Only same-origin API calls are let through, and only while every address of the host is private.
        val allowed = runCatching {
            val requested = URI(request.url.toString())
            val trusted = URI(baseUrl)
            // rawAuthority includes any port and user info, so a URL with an explicit default port
            // does not match one without it.
            val sameOrigin = requested.scheme == trusted.scheme && requested.rawAuthority == trusted.rawAuthority
            // The match is on the exact path, so a trailing slash fails while a query string is
            // ignored.
            val publicPath = requested.path in PUBLIC_API_PATHS
            // The host is resolved again on every request. A failed lookup throws, and
            // getOrDefault turns that into a block.
            sameOrigin && publicPath && InetAddress.getAllByName(URI(baseUrl).host).let { hosts ->
                hosts.isNotEmpty() && hosts.all { FloatFormatter.isPrivateAddress(it) }
            }
        }.getOrDefault(false)

        // Returning null lets the WebView load the request normally.
        return if (allowed) null else WebResourceResponse(
            "text/plain",
            "UTF-8",
            403,
            "Blocked",
            emptyMap(),
            ByteArrayInputStream(ByteArray(0)),
        )
    }

    /**
     * Returning true cancels every navigation, same-origin ones included.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = true
}

private val PUBLIC_API_PATHS = setOf("/api/hello", "/api/pair", "/api/displays", "/api/session", "/api/answer", "/api/close", "/api/unpair")
