package app.runtime

import androidx.test.core.app.ApplicationProvider
import app.api.ResponseMapper
import app.menu.MenuStore
import app.pairing.ComputerDiscovery
import java.net.InetAddress
import java.net.Socket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Needs a private address: tools/phone-remote-test.sh runs it in a network namespace of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalHttpServerTest {
    private val lan: String? = System.getenv("KSTREAM_TEST_LAN")

    private fun call(method: String, path: String, body: String = "", host: String = "$lan:8788", extra: Map<String, String> = emptyMap()): Triple<Int, Map<String, String>, String> =
        Socket(lan, 8788).use { socket ->
            val headers = mapOf("Host" to host, "Origin" to "https://phone.test", "Content-Type" to "application/json", "Content-Length" to "${body.toByteArray().size}") + extra
            socket.getOutputStream().write(("$method $path HTTP/1.1\r\n" + headers.entries.joinToString("") { "${it.key}: ${it.value}\r\n" } + "\r\n" + body).toByteArray())
            val reply = socket.getInputStream().readBytes().toString(Charsets.UTF_8).split("\r\n\r\n", limit = 2)
            val lines = reply[0].split("\r\n")
            Triple(lines[0].split(' ')[1].toInt(), lines.drop(1).associate { it.substringBefore(": ").lowercase() to it.substringAfter(": ") }, reply[1])
        }

    @Test
    fun pairsWithPinAndAcceptsOnlySignedRequests() {
        checkNotNull(lan) { "run the tests through tools/test.sh" }
        var stored = "[]"
        val server = LocalHttpServer(
            InetAddress.getByName(lan), "https://phone.test", ByteArray(0), MenuStore.get(ApplicationProvider.getApplicationContext()),
            { ByteArray(0) }, LifecycleAction(0), { JSONObject().put("state", "ok") }, { it }, PairedDevices({ stored }) { stored = it },
            DisplayController(ComputerDiscovery(InetAddress.getByName(lan), PairedDevices({ "[]" }) {}, ::openDisplay, ResponseMapper(12)), PairedDevices({ "[]" }) {}), { }, LifecycleAction(1),
        )
        try {
            assertEquals(401, call("POST", "/api/pair", "{\"pin\":\"x\"}").first)
            val paired = call("POST", "/api/pair", "{\"pin\":\"${server.pinVerifier.nonce}\",\"name\":\"Test\"}")
            assertEquals(200, paired.first)
            val signer = RequestVerifier(JSONObject(paired.third).getString("key").chunked(2).map { it.toInt(16).toByte() }.toByteArray())
            fun signed(nonce: String, signature: String? = null, host: String = "$lan:8788") = System.currentTimeMillis().toString().let { time ->
                call("GET", "/api/state", host = host, extra = mapOf("X-Kstream-Time" to time, "X-Kstream-Nonce" to nonce,
                    "X-Kstream-Signature" to (signature ?: signer.sign("GET\n/api/state\n$time\n$nonce\n"))))
            }
            val state = signed("0".repeat(32))
            assertEquals(200, state.first)
            assertEquals("ok", JSONObject(state.third).getString("state"))
            assertEquals(signer.sign("${"0".repeat(32)}\n${state.third}"), state.second["x-kstream-response"])
            assertEquals(401, signed("1".repeat(32), "f".repeat(64)).first)
            assertEquals(403, signed("2".repeat(32), host = "kstream.test:8788").first)
        } finally {
            server.stop()
        }
    }
}
