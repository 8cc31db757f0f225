package app.runtime

import app.pairing.ComputerDiscovery
import app.pairing.PendingPairing
import app.util.toHex
import java.security.SecureRandom
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs a paired phone's /api/displays actions against the computers on the LAN: list (discover),
 * link and complete (pairing with a computer's code), displays, mirror (opens the display on the
 * TV), stop and forget.
 */
internal class DisplayController(val discovery: ComputerDiscovery, private val store: PairedDevices) {
    operator fun invoke(deviceId: String, request: JSONObject): JSONObject = when (request.optString("action")) {
        "link" -> {
            val host = discovery.computers[request.getString("id")] ?: error("Computer not found. Search again.")
            val callback = ByteArray(16).also(SecureRandom()::nextBytes).toHex()
            discovery.callApi(host.getString("origin"), "pair", "", JSONObject().put("name", "k-stream TV").put("callback", callback))
            synchronized(discovery) { discovery.pending[deviceId] = PendingPairing(deviceId, host, callback, System.currentTimeMillis() + 120_000) }
            JSONObject().put("pending", true).put("name", host.getString("name"))
        }
        "complete" -> {
            val pending = synchronized(discovery) { discovery.pending.remove(deviceId) }
            check(pending != null && pending.expires > System.currentTimeMillis()) { "Pairing expired. Link the computer again." }
            val origin = pending.host.getString("origin")
            val reply = discovery.callApi(origin, "pair", "", JSONObject().put("callback", pending.callback).put("code", request.getString("code")))!!
            val entry = JSONObject().put("name", pending.host.getString("name")).put("origin", origin).put("token", reply.getString("token"))
            store.setHost(deviceId, pending.host.getString("id"), entry)
            entry
        }
        "displays" -> discovery.callApi(request.getString("origin"), "displays", request.getString("token"))!!
        "mirror" -> {
            discovery.callApi(request.getString("origin"), "hello", request.getString("token"))
            discovery.mirror(deviceId, request, request.getString("output"))
            JSONObject()
        }
        "stop", "forget" -> {
            discovery.forget(deviceId)
            JSONObject()
        }
        else -> {
            discovery.discover()
            JSONObject().put("computers", JSONArray(discovery.computers.values))
        }
    }
}

/**
 * The mirror sink: opens the Displays screen over the foreground activity with the phone's
 * pairing extras, through the first commit's app.ui2.ContentSuspendLambda kind 4 (run blocking,
 * as ComposableLambdaSwitch 13 runs it). Without a foreground activity the phone is told so.
 */
internal fun openDisplay(phone: String, payload: JSONObject, output: String) {
    RemoteKeyMap.foregroundActivity.get() ?: error("Open k-stream on the TV.")
    @Suppress("UNCHECKED_CAST")
    val open = app.ui2.ContentSuspendLambda(phone, payload, output, null, 4) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
    kotlinx.coroutines.runBlocking { open() }
}
