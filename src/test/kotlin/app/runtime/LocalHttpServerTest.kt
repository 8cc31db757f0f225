/*
 * Tests the phone-control HTTP server on a private LAN address, with each request sent from a peer
 * network namespace so it arrives as if from another device. Pairing posts the PIN, which is the
 * server's pinVerifier nonce, and gets back a hex key. A RequestVerifier built from that key then
 * signs each request's method, path, time, nonce and body into X-Kstream headers. One test builds
 * LocalHttpServer directly. The others start the app's own server through PhoneControlActivity,
 * wait for PhoneControl.pairingState, and call stopPhoneControl in a finally block. Together they
 * cover the rejection of bad PINs, signatures and hosts, the pairing screen text, focus moves,
 * menu reordering and playlist activation.
 */
package app.runtime

import android.content.Context
import android.os.Looper.getMainLooper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dev.zenrara.kstream.MainActivity
import dev.zenrara.kstream.companion.PhoneControlActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import dev.zenrara.kstream.auth.AuthViewModel
import java.nio.file.Path
import java.util.UUID
import java.util.concurrent.CompletableFuture
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.keystore.MemoryKeyStore
import stubs.xtream.XtreamServer
import app.api.ResponseMapper
import app.menu.MenuStore
import app.pairing.ComputerDiscovery
import java.net.InetAddress
import org.json.JSONObject
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Needs a private address: tools/test.sh runs it in a network namespace of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.LocalHttpServerTest"], sdk = [35])
class LocalHttpServerTest {
    /**
     * This is the private address the server binds to, read from the environment. It is null when
     * the tests are not run through the script, and the tests that need it check for that.
     */
    private val lan: String? = System.getenv("KSTREAM_TEST_LAN")

    /**
     * This names the peer network namespace that the client process runs in via "ip netns exec".
     */
    private val peer: String? = System.getenv("KSTREAM_TEST_PEER_NS")

    /** The phone's request, sent by a client in the peer namespace (10.77.0.2), as a phone on the LAN would. */
    private fun call(method: String, path: String, body: String = "", host: String = "$lan:8788", extra: Map<String, String> = emptyMap()): Triple<Int, Map<String, String>, String> {
        // Later entries win when maps are added, so headers in extra replace the defaults of the
        // same name. Content-Length counts UTF-8 bytes, not characters.
        val headers = mapOf("Host" to host, "Origin" to "https://phone.test", "Content-Type" to "application/json", "Content-Length" to "${body.toByteArray().size}") + extra
        // The Python client connects to port 8788 on lan, forwards its stdin, and prints
        // everything until the server closes the socket. The reply is therefore complete only once
        // the server closes the connection. Its stderr goes to the test output.
        val client = ProcessBuilder("ip", "netns", "exec", checkNotNull(peer) { "run the tests through tools/test.sh" }, "python3", "-c",
            "import socket,sys; s=socket.create_connection((sys.argv[1], 8788)); s.sendall(sys.stdin.buffer.read()); sys.stdout.buffer.write(s.makefile('rb').read())", lan)
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        // Closing stdin through use() ends the client's read, and only then does it send the
        // request.
        client.outputStream.use { it.write(("$method $path HTTP/1.1\r\n" + headers.entries.joinToString("") { "${it.key}: ${it.value}\r\n" } + "\r\n" + body).toByteArray()) }
        // The reply splits at the first blank line into head and body; limit 2 keeps any CRLF
        // inside the body intact.
        val reply = client.inputStream.readBytes().toString(Charsets.UTF_8).split("\r\n\r\n", limit = 2)
        client.waitFor()
        val lines = reply[0].split("\r\n")
        // The status is the second word of the status line: "HTTP/1.1 401 Unauthorized" gives 401.
        // Header names are lowercased for lookups such as "x-kstream-response", and a repeated
        // name keeps its last value.
        return Triple(lines[0].split(' ')[1].toInt(), lines.drop(1).associate { it.substringBefore(": ").lowercase() to it.substringAfter(": ") }, reply[1])
    }

