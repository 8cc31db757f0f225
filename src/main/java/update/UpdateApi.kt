package update

import android.content.Context
import android.net.Uri
import androidx.lifecycle.i0
import app.update.AppUpdateUtils
import app.update.CacheCleanupLambda
import app.update.UpdateRelease
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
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

/** Prunes cacheDir/updates (CacheCleanupLambda 0: keeps only APKs newer than this app) under the update lock. */
suspend fun prepareUpdate(context: Context) {
    val lock: Mutex = AppUpdateUtils.updateMutex
    lock.withLock {
        withContext(Dispatchers.IO, CacheCleanupLambda(context, null, 0) as suspend CoroutineScope.() -> Any?)
    }
}

/**
 * Under the update lock, off the main thread: i0 kind 1 downloads the release's APK into
 * cacheDir/updates/update.apk, verifies it and returns its FileProvider Uri.
 */
suspend fun downloadUpdate(context: Context, info: UpdateInfo, client: OkHttpClient, onProgress: (Float) -> Unit): Uri =
    AppUpdateUtils.updateMutex.withLock {
        withContext(Dispatchers.IO, i0(info, context, onProgress, client) as suspend CoroutineScope.() -> Any?) as Uri
    }

/** Streams the APK body into [file], checking its size against [info] and reporting progress below 1. */
fun writeApk(response: Response, file: File, info: UpdateInfo, onProgress: (Float) -> Unit) {
    val body = response.body ?: throw IllegalStateException("Empty update download.")
    val length = body.contentLength()
    if (length >= 0L && length != info.apkBytes) throw IllegalArgumentException("Update size changed. Please check again.")
    var written = 0L
    var percent = -1
    body.byteStream().use { input ->
        file.outputStream().use { output ->
            val buffer = ByteArray(65536)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                written += read
                if (written > info.apkBytes) throw IllegalArgumentException("Update exceeds expected size.")
                output.write(buffer, 0, read)
                val now = (100 * written / info.apkBytes).toInt()
                if (now != percent) {
                    percent = now
                    onProgress(minOf(now / 100f, 0.99f))
                }
            }
        }
    }
}
