/*
 * Holds a phone's pending pairing with its host, callback and expiry, and prints every field in
 * toString.
 */
package app.pairing

import org.json.JSONObject

data class PendingPairing(
    val phone: String,
    val host: JSONObject,
    val callback: String,
    val expires: Long,
) {
    override fun toString() = "Pending(phone=$phone, host=$host, callback=$callback, expires=$expires)"
}
