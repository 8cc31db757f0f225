/*
 * Groups image-loading helpers with three values fixed once in the init block from the running SDK
 * level. Callers pick bitmap formats from the configs, classify URLs and URIs with the MIME and
 * asset checks, and turn a requested dimension into a pixel bound with maxBitmapSize.
 */
package app.image

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import coil.size.Scale
import coil.size.Dimension
import coil.size.Dimension.Pixels
import okhttp3.Headers
import java.io.Closeable
import java.util.ArrayList

object ImageUtils {
    val SUPPORTED_CONFIGS: Array<Bitmap.Config>

    val PREFERRED_CONFIG: Bitmap.Config

    val EMPTY_STRING_SET: Headers

    init {
        val sdk = Build.VERSION.SDK_INT
        // API 26 and above add RGBA_F16, while older levels offer only ARGB_8888; PREFERRED_CONFIG
        // below switches to HARDWARE on the same test.
        SUPPORTED_CONFIGS = if (sdk >= 26) {
            arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
        } else {
            arrayOf(Bitmap.Config.ARGB_8888)
        }

        PREFERRED_CONFIG = if (sdk >= 26) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888

        // Nothing is added to this list, so EMPTY_STRING_SET wraps a zero-length array.
        val list = ArrayList<String>(20)

        EMPTY_STRING_SET = Headers(list.toTypedArray())
    }

    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            // Unchecked exceptions propagate; only checked ones thrown by close are swallowed.
            throw e
        } catch (_: Exception) {
        }
    }

    fun getMimeType(webMap: MimeTypeMap, url: String?): String? {
        val nullableUrl = url

        if (nullableUrl == null || nullableUrl.isBlank()) {
            return null
        } else {
            // The fragment is cut before the query because a '?' inside a fragment is not a query.
            val fragmentStart = nullableUrl.indexOf('#')
            var pathAndMaybeQuery = if (fragmentStart != -1) {
                nullableUrl.substring(0, fragmentStart)
            } else {
                nullableUrl
            }

            val queryStart = pathAndMaybeQuery.indexOf('?')
            val path = if (queryStart != -1) {
                pathAndMaybeQuery.substring(0, queryStart)
            } else {
                pathAndMaybeQuery
            }

            var lastSlash = path.substringAfterLast('/', path)
            var extension = lastSlash.substringAfterLast('.', "")

            return webMap.getMimeTypeFromExtension(extension)
        }
    }

    fun isAssetUri(uri: Uri): Boolean {
        if (uri.scheme == "file") {
            val pathSegments = uri.pathSegments
            val firstPathSegment = pathSegments.firstOrNull()
            return firstPathSegment == "android_asset"
        } else {
            return false
        }
    }

    /**
     * A Pixels host gives its own px; otherwise ordinal 0 gives Int.MIN_VALUE and ordinal
     * 1 gives Int.MAX_VALUE.
     */
    fun maxBitmapSize(host: Dimension, dimension: Scale): Int {
        return when (host) {
            is Pixels -> host.px
            else -> {
                when (dimension.ordinal) {
                    0 -> Int.MIN_VALUE
                    1 -> Integer.MAX_VALUE
                    else -> {
                        // Any other ordinal throws.
                        throw NoWhenBranchMatchedException()
                        0
                    }
                }
            }
        }
    }
}
