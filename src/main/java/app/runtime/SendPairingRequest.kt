/*
 * Parses the JSON text and passes it to the owner's dispatcher, and withTimeout cancels with
 * TimeoutCancellationException after 2500 ms.
 */
package app.runtime

import kotlinx.coroutines.withTimeout
import org.json.JSONObject

internal suspend fun sendPairingRequest(owner: LocalHttpServer, json: String) = withTimeout(2500) {
    dispatchPairingRequest(owner, json)
}

private suspend fun dispatchPairingRequest(owner: LocalHttpServer, json: String) =
    owner.dispatcher(JSONObject(json))
