/*
 * A Compose screen that pairs the TV with a computer on the LAN and shows one of its displays in a
 * WebView. Remembered state moves it through three stages. First, with no computer chosen, it
 * offers the discovered list or a typed address. Next, a chosen computer without a token asks for
 * the pairing code. Finally, a computer with a token lists its displays. A non-null session URL
 * replaces all three stages with the WebView. Network work runs through act on the IO dispatcher,
 * and any exception becomes the message line.
 */
package app.pairing

import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.api.ResponseMapper
import app.network.FloatFormatter
import app.runtime.PairedDevices
import app.util.toHex
import java.net.NetworkInterface
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.RemoteBlock

/** Home tile that opens the Displays screen. */
@Composable
fun displaysEntry(focusRequester: FocusRequester, action: () -> Unit) {
    Button(onClick = action, modifier = Modifier.focusRequester(focusRequester)) { Text("k-hole Displays") }
}

/**
 * k-hole Displays: finds computers on the LAN, pairs this TV with one (the code shown on the
 * computer), lists its displays and mirrors one. With [pairing] ({token, output, origin}, from a
 * phone's mirror request) it goes straight to that computer's display.
 */
@Composable
fun DisplaysScreen(pairing: JSONObject?, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    var message by remember { mutableStateOf("") }
    val onError = rememberUpdatedState<(String) -> Unit> { message = it }
    val address = remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var computers by remember { mutableStateOf(emptyList<JSONObject>()) }
    var computer by remember { mutableStateOf(pairing) }
    var callback by remember { mutableStateOf("") }
    var displays by remember { mutableStateOf(emptyList<JSONObject>()) }
    var session by remember { mutableStateOf<String?>(null) }
    // Remembering discovery keeps its computers map across recompositions.
    val discovery = remember { ComputerDiscovery(localAddress(), PairedDevices({ "[]" }) {}, { _, _, _ -> }, ResponseMapper(12)) }

    // act runs the block on Dispatchers.IO and shows the exception's message, or a fallback when
    // the message is null. The returned Job lets a caller join it.
    fun act(block: suspend CoroutineScope.() -> Unit) = scope.launch {
        try {
            withContext(Dispatchers.IO, block)
        } catch (error: Exception) {
            message = error.message ?: "Computer unavailable. Start Screens on the computer."
        }
    }
    // Both helpers throw when no computer is chosen or it lacks the key; inside act that failure
    // becomes the message.
    fun origin() = computer!!.getString("origin")
    fun token() = computer!!.getString("token")
    fun start(output: String) = act {
        // Setting session switches the screen to the WebView on the next recomposition.
        session = discovery.callApi(origin(), "session", token(), JSONObject().put("output", output))!!.getString("url")
    }
    fun loadDisplays() = act {
        val list = discovery.callApi(origin(), "displays", token())!!.getJSONArray("displays")
        displays = (0 until list.length()).map(list::getJSONObject)
        message = if (displays.isEmpty()) "No displays on this computer." else ""
        // A start happens only when a pairing names a non-empty output. It starts that output
        // after the display list has loaded.
        pairing?.optString("output")?.takeIf { it.isNotEmpty() }?.let(::start)
    }
    fun select(found: JSONObject) = act {
        // The computer's origin is resolved again; it must still be on the LAN.
        val resolved = try {
            RemoteBlock(found, null, 3).invoke(this)
        } catch (error: Exception) {
            // Any failure of the recheck is replaced by this single message.
            error("The selected computer is no longer on your local network.")
        }
        // The 16 random bytes, hex-encoded, tie this pair request to the later code entry; the
        // Pair button sends the same callback back with the code.
        callback = ByteArray(16).also(SecureRandom()::nextBytes).toHex()
        discovery.callApi(resolved, "pair", "", JSONObject().put("name", "k-stream TV").put("callback", callback))
        // This stores a copy of the found entry carrying the resolved origin, so the listed entry
        // is unchanged. Because the copy has no token, the screen moves to code entry.
        computer = JSONObject(found.toString()).put("origin", resolved)
        message = "Enter the code shown on ${found.optString("name", "the computer")}."
    }

    // Runs once when the screen enters composition. A pairing loads displays straight away;
    // otherwise a LAN search fills the computer list.
    LaunchedEffect(Unit) {
        if (pairing != null) loadDisplays()
        else act { discovery.discover(); computers = discovery.computers.values.toList() }
    }

    val url = session
    if (url != null) {
        AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
            WebView(context).apply {
                // Because onError is an updated-state holder, errors from the client reach the
                // current message setter.
                webViewClient = LocalOnlyWebViewClient(onError, origin())
                // The bearer token travels as a header on this first load.
                loadUrl(url, mapOf("Authorization" to "Bearer " + token()))
            }
        })
        // Returning here leaves the WebView as the screen's only content.
        return
    }
    Column(Modifier.fillMaxSize().padding(32.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("k-hole Displays")
        if (message.isNotEmpty()) Text(message)
        // The branch follows computer: with a token it lists displays, without one it shows the
        // code form, and when null it shows the search view.
        if (computer?.has("token") == true) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                displays.forEach { display ->
                    Button(onClick = { start(display.getString("id")) }) { Text(display.optString("name", display.getString("id"))) }
                }
            }
        } else if (computer != null) {
            OutlinedTextField(value = code, onValueChange = { code = it }, label = { Text("Pairing code") }, singleLine = true)
            Button(onClick = {
                act {
                    val reply = discovery.callApi(origin(), "pair", "", JSONObject().put("callback", callback).put("code", code))!!
                    // The token goes into a copy of the entry. Assigning that copy recomposes the
                    // screen into the display list, while loadDisplays fetches the list in its own
                    // act.
                    computer = JSONObject(computer.toString()).put("token", reply.getString("token"))
                    loadDisplays()
                }
            }) { Text("Pair") }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                computers.forEach { found ->
                    Button(onClick = { select(found) }) { Text(found.getString("name") + "  " + found.getString("origin")) }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedTextField(
                    value = address.value,
                    onValueChange = { address.value = it },
                    label = { Text("Computer address") },
                    placeholder = { Text("http://192.168.4.109:8786") },
                    singleLine = true,
                )
                Button(onClick = {
                    act {
                        val typed = FloatFormatter.normalize(address.value)
                        // Host names are resolved here, and every address must be private. A host
                        // that fails to resolve counts as not private.
                        if (!FloatFormatter.isPrivateLanAddress(typed)) error("The computer must resolve only to a private LAN address.")
                        // join waits for select's own act, which reports its errors itself.
                        select(JSONObject().put("name", typed).put("origin", typed)).join()
                    }
                }) { Text("Connect") }
                // The list is replaced by whatever discovery holds after the new search.
                Button(onClick = { act { discovery.discover(); computers = discovery.computers.values.toList() } }) { Text("Search again") }
            }
        }
        Button(onClick = onClose) { Text("Close") }
    }
}

/** The TV's own private IPv4 address, on which discovery broadcasts. */
private fun localAddress() = NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp && !it.isLoopback }
    .flatMap { it.inetAddresses.toList() }.firstOrNull(FloatFormatter::isPrivateAddress)
    ?: java.net.InetAddress.getLoopbackAddress()
