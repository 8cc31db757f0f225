/*
 * Finds computers on the local network and talks to their HTTP API. discover binds a UDP socket to
 * the given address, sends a JSON request carrying a random nonce to each broadcast address of
 * that address's interface and to the address itself, then listens for 1.4 seconds. Replies that
 * pass every check are stored in computers by id, and the map is cleared at the start of each
 * scan. callApi sends GET or POST requests to a stored origin and returns the parsed JSON reply.
 * forget drops pending pairings for a phone and then calls onRemove.
 */
package app.pairing

import app.api.ResponseMapper
import app.network.FloatFormatter
import app.runtime.PairedDevices
import java.io.ByteArrayOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.InterfaceAddress
import java.net.NetworkInterface
import java.net.URI
import java.net.URL
import java.security.SecureRandom
import org.json.JSONObject

internal class ComputerDiscovery(
    private val address: InetAddress,
    private val store: PairedDevices,
    private val sink: (String, JSONObject, String) -> Any?,
    private val onRemove: ResponseMapper,
) {
    /**
     * Keyed by reply id. A later reply with the same id replaces the stored value but keeps the
     * key's original insertion position.
     */
    val computers = LinkedHashMap<String, JSONObject>()
    /**
     * forget removes entries by their phone field, whatever their key is.
     */
    val pending = LinkedHashMap<String, PendingPairing>()

    var status = ""
        private set
    /**
     * Wall-clock milliseconds, set at the start of discover before any packet is sent, so it
     * changes even if the socket then fails.
     */
    var lastScanTime = 0L
        private set

    fun discover() {
        computers.clear()
        lastScanTime = System.currentTimeMillis()

        // Each of the 32 random bytes is mapped through ResponseMapper(10), the results are
        // joined, and the text is cut to 32 characters.
        val nonce = ByteArray(32).also(SecureRandom()::nextBytes).joinToString("") { ResponseMapper(10)(it) as String }.take(32)

        // Port 0 binds an ephemeral port on the given address, and use closes the socket when the
        // scan ends.
        DatagramSocket(InetSocketAddress(address, 0)).use { socket ->
            socket.broadcast = true
            // With this timeout receive throws roughly every 200 ms when nothing arrives. The
            // catch swallows that, so the loop can recheck the deadline instead of blocking past
            // it.
            socket.soTimeout = 200

            val request = JSONObject()
                .put("discover", "k-family-screens/1")
                .put("nonce", nonce)
                .toString()
                .toByteArray()

            (NetworkInterface.getByInetAddress(address)?.interfaceAddresses ?: emptyList())
                .mapNotNull { it.broadcast }
                .distinct()
                .forEach { broadcast ->
                    runCatching{ socket.send(DatagramPacket(request, request.size, broadcast, 8787))}
                }

            // A failed send, like a failed broadcast, is ignored and the scan still listens.
            runCatching{socket.send(DatagramPacket(request, request.size, address, 8787)) }

            // 1400_000_000 ns is 1.4 s. nanoTime is monotonic, so wall-clock changes do not
            // stretch or cut the window.
            val deadline = System.nanoTime() +1400_000_000L
            // Stops early once 32 distinct ids have been stored.
            while (System.nanoTime() < deadline && computers.size < 32) {
                try {
                    // Replies longer than 2048 bytes are truncated, and the cut JSON then fails to
                    // parse and is skipped.
                    val buffer = ByteArray(2048)
                    val received = DatagramPacket(buffer, buffer.size).also(socket::receive)
                    if (!FloatFormatter.isPrivateAddress(received.address)) continue

                    // Any parse or lookup failure in this block, such as a missing id, jumps to
                    // the catch and drops only this reply.
                    val hello = JSONObject(String(received.data, 0, received.length))
                    // Only replies echoing this scan's nonce count, so answers to an earlier scan
                    // are ignored.
                    if (hello.optString("nonce") != nonce) continue
                    if (hello.optString("protocol") != "k-family-screens/1") continue
                    val id = hello.getString("id")
                    // Requires exactly 32 lowercase hex characters, so an uppercase id is
                    // rejected.
                    if (!id.matches(Regex("[a-f0-9]{32}"))) continue
                    // The normalized form is what gets stored, which matches the equality check at
                    // the start of callApi.
                    val origin = FloatFormatter.normalizeOrigin(hello.getString("origin"))
                    if (!FloatFormatter.isPrivateOrigin(origin)) continue
                    // The announced origin must resolve only to the address the reply came from.
                    val originHost = InetAddress.getAllByName(URI(origin).host)
                    // If the host resolves to the sender plus any other address, the reply is
                    // still rejected. A failed lookup throws and is skipped.
                    if (originHost.any { it != received.address }) continue
                    // The name falls back to "Computer" and is capped at 64 characters. enabled is
                    // false when absent.
                    computers[id] = JSONObject()
                        .put("id", id)
                        .put("name", hello.optString("name", "Computer").take(64))
                        .put("origin", origin)
                        .put("enabled", hello.optBoolean("enabled"))
                } catch (e: Exception) {
                }

            }
        }
    }
    /**
     * Calls onRemove even when no pending entry matched.
     */
    @Synchronized fun forget(phone: String) {
        pending.entries.removeAll { it.value.phone == phone }
        onRemove(phone)
    }

    /** Bound as the server's /api/forget hook (ScreensaverDelayFunction variant 3): forgets the phone. */
    fun submit(phone: String) = forget(phone)

    /** Hands a phone's mirror request ({origin, token}) and its output to the sink, which opens the display. */
    fun mirror(phone: String, request: JSONObject, output: String) = sink(phone, request, output)


    /**
     * The request URL is the origin followed by "api/" and the path. A non-empty token is sent as
     * a Bearer header, and a non-null body switches the method to POST.
     */
    fun callApi(origin: String, path: String, token: String = "", body: JSONObject? = null): JSONObject? {
        // The origin must already equal its normalized form, so a raw or differently written
        // origin is refused before any connection is made.
        if (FloatFormatter.normalizeOrigin(origin) != origin || !FloatFormatter.isPrivateOrigin(origin)) {
            throw IllegalArgumentException("Computer must be on your private local network.")
            return null
        }
        val connection = URL(origin + "api/" + path).openConnection() as HttpURLConnection
        connection.connectTimeout = 1500
        connection.readTimeout = 2500
        // Redirects are not followed. A 3xx reply falls outside 200..299 and is raised as an error
        // below.
        connection.instanceFollowRedirects = false
        connection.setRequestProperty("Accept", "application/json")
        if (token.isNotEmpty()) connection.setRequestProperty("Authorization", "Bearer $token")

        try {
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            // Reading responseCode sends the request and waits for the status.
            val status = connection.responseCode
            // Non-2xx replies are read from errorStream. If that stream is null, orEmpty yields an
            // empty text.
            val text = (if (status < 200 || status >= 300) connection.errorStream else connection.inputStream)?.use { stream ->
                ByteArrayOutputStream().also { output ->
                    val buffer = ByteArray(2048)
                    while (true) {
                        val read = stream.read(buffer)
                        if(read < 0) break
                        // The body is capped at 32768 bytes. For example, 32000 bytes already read
                        // plus a 2048-byte read gives 34048, so check throws IllegalStateException
                        // out of callApi.
                        check(output.size() + read <= 32_768) { "Computer response too large." }
                        output.write(buffer, 0, read)
                    }
                }.toByteArray().toString(Charsets.UTF_8)
            }.orEmpty()

            // An empty or non-JSON body becomes an empty object, so the error lookup below falls
            // back to the default message.
            val json =  runCatching { JSONObject(text) }.getOrElse { JSONObject() }

            // Throws IllegalStateException with the reply's "error" text, cut to 180 characters.
            if (status !in 200..299) error(json.optString("error", "Computer unavailable. Start Screens on the computer.").take(180).toString())
            return json
        } finally {
            // Runs on every exit, including the throws above.
            connection.disconnect()
        }
    }
}