    @Test
    fun pairsWithPinAndAcceptsOnlySignedRequests() {
        checkNotNull(lan) { "run the tests through tools/test.sh" }
        // stored holds the paired-device list as JSON text, starting as "[]". PairedDevices reads
        // it and writes it back through the two lambdas.
        var stored = "[]"
        // The server is built directly here. The lambda that returns {"state":"ok"} is what the
        // signed GET of /api/state expects to read back.
        val server = LocalHttpServer(
            InetAddress.getByName(lan), "https://phone.test", ByteArray(0), MenuStore.get(ApplicationProvider.getApplicationContext()),
            { ByteArray(0) }, LifecycleAction(0), { JSONObject().put("state", "ok") }, { it }, PairedDevices({ stored }) { stored = it },
            DisplayController(ComputerDiscovery(InetAddress.getByName(lan), PairedDevices({ "[]" }) {}, ::openDisplay, ResponseMapper(12)), PairedDevices({ "[]" }) {}), { }, LifecycleAction(1),
        )
        try {
            // A wrong PIN is rejected with 401 before any pairing takes place.
            assertEquals(401, call("POST", "/api/pair", "{\"pin\":\"x\"}").first)
            val paired = call("POST", "/api/pair", "{\"pin\":\"${server.pinVerifier.nonce}\",\"name\":\"Test\"}")
            assertEquals(200, paired.first)
            // The key arrives as hex. chunked(2) turns "0aff" into two bytes, and
            // toInt(16).toByte() maps "ff" (255) to -1.
            val signer = RequestVerifier(JSONObject(paired.third).getString("key").chunked(2).map { it.toInt(16).toByte() }.toByteArray())
            // For the empty GET body, the signed text is "GET\n/api/state\n<time>\n<nonce>\n". The
            // signature and the Host header can be overridden to build the failing cases.
            fun signed(nonce: String, signature: String? = null, host: String = "$lan:8788") = System.currentTimeMillis().toString().let { time ->
                call("GET", "/api/state", host = host, extra = mapOf("X-Kstream-Time" to time, "X-Kstream-Nonce" to nonce,
                    "X-Kstream-Signature" to (signature ?: signer.sign("GET\n/api/state\n$time\n$nonce\n"))))
            }
            val state = signed("0".repeat(32))
            assertEquals(200, state.first)
            assertEquals("ok", JSONObject(state.third).getString("state"))
            // The server signs its reply as the request nonce, a newline and the body, so the
            // reply is bound to this request.
            assertEquals(signer.sign("${"0".repeat(32)}\n${state.third}"), state.second["x-kstream-response"])
            // A wrong signature gives 401 and a foreign Host gives 403. Each case uses its own
            // nonce, so it differs from the accepted request only in the part under test.
            assertEquals(401, signed("1".repeat(32), "f".repeat(64)).first)
            assertEquals(403, signed("2".repeat(32), host = "kstream.test:8788").first)
        } finally {
            server.stop()
        }
    }

