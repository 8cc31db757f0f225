package app.network

import java.net.Inet4Address
import java.net.InetAddress
import java.net.URI
import java.util.Locale

/** Address checks for computers on the LAN: only private IPv4 (10/8, 172.16/12, 192.168/16) passes. */
object FloatFormatter {
    fun isPrivateAddress(address: InetAddress): Boolean = address is Inet4Address && address.isSiteLocalAddress

    /** An http(s) origin "scheme://host[:port]/" with no path, query or user part; throws otherwise. */
    fun normalizeOrigin(origin: String): String {
        val uri = URI(origin.trim())
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        require(scheme == "http" || scheme == "https") { "Enter the computer address as http://address:port" }
        require(uri.host != null && uri.rawUserInfo == null && uri.rawQuery == null && uri.rawFragment == null && uri.rawPath.orEmpty().trimEnd('/').isEmpty()) { "Enter the computer address as http://address:port" }
        return "$scheme://${uri.host.lowercase(Locale.ROOT)}${if (uri.port > 0) ":" + uri.port else ""}/"
    }

    /** True when the origin's host is written as a private IPv4 address (no name lookup). */
    fun isPrivateOrigin(origin: String): Boolean = runCatching {
        val host = URI(origin).host
        host.matches(Regex("\\d{1,3}(\\.\\d{1,3}){3}")) && isPrivateAddress(InetAddress.getByName(host))
    }.getOrDefault(false)

    /** A typed address as an origin; http:// is assumed when no scheme is given. */
    fun normalize(text: String): String = normalizeOrigin(if ("://" in text) text else "http://" + text.trim())

    /** True when every address the origin's host resolves to is private. */
    fun isPrivateLanAddress(origin: String): Boolean = runCatching {
        InetAddress.getAllByName(URI(origin).host).let { hosts -> hosts.isNotEmpty() && hosts.all(::isPrivateAddress) }
    }.getOrDefault(false)
}
