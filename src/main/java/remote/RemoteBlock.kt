package remote

import app.network.FloatFormatter
import java.net.InetAddress
import java.net.URI
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Kind 3: resolves the selected computer's origin and gives it back as an origin on its private
 * IPv4 address; throws when the host no longer resolves to private addresses only.
 */
class RemoteBlock(private val computer: JSONObject, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val uri = URI(FloatFormatter.normalizeOrigin(computer.getString("origin")))
        val addresses = InetAddress.getAllByName(uri.host)
        check(addresses.isNotEmpty() && addresses.all(FloatFormatter::isPrivateAddress)) { "The computer must resolve only to a private LAN address." }
        return URI(uri.scheme, null, addresses[0].hostAddress, uri.port, "/", null, null).toString()
    }
}
