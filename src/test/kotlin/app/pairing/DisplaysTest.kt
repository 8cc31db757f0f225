package app.pairing

import android.app.Application
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import dev.zenrara.kstream.displays.DisplaysActivity
import app.api.ResponseMapper
import app.runtime.DisplayController
import app.runtime.openDisplay
import app.runtime.PairedDevices
import java.io.File
import java.net.InetAddress
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The stand-in display computer runs in network namespace ks18 (10.77.18.2), reached over a veth pair. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.DisplaysTest"], sdk = [35], application = Application::class)
class DisplaysTest {
    companion object {
        private var computer: Process? = null
        private fun ip(vararg args: String) = ProcessBuilder(listOf("ip") + args).inheritIO().start().waitFor()

        @BeforeClass @JvmStatic fun startComputer() {
            ip("netns", "del", "ks18")
            ip("netns", "add", "ks18")
            ip("link", "add", "ks18h", "type", "veth", "peer", "name", "ks18n")
            ip("link", "set", "ks18n", "netns", "ks18")
            ip("addr", "add", "10.77.18.1/24", "brd", "+", "dev", "ks18h")
            ip("link", "set", "ks18h", "up")
            ip("-n", "ks18", "addr", "add", "10.77.18.2/24", "brd", "+", "dev", "ks18n")
            ip("-n", "ks18", "link", "set", "ks18n", "up")
            val java = File(System.getProperty("java.home"), "bin/java").path
            computer = ProcessBuilder("ip", "netns", "exec", "ks18", java, "stubs/java/stubs/display/DisplayComputer.java", "10.77.18.2", "8786", "246810")
                .redirectErrorStream(true).start()
            computer!!.inputStream.bufferedReader().readLine()
        }

        @AfterClass @JvmStatic fun stopComputer() {
            computer?.destroy()
            ip("netns", "del", "ks18")
        }
    }

    private fun discovery(devices: PairedDevices, sink: (String, JSONObject, String) -> Any?) =
        ComputerDiscovery(InetAddress.getByName("10.77.18.1"), devices, sink, ResponseMapper(12))

    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    @Test
    fun phonePairsWithFoundComputerAndTheTvMirrorsADisplay() {
        val devices = PairedDevices({ "[]" }) {}
        val phone = devices.addDevice("Phone", ByteArray(32)).getString("id")
        val tv = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        app.runtime.RemoteKeyMap.foregroundActivity = java.lang.ref.WeakReference(tv)
        val displays = DisplayController(discovery(devices, ::openDisplay), devices)

        val found = displays(phone, JSONObject().put("action", "list")).getJSONArray("computers").getJSONObject(0)
        assertEquals("Office computer", found.getString("name"))
        assertEquals("http://10.77.18.2:8786/", found.getString("origin"))
        displays(phone, JSONObject().put("action", "link").put("id", found.getString("id")))
        val host = displays(phone, JSONObject().put("action", "complete").put("code", "246810"))
        val list = displays(phone, JSONObject(host.toString()).put("action", "displays")).getJSONArray("displays")
        assertEquals("display-2", list.getJSONObject(1).getString("id"))
        displays(phone, JSONObject(host.toString()).put("action", "mirror").put("output", "display-2"))

        // The TV opens the display with the phone's pairing extras: the session starts and shows.
        val pairing = shadowOf(tv).nextStartedActivity
        assertEquals(listOf(DisplaysActivity::class.java.name, phone, "display-2"), listOf(pairing.component?.className, pairing.getStringExtra("phone"), pairing.getStringExtra("output")))
        val activity = Robolectric.buildActivity(DisplaysActivity::class.java, pairing).setup().get()
        var web: WebView? = null
        val deadline = System.currentTimeMillis() + 40_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
            web = findWebView(activity.window.decorView) ?: continue
            break
        }
        assertEquals("http://10.77.18.2:8786/api/session?output=display-2", shadowOf(web!!).lastLoadedUrl)
        val state = discovery(devices) { _, _, _ -> }.callApi(host.getString("origin"), "displays", host.getString("token"))!!
        assertEquals("display-2", state.getString("session"))
    }

    @Test
    fun computerOutsideTheLanIsRefused() {
        val error = runCatching { discovery(PairedDevices({ "[]" }) {}) { _, _, _ -> }.callApi("http://8.8.8.8:8786/", "hello") }.exceptionOrNull()
        assertEquals("Computer must be on your private local network.", error!!.message)
    }
}
