package update

import android.content.Context
import app.update.UpdateRelease
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** The release read from the update manifest (one model, two names). */
typealias UpdateInfo = UpdateRelease

fun clientWithTimeout(client: OkHttpClient, seconds: Long): OkHttpClient =
    client.newBuilder().callTimeout(seconds, TimeUnit.SECONDS).build()

fun withReadTimeout(client: OkHttpClient, seconds: Long): OkHttpClient =
    client.newBuilder().readTimeout(seconds, TimeUnit.SECONDS).build()

/** GETs [url] and hands the response to [handle]; the response is closed afterwards. */
fun downloadFile(client: OkHttpClient, url: String, handle: (Response) -> Any?): Any? =
    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("Update server answered ${response.code}.")
        handle(response)
    }

/** Reads the update manifest off the main thread; [parse] validates it into a release. */
suspend fun fetchUpdateInfo(client: OkHttpClient, url: String, parse: (Response) -> Any?): UpdateRelease =
    withContext(Dispatchers.IO) { downloadFile(client, url, parse) as UpdateRelease }

/** Checks a downloaded APK against the manifest's size and sha256; throws when either differs. */
fun verifyApk(context: Context, file: File, info: UpdateInfo) {
    if (file.length() != info.apkBytes) throw IllegalStateException("Update size mismatch.")
    val digest = MessageDigest.getInstance("SHA-256")
    file.inputStream().use { input ->
        val buffer = ByteArray(65536)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            digest.update(buffer, 0, read)
        }
    }
    val sha256 = digest.digest().joinToString("") { "%02x".format(it) }
    if (sha256 != info.sha256) throw IllegalStateException("Update checksum mismatch.")
}
