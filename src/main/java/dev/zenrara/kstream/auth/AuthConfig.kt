package dev.zenrara.kstream.auth

import java.net.URLEncoder

/** One Xtream sign-in: the list's display name, the server URL and the account. */
data class AuthConfig(
    val listName: String,
    val baseUrl: String,
    val username: String,
    val password: String,
) {
    /** A URL on this server gets the account added as query parameters; others stay as they are. */
    fun withCredentialsInUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        if (!url.startsWith(baseUrl.trimEnd('/'))) return url
        val separator = if ('?' in url) '&' else '?'
        return url + separator + "username=" + URLEncoder.encode(username, "UTF-8") +
            "&password=" + URLEncoder.encode(password, "UTF-8")
    }
}
