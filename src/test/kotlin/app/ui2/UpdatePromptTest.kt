/*
 * Each test starts a stub update server offering a version code and points the app at it through
 * system properties. It then launches MainActivity, signs in, and idles until a dialog shows or
 * the wait ends. One test offers a newer version, reads the dialog's texts and presses
 * DPAD_CENTER, expecting an install intent for the APK; the other offers the installed version and
 * expects no dialog. The After method stops both servers and clears the properties.
 */
package app.ui2

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ViewModelProvider
import com.sun.net.httpserver.HttpServer
import dev.zenrara.kstream.MainActivity
import dev.zenrara.kstream.auth.AuthViewModel
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.update.UpdateServer
import stubs.xtream.XtreamServer

/** The start's update check against the update stand-in, after signing in to the Xtream stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.UpdatePromptTest"], sdk = [35])
class UpdatePromptTest {
    private val xtream = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
    private var updates: HttpServer? = null
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Version code of the installed app; the tests offer one above it or the same.
     */
    private val installed = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))

    @After fun stop() {
        xtream.stop(0)
        updates?.stop(0)
        System.clearProperty("kstream.update.manifest.url")
        System.clearProperty("kstream.update.apk.url")
    }

    /**
     * Each round advances the main looper 20 ms and sleeps 10 ms of real time, so replies from the
     * stub servers on other threads can arrive. It returns quietly at the deadline and leaves the
     * check to the caller's assertions.
     */
    private fun idleUntil(ms: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Starts the app with the stand-in offering [version], signs in and waits for the check. */
    private fun startOffering(version: Long) {
        // Assigning updates at once lets stop shut this server down even if a later step throws.
        val server = UpdateServer.start(0, version, "9.9", null).also { updates = it }
        System.setProperty("kstream.update.manifest.url", "http://127.0.0.1:${server.address.port}/updates.json")
        System.setProperty("kstream.update.apk.url", "http://127.0.0.1:${server.address.port}/update.apk")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        auth.signIn("Home", "http://127.0.0.1:${xtream.address.port}/", "demo", "demo123", false)
        idleUntil(10_000) { auth.uiState.value.isSignedIn }
        // In the same-version test no dialog comes, so this wait runs its full 3 s before the null
        // check.
        idleUntil(3_000) { ShadowDialog.getLatestDialog() != null }
    }

    /**
     * A Compose root is read through its semantics tree and is matched before the ViewGroup case;
     * any other non-group view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun aNewerVersionIsOfferedAndInstallNowHandsTheVerifiedFileToTheInstaller() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        startOffering(installed + 1)
        val dialog = ShadowDialog.getLatestDialog()
        val screen = texts(dialog.window!!.decorView)
        assertTrue(screen.toString(), "Update available" in screen && "Version 9.9 is ready to install." in screen)
        // A DOWN then UP of DPAD_CENTER activates the dialog's focused element, which must start
        // the installer for the checks below to pass.
        for (e in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) dialog.dispatchKeyEvent(KeyEvent(e, KeyEvent.KEYCODE_DPAD_CENTER))
        var intent: Intent? = null
        // nextStartedActivity takes the next intent the app started, or null, so the loop polls
        // until one appears.
        idleUntil(10_000) { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals("content://dev.zenrara.kstream.fileprovider/updates/update.apk", intent?.data.toString())
        assertEquals("application/vnd.android.package-archive", intent?.type)
    }

    @Test
    fun theSameVersionShowsNoPrompt() {
        startOffering(installed)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
