package app.runtime

import org.json.JSONObject

/**
 * Runs a paired phone's /api/displays actions. The computer actions themselves (link, complete,
 * mirror, stop, forget) belong to the Displays job; until then every action answers 409.
 */
internal class DisplayController {
    operator fun invoke(deviceId: String, request: JSONObject): JSONObject = error("Computer unavailable")
}
