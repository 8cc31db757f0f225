/*
 * Implements a one-argument function object whose behaviour is picked by the integer kind fixed at
 * construction, so one class serves many unrelated call sites. invoke casts its input to the type
 * the chosen branch expects and returns that branch's result as Any?, so in most branches an input
 * of the wrong type throws ClassCastException. The branches cover semantics setup, collection and
 * null helpers, update-metadata parsing, hex formatting, cache-key strings, and media view setup
 * and teardown.
 */
package androidx.compose.ui.text

import android.content.Context
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.media3.ui.PlayerView
import dev.zenrara.kstream.content.ArtworkFilter
import dev.zenrara.kstream.content.BrowseSort
import dev.zenrara.kstream.content.ContinueWatchingEntry
import dev.zenrara.kstream.content.TitleMatch
import kotlin.text.Charsets
import app.update.UpdateRelease
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject
import app.api.RetryInterceptor
import okhttp3.Response
import okhttp3.Interceptor
import java.io.ByteArrayOutputStream
import java.util.regex.Pattern

// One-argument function whose behaviour is selected by [kind].
class DispatchingFunction(@JvmField val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(input: kotlin.Any?): kotlin.Any? {
        // Kinds without a branch here, such as 19, 20 or anything below 11, fall to the last
        // branch, which reads the input as a ContinueWatchingEntry.
        return when (kind) {
            11 -> {
                (input as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
                // Returns Unit because the only effect of this branch is marking the receiver as a
                // polite live region.
                Unit
            }
            12 -> input
            13 -> (input as Iterable<*>).iterator()
            14 -> input == null
            15 -> {
                // Reads the update metadata and validates it before building a release.
                val body = (input as Response).body
                if (body == null) {
                    // error() throws IllegalStateException rather than returning, so a missing
                    // body stops processing here.
                    error("Empty update information.")
                    return null
                }

                // Reading through use closes the stream even when the size check throws partway,
                // and each chunk is at most 4096 bytes.
                val bytes = body.source().inputStream().use {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    val buffer = ByteArray(4096)
                    while (true) {
                        val read = it.read(buffer)
                        if (read < 0) {
                            break
                        }
                        // The check runs before each write, so a 16384-byte body passes and a
                        // 16385-byte body throws.
                        if (byteArrayOutputStream.size() + read > 16384) {
                            throw IllegalArgumentException("Update information is too large.")
                        }
                        byteArrayOutputStream.write(buffer, 0, read)
                    }
                    byteArrayOutputStream.toByteArray()
                }
                val updateJson = String(bytes, Charsets.UTF_8)
                if (updateJson.length > 16384) {
                    throw IllegalArgumentException("Update information is too large.")
                    return null
                }

                // getString, getLong and getInt throw JSONException when a key is missing or has
                // the wrong type, so every field read below is required.
                val json = JSONObject(updateJson)
                if (json.getString("applicationId") != "dev.zenrara.kstream") {
                    throw IllegalArgumentException("Wrong update application.")
                    return null
                }

                val versionName = json.getString("versionName")
                val versionCode = json.getLong("versionCode")
                val apkBytes = json.getLong("apkBytes")
                val sha256 = json.getString("sha256")
                val minSdk = json.getInt("minSdk")
                // Accepted ranges are a versionName of 1 to 80 characters, a positive versionCode
                // and minSdk, and apkBytes from 1 to 26214400 inclusive; for example, apkBytes of
                // 0 or 26214401 fails.
                val meetsRequirements = (1 <= versionName.length && versionName.length < 81) && versionCode > 0 && 1 <= apkBytes && apkBytes < 26214401 && minSdk > 0
                if (!meetsRequirements) {
                    throw IllegalArgumentException("Failed requirement.")
                    return null
                }

                // matches() requires the whole value to be exactly 64 lowercase hex digits, so
                // uppercase digits or surrounding spaces fail.
                if (!Pattern.compile("[a-f0-9]{64}").matcher(sha256).matches()) {
                    throw IllegalArgumentException("Missing update checksum.")
                    return null
                }

                // Only one fixed download address is accepted, and it is compared as an exact
                // string.
                if (json.getString("apkUrl") != "https://downloads.example/release.apk") {
                    throw IllegalArgumentException("Untrusted update address.")
                    return null
                }

                // The first argument is a tag built from versionName; for example, "1.4.0" gives
                // "k-stream-v1.4.0".
                UpdateRelease("k-stream-v$versionName", versionName, versionCode, sha256, apkBytes, minSdk)
            }
            // Formats one byte as two lowercase hex digits. Formatter adds 256 to negative bytes,
            // so -1 gives "ff" and 10 gives "0a".
            16 -> String.format("%02x", java.lang.Byte.valueOf(input as Byte))
            17 -> String.format("%02x", java.lang.Byte.valueOf(input as Byte))
            // Yields the element if it is a CoroutineDispatcher, and null otherwise, including for
            // null input.
            18 -> (input as CoroutineContext.Element?) as? CoroutineDispatcher
            // Kinds 21 to 24 build string keys from an enum name or a rating; for example, rating
            // 4 gives "rating-4" and null gives "rating-null".
            21 -> "sort-${(input as BrowseSort).name}"
            22 -> "rating-${input as Int?}"
            23 -> "art-${(input as ArtworkFilter).name}"
            24 -> "match-${(input as TitleMatch).name}"
            25 -> {
                // Only checks that the input is a Long, then discards it.
                input as Long
                Unit
            }
            26 -> (input as Context).let {
                // Builds a player view with no on-screen controller that cannot take focus by key
                // or by touch.
                PlayerView(it).apply {
                    useController = false
                    resizeMode = 0
                    setShutterBackgroundColor(-16777216)
                    isFocusable = false
                    isFocusableInTouchMode = false
                    descendantFocusability = 393216
                }
            }
            27 -> {
                (input as PlayerView).player = null
                Unit
            }
            // True only for RetryInterceptor instances and its subclasses.
            28 -> (input as Interceptor) is RetryInterceptor
            else -> (input as ContinueWatchingEntry).parentItem != null
        }
    }
}

/** The name the callers use for [DispatchingFunction]. */
typealias e_2 = DispatchingFunction
