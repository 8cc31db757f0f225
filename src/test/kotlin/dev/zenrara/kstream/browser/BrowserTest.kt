/*
 * Checks the in-app browser under Robolectric: opening a URL through the launcher, loading a typed
 * address, refusing requests to a blocked host and handing stream links on as an intent. open
 * sends the URL through BrowserLauncher, takes the intent it started from the shadow application
 * and builds BrowserActivity from that intent. request fakes a WebResourceRequest so the web view
 * client's methods can be called directly.
 */
package dev.zenrara.kstream.browser

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.test.core.app.ApplicationProvider
import app.browser.BrowserLauncher
import app.browser.handlers.BrowserCommand
import app.browser.handlers.BrowserWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BrowserTest {
    private fun open(url: String): BrowserActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BrowserLauncher.open(app, url)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
    }

    /**
     * Only the URL and the main-frame flag vary; every other field is fixed to a plain GET with no
     * headers, redirect or gesture.
     */
    private fun request(url: String, main: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = main
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun openingUrlShowsItAndTypedAddressLoads() {
        val browser = open("127.0.0.1:8080/start")
        assertEquals("https://127.0.0.1:8080/start", browser.address.text.toString())
        assertEquals("https://127.0.0.1:8080/start", shadowOf(browser.web).lastLoadedUrl)
        browser.address.setText("http://127.0.0.1:8080/next")
        BrowserCommand(browser, 1).invoke()
        assertEquals("http://127.0.0.1:8080/next", shadowOf(browser.web).lastLoadedUrl)
    }

    @Test
    fun blockedHostRequestIsRefused() {
        val browser = open("http://127.0.0.1/page")
        val client = BrowserWebViewClient(browser)
        // The ad host gets an empty 204 response, while the page's own host gets null, which
        // leaves the web view to load that request normally.
        assertEquals(204, client.shouldInterceptRequest(browser.web, request("https://ads.g.doubleclick.net/x.js", false))!!.statusCode)
        assertNull(client.shouldInterceptRequest(browser.web, request("http://127.0.0.1/app.js", false)))
    }

    @Test
    fun streamLinkGoesToPlayer() {
        val browser = open("http://127.0.0.1/page")
        val link = "http://127.0.0.1/live/channel.m3u8"
        // True means the client took over the navigation; the .m3u8 link leaves as a VIEW intent
        // started from the browser activity.
        assertTrue(BrowserWebViewClient(browser).shouldOverrideUrlLoading(browser.web, request(link, true)))
        val handed = shadowOf(browser).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, handed.action)
        assertEquals(link, handed.dataString)
    }
}
