/*
 * Converts a value into another form chosen by kind. 0 wraps a byte array, 1 maps a file Uri to a
 * File, 2 takes an HttpUrl's url, 3 turns a resource id into an android.resource Uri, 4 rewrites a
 * type/name android.resource Uri into its id form, and any other kind parses a String. It returns
 * null when the input does not qualify, and a value of the wrong type fails its cast with
 * ClassCastException.
 */
package app.resource

import coil.request.Options
import android.content.res.Resources
import android.net.Uri
import coil.util.isAssetUri
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

class UriResolver(private val kind: Int) {
    fun resolve(t: Any, options: Options): Any? = when (kind) {
        // ByteBuffer.wrap shares the array, so later writes to it show through the buffer.
        0 -> ByteBuffer.wrap(t as ByteArray)
        1 -> {
            t as Uri
            // Only absolute paths without a scheme or with the "file" scheme map to a File.
            val scheme = t.scheme
            // For example, "/" has no path segments and a relative "a/b" lacks the leading slash,
            // so both give null.
            if (isAssetUri(t) || (scheme != null && scheme != "file") ||
                !t.path.orEmpty().startsWith('/') || t.pathSegments.firstOrNull() == null
            ) {
                null
            } else if (t.scheme != "file") {
                // Without a scheme the whole Uri string is used as the path.
                File(t.toString())
            } else {
                t.path?.let { File(it) }
            }
        }
        2 -> (t as HttpUrl).url
        3 -> {
            val id = (t as Number).toInt()
            val ctx = options.context

            try {
                // Serves only to confirm the id exists. An unknown id throws NotFoundException and
                // yields null.
                ctx.resources.getResourceEntryName(id) ?: return null
            } catch (e: Resources.NotFoundException) {
                return null
            }

            Uri.parse("$ANDROID_RESOURCE://${ctx.packageName}/$id")
        }
        4 -> {
            t as Uri
            if (t.scheme != ANDROID_RESOURCE) {
                null
            } else {
                val authority = t.authority
                // Exactly two segments, type then name, are required, for example drawable/icon.
                if (authority.isNullOrBlank() || t.pathSegments.size != 2) return null

                // An unknown package makes this throw, and the exception is not caught here.
                val resources = options.context.packageManager.getResourcesForApplication(t.authority ?: "")
                // getIdentifier returns 0 when no resource has that name and type.
                val id = resources.getIdentifier(t.pathSegments[1], t.pathSegments[0], t.authority)

                if (id != 0) {
                    Uri.parse("$ANDROID_RESOURCE://$authority/$id")
                } else {
                    "Invalid android.resource URI: $t"
                    null
                }
            }
        }

        else -> Uri.parse(t as String)
    }
}

private const val ANDROID_RESOURCE = "android.resource"
