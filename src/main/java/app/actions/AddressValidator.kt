package app.actions

import logging.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.regex.Pattern

object AddressValidator {
    @JvmField
    val episodePattern = Regex("/dizi/[^/]+/sezon-(\\d+)/bolum-(\\d+)/?")

    @JvmStatic
    fun validateSourceAddress(addressOrNull: String): HttpUrl? {
        val address = addressOrNull.toHttpUrlOrNull()
        if (address == null) {
            Logger.report("Invalid source address.")
            return null
        }
        // Only HTTPS on the default port, this exact host and no user info pass; anything else
        // returns null.
        // The site setting (kstream.online.site) can point the catalogue at a stand-in.
        val site = System.getProperty("kstream.online.site", "https://aynenkanka.click").toHttpUrl()
        if (address.scheme != site.scheme || address.host != site.host ||
            address.port != site.port ||
            address.username.isNotEmpty() || address.password.isNotEmpty()
        ) {
            throw IllegalArgumentException("Unsupported source address.")
            return null
        }
        // The returned address never carries a fragment.
        return address.newBuilder().fragment(null).build()
    }

    @JvmStatic
    fun validatePlayerAddress(addressOrNull: String): HttpUrl? {
        val address = addressOrNull.toHttpUrlOrNull()
        if (address == null) {
            Logger.report("No supported player was found for this title.")
            return null
        }
        // The leading dot means the bare domain itself fails; only its subdomains pass.
        // The player setting (kstream.online.player, a host suffix) can point it at a stand-in,
        // which then shares the site's scheme and port.
        val site = System.getProperty("kstream.online.site", "https://aynenkanka.click").toHttpUrl()
        if (address.scheme != site.scheme || !address.host.endsWith(System.getProperty("kstream.online.player", ".kankaplayer.top"), false) ||
            address.port != site.port ||
            address.username.isNotEmpty() || address.password.isNotEmpty()
        ) {
            throw IllegalArgumentException("This title uses an unsupported player.")
            return null
        }
        return address
    }

    @JvmStatic
    fun validateMediaAddress(episodeUrl: String, playerUrl: String): HttpUrl? {
        val player = validatePlayerAddress(playerUrl)!!
        // The player host must equal the given string exactly, and its path must start with
        // "/api/".
        if (player.host != episodeUrl || !player.encodedPath.startsWith("/api/", false)) {
            throw IllegalArgumentException("Unsupported media address.")
            return null
        }
        return player
    }

    @JvmStatic
    fun validateTitleAddress(titleUrl: String): HttpUrl? {
        val source = validateSourceAddress(titleUrl)!!
        // The whole encoded path must match: /film or /dizi, one slug, optionally
        // /sezon-N/bolum-N, then an optional trailing slash.
        if (!Pattern.compile("/(film|dizi)/[\\p{L}\\p{N}_%-]+(?:/sezon-\\d+/bolum-\\d+)?/?").matcher(source.encodedPath).matches()) {
            throw IllegalArgumentException("Unsupported title address.")
            return null
        }
        return source
    }
}