    /** Pairs with the server the app started with its first activity (PhoneControl); returns a signed POST. */
    /** Pairs with the app's PIN; the returned call signs [path] ("METHOD /path", POST by default) with the pairing key. */
    private fun pairWithApp(): (String, String) -> Triple<Int, Map<String, String>, String> {
        // This waits up to 10 s of real time for the app's server to publish its pairing state. If
        // the state never appears, the !! below throws.
        val deadline = System.currentTimeMillis() + 10_000
        while (PhoneControl.pairingState.value == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val pin = PhoneControl.pairingState.value!!.pinVerifier.nonce
        val paired = call("POST", "/api/pair", "{\"pin\":\"$pin\",\"name\":\"Test\"}")
        // The reply body is the failure message, so a rejected pairing shows the server's reason.
        assertEquals(paired.third, 200, paired.first)
        val signer = RequestVerifier(JSONObject(paired.third).getString("key").chunked(2).map { it.toInt(16).toByte() }.toByteArray())
        return { path, body ->
            val time = System.currentTimeMillis().toString()
            // A UUID without dashes is 32 hex characters, the same length as the fixed nonces used
            // above.
            val nonce = UUID.randomUUID().toString().replace("-", "")
            // The server hands controls to the main thread, so the call runs beside the looper.
            val reply = CompletableFuture.supplyAsync {
                // "GET /api/menu" splits into GET and /api/menu, while a bare "/api/control"
                // defaults to POST. The body is the last line of the signed text.
                val (verb, target) = if (' ' in path) path.split(' ', limit = 2) else listOf("POST", path)
                call(verb, target, body, extra = mapOf("X-Kstream-Time" to time, "X-Kstream-Nonce" to nonce, "X-Kstream-Signature" to signer.sign("$verb\n$target\n$time\n$nonce\n$body")))
            }
            // The main looper is pumped while the request is in flight. Otherwise the server's
            // handoff to the main thread would never run and the future would never finish. One
            // more idle after completion runs anything the request posted last.
            while (!reply.isDone) { shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
            shadowOf(getMainLooper()).idle()
            reply.get()
        }
    }

    private fun allowPhoneOrigin() {
        // The saved origin matches the Origin header that call() sends. commit() writes it at
        // once, before any activity starts the server.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("phone_control", 0)
            .edit().putString("origin", "https://phone.test").commit()
        MemoryKeyStore.install()
    }

    /**
     * This collects Text semantics depth-first: the node's own strings first, then those of its
     * children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() + node.children.flatMap { texts(it) }

    /**
     * A Compose root contributes its semantics tree, and any other ViewGroup is searched child by
     * child. Every other view yields an empty list.
     */
    private fun texts(view: View): List<String> = (view as? ViewRootForTest)?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    @Test
    fun phoneControlScreenShowsTheAddressAndPin() {
        allowPhoneOrigin()
        // Starting this activity is what starts the app's server, whose pairing state is awaited
        // below.
        val activity = Robolectric.buildActivity(PhoneControlActivity::class.java).setup().get()
        try {
            val deadline = System.currentTimeMillis() + 10_000
            while (PhoneControl.pairingState.value == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
            shadowOf(getMainLooper()).idle()
            val shown = texts(activity.window.decorView)
            // The address line must show lan and port 8788.
            assertTrue(shown.toString(), "On a phone on the same network, open http://$lan:8788/local/" in shown)
            assertTrue(shown.toString(), "PIN: ${PhoneControl.pairingState.value!!.pinVerifier.nonce}" in shown)
        } finally {
            PhoneControl.stopPhoneControl()
        }
    }

    @Test
    fun pairedPhoneKeyMovesTheAppsFocus() {
        allowPhoneOrigin()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // focused records the index of each box that gains focus, in order.
        val focused = mutableListOf<Int>()
        val first = FocusRequester()
        activity.setContent {
            Column {
                for (index in 0..1) Box(Modifier.size(40.dp).focusRequester(if (index == 0) first else FocusRequester())
                    .onFocusChanged { if (it.isFocused) focused += index }.focusable())
            }
        }
        shadowOf(getMainLooper()).idle()
        // The first box takes focus before pairing, so the history starts as [0].
        first.requestFocus()
        shadowOf(getMainLooper()).idle()
        try {
            val send = pairWithApp()
            val reply = send("/api/control", "{\"action\":\"down\"}")
            assertEquals(reply.third, 200, reply.first)
            // The "down" action moves focus from box 0 to box 1.
            assertEquals(listOf(0, 1), focused)
            // The phone's menu editor: read the order, swap the first two, and the TV's menu store keeps it.
            val menu = JSONObject(send("GET /api/menu", "").third)
            // The JSON array is turned into a list of section names.
            val order = menu.getJSONArray("order").let { a -> (0 until a.length()).map(a::getString) }
            // This swaps the first two entries: [A, B, C] becomes [B, A, C]. It assumes at least
            // two entries.
            val moved = listOf(order[1], order[0]) + order.drop(2)
            // The PUT sends back the revision that came with the order it edits.
            val put = send("PUT /api/menu", JSONObject().put("order", JSONArray(moved)).put("revision", menu.getLong("revision")).toString())
            assertEquals(put.third, 200, put.first)
            // The store's snapshot must list the sections in the new order.
            assertEquals(moved, runBlocking { MenuStore.get(activity).snapshot().order.map { it.name } })
        } finally {
            PhoneControl.stopPhoneControl()
        }
    }

    @Test
    fun savedPlaylistActivatedFromThePhoneSignsTheAppIn() {
        val xtream = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        allowPhoneOrigin()
        // The phone server starts here, but no MainActivity exists yet.
        Robolectric.buildActivity(PhoneControlActivity::class.java).setup()
        try {
            val post = pairWithApp()
            val playlist = "{\"action\":\"playlistSave\",\"name\":\"Phone list\",\"url\":\"http://127.0.0.1:${xtream.address.port}/\",\"user\":\"demo\",\"password\":\"demo123\"}"
            // Saving returns an id, which the activation requests below refer to.
            val id = JSONObject(post("/api/control", playlist).third).getString("id")
            // With no home screen up yet, the phone is told that nothing connected.
            val early = post("/api/control", "{\"action\":\"playlistActivate\",\"id\":\"$id\"}")
            // 409 is expected while no home screen exists.
            assertEquals(early.third, 409, early.first)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Once MainActivity is up, the same activation succeeds with 200.
            assertEquals(200, post("/api/control", "{\"action\":\"playlistActivate\",\"id\":\"$id\"}").first)
            val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
            val deadline = System.currentTimeMillis() + 10_000
            // This polls for up to 10 s, pumping the looper, until the activity's AuthViewModel
            // has an active config. Its listName must be the name that was saved.
            while (auth.uiState.value.activeConfig == null && System.currentTimeMillis() < deadline) { shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals("Phone list", auth.uiState.value.activeConfig?.listName)
        } finally {
            PhoneControl.stopPhoneControl()
            xtream.stop(0)
        }
    }
}
