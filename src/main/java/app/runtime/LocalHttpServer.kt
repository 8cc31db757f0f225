/*
 * Runs a small HTTP/1.1 server on a private LAN address that serves the web app's static files and
 * a JSON API for menu order, state, control, displays, pairing and forgetting devices. A daemon
 * listener thread accepts sockets and hands each one to a two-thread pool, which parses one
 * request per connection, checks Host, Origin and method, then either pairs with a PIN or
 * authenticates the device before dispatching. Requests under /local/ authenticate with an
 * HttpOnly cookie, while other requests authenticate with signed headers and get a signed
 * X-Kstream-Response header back. Per-request state lives in thread-locals that each connection
 * clears first, and stop() shuts the socket, clients and pool down once.
 */
package app.runtime

import app.menu.MenuOrders
import app.menu.MenuStore
import app.network.isPrivateLanAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class LocalHttpServer(
    private val address: java.net.InetAddress,
    val allowedOrigin: String,
    bytes: ByteArray,
    val store: MenuStore,
    val assetLoader: (String) -> ByteArray,
    val onChange: LifecycleAction,
    val stateProvider: () -> JSONObject,
    val dispatcher: suspend (JSONObject) -> JSONObject,
    val authenticator: PairedDevices,
    val displayAction: DisplayController,
    val onForget: (String) -> Any?,
    private val onStop: LifecycleAction,
) {
    /**
     * Holds the authenticated device's verifier for the request on this worker thread, so
     * sendResponse can sign the body without passing it along. It is thread-local because two pool
     * threads can handle requests at the same time.
     */
    private val currentToken = ThreadLocal<RequestVerifier>()
    /** Set-Cookie for /local/ responses of the request handled on the current thread. */
    private val pendingCookie = ThreadLocal<String?>()
    /**
     * Read by acceptLoop after accept() throws, to tell a deliberate shutdown apart from an error
     * that should just be retried.
     */
    @Volatile @JvmField internal var stopped = false

    /** Single-use PIN verifier for this server session. */
    @Volatile var pinVerifier: PairingChallenge = PairingChallenge()

    /**
     * The require runs before bind, so an address that is not private throws before any port is
     * taken. The backlog is 8 pending connections on fixed port 8788.
     */
    @JvmField internal val serverSocket = ServerSocket().apply {
        reuseAddress = true
        require(isPrivateLanAddress(address))
        bind(InetSocketAddress(address, 8788), 8)
    }
    /**
     * Built from the bound port, and compared exactly against the Origin header of /local/
     * requests.
     */
    val baseUrl: String = "http://${address.hostAddress}:${serverSocket.localPort}"

    /** Instance id built from the private IPv4 address bytes and the port, in groups of four characters. */
    val instanceId: String = run {
        val port = serverSocket.localPort
        require(address.address.size == 4)
        val bytes = address.address
        val first = bytes[0].toInt() and 0xff
        val second = bytes[1].toInt() and 0xff
        require(first == 10 || (first == 172 && second in 16..31) || (first == 192 && second == 168))
        require(port in 1..65535)
        (address.address.joinToString("") { "%02x".format(it.toInt() and 0xff) } + "%04x".format(port))
            .chunked(4)
            .joinToString("-")
    }
    /**
     * Tracks open client sockets so stop() can close them and interrupt blocked reads. Each socket
     * is removed when its handler finishes or is rejected.
     */
    @JvmField val activeClients: ConcurrentHashMap.KeySetView<Socket, Boolean> = ConcurrentHashMap.newKeySet()
    /**
     * Two threads plus a queue of 8. A further connection makes execute throw
     * RejectedExecutionException, and acceptLoop closes it. allowCoreThreadTimeOut lets even the
     * core threads exit after 30 idle seconds.
     */
    val executor = ThreadPoolExecutor(
        2,
        2,
        30L,
        TimeUnit.SECONDS,
        ArrayBlockingQueue(8),
        ThreadFactory { runnable -> Thread(runnable, "kstream-menu-http").apply { isDaemon = true } },
    ).apply { allowCoreThreadTimeOut(true) }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this check runs
     * after the socket above is already bound.
     */
    init {
        require(isPrivateLanAddress(address))
    }

    /**
     * Declared last so the thread starts only after executor, activeClients and every other field
     * are initialized, since acceptLoop uses them at once.
     */
    private val listenerThread = Thread(::acceptLoop, "kstream-menu-listen").apply {
        isDaemon = true
        start()
    }

    /**
     * The synchronized check of stopped makes repeat calls return at once. Closing the server
     * socket makes accept() throw, and acceptLoop then sees stopped and returns. The join is
     * skipped on the listener thread itself, where it would wait on itself, and is capped at 250
     * ms. onStop runs last.
     */
    @Synchronized
    fun stop() {
        if (stopped) return
        stopped = true
        serverSocket.close()
        if (Thread.currentThread() != listenerThread) listenerThread.join(250)
        activeClients.forEach { runCatching { it.close() } }
        activeClients.clear()
        executor.shutdownNow()
        onStop()
    }

    /**
     * Loops until the socket is closed with stopped set. Any other IOException from accept() is
     * ignored and the loop retries.
     */
    private fun acceptLoop() {
        while (true) {
            val accepted: Socket
            try {
                accepted = serverSocket.accept()
            } catch (_: IOException) {
                if (stopped) return
                continue
            }
            val client = accepted
            if (!activeClients.add(client)) {
                client.close()
                continue
            }
            try {
                // The finally block removes and closes the socket however handleConnection ends,
                // including when it throws.
                executor.execute {
                    try {
                        handleConnection(client)
                    } finally {
                        activeClients.remove(client); client.close()
                    }
                }
            } catch (_: RejectedExecutionException) {
                activeClients.remove(client)
                client.close()
            }
        }
    }

    /**
     * Handles exactly one request, because every response sends Connection: close. The 8192-byte
     * header budget is shared by all header lines. The 5-second deadline covers the headers and
     * the body, and each single read also times out after 3 seconds.
     */
    fun handleConnection(socket: Socket) {
        // Pool threads are reused, so without this a previous request's verifier or cookie could
        // attach to this response.
        currentToken.remove()
        pendingCookie.remove()
        socket.soTimeout = 3000
        val input = socket.getInputStream().buffered(8192)
        var headerBytesRemaining = 8192
        val method: String
        val path: String
        var body = ""
        var nonce = ""
        val headerDeadlineNanos = System.nanoTime() + 5_000_000_000L
        // Every failed require throws IllegalArgumentException, which the outer catch turns into a
        // 400 response.
        fun readLine(): String {
            val output = ByteArrayOutputStream()
            while (true) {
                require(--headerBytesRemaining >= 0 && System.nanoTime() < headerDeadlineNanos)
                val byte = input.read()
                require(byte >= 0)
                if (byte == '\n'.code) break
                output.write(byte)
            }
            val line = output.toString("UTF-8")
            // Lines must end with CRLF.
            require(line.endsWith("\r"))
            // Strips the trailing CR, so "Host: x\r\n" yields "Host: x".
            return line.dropLast(1)
        }
        try {
            val request = readLine().split(' ')
            // Exactly three space-separated parts are accepted, as in "GET /local/ HTTP/1.1".
            // Doubled spaces or any other version are rejected.
            require(request.size == 3 && request[2] == "HTTP/1.1")
            method = request[0]
            path = request[1]
            val headers = LinkedHashMap<String, String>()
            while (true) {
                val line = readLine()
                if (line.isEmpty()) break
                val separator = line.indexOf(':')
                require(separator > 0)
                val name = line.substring(0, separator).lowercase(Locale.ROOT)
                // Names are lowercased first, so "Host" and "host" sent together count as a
                // duplicate and fail.
                require(!headers.containsKey(name))
                headers[name] = line.substring(separator + 1).trim()
            }
            if (headers["host"] != "${address.hostAddress}:${serverSocket.localPort}") {
                sendResponse(socket, 403, "{}")
                return
            }
            val isLocal = path.startsWith("/local/")

            // Static assets are served without pairing.
            val staticAssets = mapOf(
                "/local/" to "index.html",
                "/local/app.js" to "app.js",
                "/local/app.css" to "app.css",
                "/local/mark.svg" to "mark.svg",
            )
            // Static files need no authentication, but only a GET with no transfer-encoding and a
            // zero or missing content-length is accepted.
            if (method == "GET" && path in staticAssets) {
                require(!headers.containsKey("transfer-encoding") && (headers["content-length"] ?: "0") == "0")
                val asset = staticAssets.getValue(path)
                val contentType = when {
                    asset.endsWith(".js") -> "application/javascript"
                    asset.endsWith(".css") -> "text/css"
                    asset.endsWith(".svg") -> "image/svg+xml"
                    else -> "text/html"
                }
                sendResponse(socket, 200, String(assetLoader(asset), Charsets.UTF_8), contentType = contentType)
                return
            }

            // /local/ requests must come from this server's own origin (or be an origin-less GET)
            // and carry X-Kstream-Local; all other requests must come from the allowed origin.
            val origin = headers["origin"]
            // Not-local paths, OPTIONS included, must carry an Origin equal to allowedOrigin, or
            // they get 403.
            val localAllowed = when {
                isLocal -> (origin == baseUrl || (method == "GET" && origin == null)) &&
                    headers["x-kstream-local"] == "1"
                else -> origin == allowedOrigin
            }
            // Maps "/local/api/menu" to "/api/menu", so both path forms share one allowlist and
            // one dispatch below.
            val apiPath = if (isLocal) path.removePrefix("/local") else path
            if (!localAllowed || apiPath !in setOf("/api/menu", "/api/pair", "/api/state", "/api/control", "/api/displays", "/api/forget")) {
                sendResponse(socket, 403, "{}")
                return
            }
            // A CORS preflight that passed the Origin check gets 204. For a /local/ OPTIONS,
            // methodAllowed is false, so it ends in 400.
            if (method == "OPTIONS" && !isLocal) {
                sendResponse(socket, 204, "")
                return
            }
            // /api/menu is the only path that takes GET or PUT. Any other method fails the require
            // below.
            val methodAllowed = when (apiPath) {
                "/api/state" -> method == "GET"
                "/api/forget", "/api/control", "/api/displays", "/api/pair" -> method == "POST"
                else -> method == "GET" || method == "PUT"
            }
            require(methodAllowed && !headers.containsKey("transfer-encoding"))
            // A missing or non-numeric value counts as 0.
            val contentLength = headers["content-length"]?.toIntOrNull() ?: 0
            // GET requests must carry no body.
            require(contentLength in 0..8192 && (method != "GET" || contentLength == 0))
            if (method == "PUT" || method == "POST") require(headers["content-type"]?.startsWith("application/json") == true)
            val payload = ByteArray(contentLength)
            var offset = 0
            // Keeps reading until the declared length has arrived. End of stream, a zero-byte read
            // or passing the shared deadline aborts the request.
            while (offset < payload.size) {
                require(System.nanoTime() < headerDeadlineNanos)
                val read = input.read(payload, offset, payload.size - offset)
                require(read > 0)
                offset += read
            }
            body = String(payload, Charsets.UTF_8)
            nonce = headers["x-kstream-nonce"] ?: ""

            // Pair with the PIN shown on the TV.
            if (apiPath == "/api/pair") {
                val pin = JSONObject(body).optString("pin", "")
                if (!pinVerifier.verify(pin)) {
                    sendResponse(
                        socket,
                        401,
                        "{\"error\":\"PIN incorrect, expired or already used. Check the TV or generate a new code.\"}",
                    )
                    return
                }
                // onChange is called only after the PIN check succeeds.
                onChange()
                val name = JSONObject(body).optString("name", "Phone")
                // A new 32-byte random secret for each pairing is passed to addDevice.
                val secret = ByteArray(32).also(SecureRandom()::nextBytes)
                val device = authenticator.addDevice(name, secret)
                if (isLocal) {
                    // Local clients get the token as an HttpOnly cookie instead of in the body.
                    sendResponse(
                        socket, 200, "{}",
                        cookie = "kstream_local=${device.getString("token")}; HttpOnly; " +
                            "SameSite=Strict; Path=/local/; Max-Age=34560000",
                    )
                } else {
                    // Remote clients receive the key and the server clock in the JSON body, and no
                    // cookie is set.
                    val body = JSONObject()
                        .put("key", device.getString("key"))
                        .put("serverTime", System.currentTimeMillis())
                        .toString()
                    sendResponse(socket, 200, body)
                }
                return
            }

            // Authenticate every other API request.
            val token = headers["cookie"]?.split(';')?.map { it.trim() }
                ?.filter { it.startsWith("kstream_local=") }
                ?.singleOrNull()?.substringAfter('=')
                ?: ""
            val deviceId = if (isLocal) {
                authenticator.findIdByHash(token)
            } else {
                // The full path is passed, not apiPath. Non-local requests never start with
                // /local, so the two are the same here.
                authenticator.findMatchingDevice(
                    method,
                    path,
                    headers["x-kstream-time"] ?: "",
                    nonce,
                    body,
                    headers["x-kstream-signature"] ?: "",
                )
            }
            if (deviceId == null) {
                sendResponse(socket, 401, "{\"error\":\"Pair this phone on the TV\"}")
                return
            }
            val activeToken = authenticator.getSecretKey(deviceId)
            // Every later sendResponse on this thread that passes a nonce signs its body with this
            // verifier.
            currentToken.set(activeToken)
            // Each authenticated /local/ response re-sends the cookie, which renews its Max-Age.
            if (isLocal) {
                pendingCookie.set(
                    "kstream_local=$token; HttpOnly; " +
                        "SameSite=Strict; Path=/local/; Max-Age=34560000",
                )
            }
            // onForget runs before the device is removed. The explicit Max-Age=0 cookie takes
            // precedence over pendingCookie, because sendResponse uses cookie ?: pendingCookie.
            if (apiPath == "/api/forget") {
                onForget(deviceId)
                authenticator.removeDevice(deviceId)
                // Expire the local session cookie.
                sendResponse(
                    socket, 200, "{}", nonce,
                    cookie = "kstream_local=; HttpOnly; SameSite=Strict; Path=/local/; Max-Age=0",
                )
                return
            }

            if (apiPath == "/api/displays") {
                // Only these actions call onChange. Any other action goes straight to
                // displayAction.
                if (JSONObject(body).optString("action") in setOf("link", "complete", "mirror", "stop", "forget")) {
                    onChange()
                }
                try {
                    // Any exception from displayAction becomes a 409 response, with its message
                    // cut to 180 characters.
                    sendResponse(socket, 200, displayAction(deviceId, JSONObject(body)).toString(), nonce)
                } catch (error: Exception) {
                    sendResponse(
                        socket,
                        409,
                        JSONObject().put("error", error.message?.take(180) ?: "Computer unavailable").toString(),
                        nonce,
                    )
                }
                return
            }
            // Only /api/control and PUT /api/menu can reach this line with a non-GET method.
            if (method != "GET") onChange()
            if (apiPath == "/api/state") {
                sendResponse(socket, 200, stateProvider().toString(), nonce)
                return
            }
            if (apiPath == "/api/control") {
                try {
                    // Blocks this pool thread until the suspend call finishes.
                    // IllegalStateException maps to 409 and IllegalArgumentException to 400, and
                    // any other exception falls to the outer 400.
                    val result = runBlocking { sendPairingRequest(this@LocalHttpServer, body) }
                    sendResponse(socket, 200, result.toString(), nonce)
                } catch (error: IllegalStateException) {
                    sendResponse(
                        socket,
                        409,
                        JSONObject().put("error", error.message?.take(180) ?: "Command unavailable").toString(),
                        nonce,
                    )
                } catch (error: IllegalArgumentException) {
                    sendResponse(
                        socket,
                        400,
                        JSONObject().put("error", error.message?.take(180) ?: "Invalid command").toString(),
                        nonce,
                    )
                }
                return
            }
            val snapshot = if (method == "PUT") {
                val json = JSONObject(body)
                val array = json.getJSONArray("order")
                val names = (0 until array.length()).map(array::getString)
                // Requiring the same size and the same set means the order is an exact
                // permutation. A list that repeats one name and drops another has the right size
                // but a smaller set, so it fails.
                require(names.size == MenuOrders.allItems.size && names.toSet() == MenuOrders.allItems.map { it.name }.toSet())
                val revision = json.getLong("revision")
                val saved = runBlocking { store.save(names, revision) }
                // A false result from save, for a revision that no longer matches, is reported as
                // 409 so the client reloads before saving again.
                if (!saved) {
                    sendResponse(socket, 409, "{\"error\":\"Menu changed on TV. Refresh before saving.\"}", nonce)
                    return
                }
                // The snapshot is read again after saving, so the response carries the stored
                // revision and order.
                runBlocking { store.snapshot() }
            } else runBlocking { store.snapshot() }
            val response = JSONObject()
                .put("revision", snapshot.revision)
                .put("order", JSONArray(snapshot.order.map { it.name }))
                .put("items", JSONArray(MenuOrders.allItems.map { JSONObject().put("id", it.name).put("label", MenuOrders.label(it)) }))
                .toString()
            sendResponse(socket, 200, response, nonce)
        } catch (_: Exception) {
            // Parse and validation failures end here with no nonce, so the response is not signed.
            // runCatching covers a socket that can no longer be written.
            runCatching { sendResponse(socket, 400, "{\"error\":\"Invalid request\"}") }
        }
    }

    /**
     * The reason phrase is "OK" only for status 200. Content-Length counts UTF-8 bytes, not
     * characters. When a nonce is given, X-Kstream-Response is the current verifier's signature of
     * nonce, a newline, then the body. It is empty if no device was authenticated on this thread.
     */
    private fun sendResponse(
        socket: Socket,
        status: Int,
        body: String,
        nonce: String? = null,
        contentType: String = "application/json",
        cookie: String? = null,
    ) {
        val cookieHeader = cookie ?: pendingCookie.get()
        val payload = body.toByteArray(Charsets.UTF_8)
        val response = buildString {
            append("HTTP/1.1 $status ${if (status == 200) "OK" else "Response"}\r\n")
            append("Content-Type: $contentType; charset=utf-8\r\nContent-Length: ${payload.size}\r\nConnection: close\r\nCache-Control: no-store\r\n")
            append("X-Content-Type-Options: nosniff\r\nX-Frame-Options: DENY\r\nReferrer-Policy: no-referrer\r\n")
            append("Content-Security-Policy: default-src 'none'; script-src 'self'; style-src 'self'; img-src 'self'; connect-src 'self'; frame-ancestors 'none'; form-action 'self'; base-uri 'none'\r\n")
            cookieHeader?.let { append("Set-Cookie: $it\r\n") }
            append("Access-Control-Allow-Origin: $allowedOrigin\r\nVary: Origin\r\nAccess-Control-Allow-Methods: GET, PUT, POST, OPTIONS\r\n")
            append("Access-Control-Allow-Headers: Content-Type, X-Kstream-Time, X-Kstream-Nonce, X-Kstream-Signature\r\n")
            append("Access-Control-Expose-Headers: X-Kstream-Response\r\nAccess-Control-Allow-Private-Network: true\r\n")
            if (status == 204) append("Access-Control-Max-Age: 600\r\n")
            if (nonce != null) append("X-Kstream-Response: ${currentToken.get()?.sign("$nonce\n$body") ?: ""}\r\n")
            append("\r\n")
        }
        socket.getOutputStream().apply { write(response.toByteArray(Charsets.UTF_8)); write(payload); flush() }
    }
}
