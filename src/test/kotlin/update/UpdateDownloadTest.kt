/*
 * Starts UpdateServer on a free local port, fetches its JSON manifest and APK with downloadFile,
 * and builds an UpdateRelease from the manifest fields. One test passes the untouched file through
 * verifyApk and installApk and checks the ACTION_VIEW intent with the APK MIME type. The other
 * asks the server to tamper with the checksum, then the size, and expects verifyApk to throw a
 * distinct message for each.
 */
package update

import android.app.Application
import android.content.Intent
import androidx.core.content.FileProvider
import app.update.UpdateRelease
import java.io.File
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.update.UpdateServer
import ui.installApk

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateDownloadTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Fetches the stand-in's manifest and APK the way the app does, into cacheDir/updates. */
    private fun download(tamper: String?): Pair<UpdateRelease, File> {
        // Port 0 makes the system pick a free port, which is read back through server.address.
        val server = UpdateServer.start(0, 2, "2.0", tamper)
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val json = downloadFile(clientWithTimeout(OkHttpClient(), 30), "$base/updates.json") {
                JSONObject(it.body!!.string())
            } as JSONObject
            val info = UpdateRelease("k-stream-v2.0", json.getString("versionName"), json.getLong("versionCode"),
                json.getString("sha256"), json.getLong("apkBytes"), json.getInt("minSdk"))
            // parentFile!!.mkdirs() creates cacheDir/updates, which the content URI in the first
            // test shows as /updates/update.apk.
            val file = File(app.cacheDir, "updates/update.apk").apply { parentFile!!.mkdirs() }
            downloadFile(withReadTimeout(OkHttpClient(), 300), "$base/update.apk") { r ->
                file.outputStream().use { r.body!!.byteStream().copyTo(it) }
            }
            return info to file
        } finally {
            // The server stops even when a fetch throws, so each download call starts and ends its
            // own server.
            server.stop(0)
        }
    }

    @Test
    fun verifiedDownloadGoesToThePackageInstaller() {
        val (info, file) = download(null)
        verifyApk(app, file, info)
        val uri = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)
        installApk(app, uri)
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity returns the one that installApk started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content://dev.zenrara.kstream.fileprovider/updates/update.apk", intent.data.toString())
        assertEquals("application/vnd.android.package-archive", intent.type)
    }

    @Test
    fun mismatchedChecksumOrSizeIsRefused() {
        val (badSha, shaFile) = download("sha")
        assertEquals("Update checksum mismatch.", assertThrows(IllegalStateException::class.java) { verifyApk(app, shaFile, badSha) }.message)
        val (badSize, sizeFile) = download("size")
        assertEquals("Update size mismatch.", assertThrows(IllegalStateException::class.java) { verifyApk(app, sizeFile, badSize) }.message)
    }
}
