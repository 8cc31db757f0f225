/*
 * Keeps the paired phones as one JSON array, where each entry has an id, a name, the SHA-256 of a
 * pairing token, a hex secret key and a map of hosts. The array is loaded once from loadDevices
 * and handed to sender after every change. addDevice creates the id and token and stores only the
 * token's hash, so findIdByHash can later map a presented token back to an id. Verifiers built
 * from stored keys are cached per id, and removeDevice drops the cached one. Every method except
 * publish and getDevice is synchronized on the instance.
 */
package app.runtime

import app.util.toHex
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom

internal class PairedDevices(
    loadDevices: () -> String,
    private val sender: (String) -> Unit
) {
    private val keyCache = linkedMapOf<String, RequestVerifier>()
    /**
     * Parsed once at construction, so malformed text makes the constructor throw.
     */
    private val devices = JSONArray(loadDevices())

    fun publish() = sender(devices.toString())

    // The stored key is hex text; decode it two digits per byte
    @Synchronized fun getSecretKey(deviceId: String) = keyCache.getOrPut(deviceId) {
        // For example, "ff" parses to 255 and toByte turns it into -1. The verifier is built once
        // per id and reused until removeDevice clears it.
        RequestVerifier(getDevice(deviceId).getString("key").chunked(2).map { it.toInt(16).toByte() }.toByteArray())
    }

    @Synchronized
    fun addDevice(deviceName: String, secretKey: ByteArray): JSONObject {
        // Caps pairing at 32 phones, and the check runs before anything is stored.
        check(devices.length() < 32) { "Forget an unused phone on the TV before pairing another." }
        // This random token goes back to the phone only. What is stored is the SHA-256 of its 64
        // hex characters, the same input findIdByHash hashes.
        val identifier = ByteArray(32).also(SecureRandom()::nextBytes).toHex()
        val deviceId = ByteArray(32).also { SecureRandom().nextBytes(it) }.toHex()
        // The name is trimmed and cut to 40 characters, and a blank name becomes "Phone".
        val newDevice = JSONObject()
            .put("id", deviceId)
            .put("name", deviceName.trim().take(40).ifBlank { "Phone" })
            .put("hash", MessageDigest.getInstance("SHA-256").digest(identifier.toByteArray()).toHex())
            .put("key", secretKey.toHex())
            .put("hosts", JSONObject())
        devices.put(newDevice)
        try {
            publish()
        } catch (error: Exception) {
            // If persisting fails, the entry just appended is dropped so memory matches what was
            // last published.
            devices.remove(devices.length() - 1)
            throw error
        }
        return JSONObject().put("id", newDevice.getString("id")).put("token", identifier)
            .put("key", secretKey.toHex())
    }

    @Synchronized
    fun setHost(deviceId: String, keyId: String, entry: JSONObject) {
        val hosts = getDevice(deviceId).getJSONObject("hosts")
        // Replacing an existing keyId is always allowed, and only a new key counts against the
        // 32-host cap.
        check(hosts.has(keyId) || hosts.length() < 32) { "Forget an unused computer first." }
        hosts.put(keyId, entry)
        publish()
    }

    @Synchronized
    fun removeDevice(deviceId: String) {
        // Walking backwards means removing index i never shifts entries not yet visited, so every
        // entry with this id goes. An unknown id still publishes.
        for (i in devices.length() - 1 downTo 0) {
            if (devices.getJSONObject(i).getString("id") == deviceId) {
                devices.remove(i)
            }
        }
        keyCache.remove(deviceId)
        publish()
    }

    private fun getDevice(deviceId: String): JSONObject {
        // Linear scan, and a missing id raises IllegalStateException.
        val device = (0 until devices.length()).map(devices::getJSONObject).find { it.getString("id") == deviceId }
        if (device == null) {
            error("Phone was revoked.")
        }
        return device
    }

    @Synchronized
    fun findIdByHash(wantedHash: String): String? {
        // The argument is the raw token, not a hash. Its SHA-256 hex is compared with each stored
        // hash through MessageDigest.isEqual.
        if (wantedHash.length != 64) {
            return null
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(wantedHash.toByteArray()).toHex()
        return (0 until devices.length())
            .map(devices::getJSONObject)
            .find { MessageDigest.isEqual(it.getString("hash").toByteArray(), digest.toByteArray()) }
            ?.getString("id")
    }

    @Synchronized fun listDevices(): JSONArray {
        val result = JSONArray()
        // Only id and name leave this method; hash, key and hosts stay internal.
        for (i in 0 until devices.length()) {
            val device = devices.getJSONObject(i)
            val newList = JSONObject()
                .put("id", device.getString("id"))
                .put("name", device.getString("name"))
            result.put(newList)
        }
        return result
    }

    @Synchronized
    fun findMatchingDevice(
        part1: String,
        part2: String,
        part3: String,
        part4: String,
        part5: String,
        appendQueryParameter: String
    ): String? = (0 until devices.length())
        .map { devices.getJSONObject(it).getString("id") }
        .find { getSecretKey(it).verify(part1, part2, part3, part4, part5, appendQueryParameter) }
}
