package dev.zenrara.kstream

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.ViewConfiguration
import android.webkit.WebResourceRequest
import dev.zenrara.kstream.browser.BrowserActivity
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast
import android.graphics.Bitmap
import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import java.nio.file.Path
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInputEvent
import stubs.catalog.CatalogServer
import stubs.keystore.MemoryKeyStore
import stubs.subtitles.SubtitleServer
import stubs.update.UpdateServer
import stubs.xtream.XtreamServer

/**
 * The README's start command, the host's part: starts the stand-ins (Xtream, catalogue site,
 * subtitle service with the key start-key, the device key store, and the update server when -Dkstream.update gives a
 * version code), runs the app (the
 * application, its launcher activity and every activity it starts) and applies the steps of
 * -Dkstream.steps in order: key:DPAD_DOWN (a key, by its KEYCODE_ name), text:demo (typed into the
 * focused field), wait:2000 (ms); long:DPAD_CENTER holds a key (a key-down, its repeat after the
 * long-press time, the key-up); media:a.mp4 adds a row (20 silent minutes) to the media store, grant:X
 * grants the permission android.permission.X; page:URL and res:URL hand a page load or a page's
 * request to the browser's WebViewClient, as the WebView would; ${stub} stands for the stand-in's
 * base URL. After each step it writes a PNG of the window into -Dkstream.shots (default
 * target/shots) and prints the texts on screen and the toasts. -Dkstream.data names a folder that
 * keeps the app's data from one run to the next (a restart). Surefire leaves it out of the default run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w960dp-h540dp-land-mdpi", shadows = [PacedAudioTrack::class])
class StartRun {
    private val stack = ArrayList<ActivityController<Activity>>()
    private var toasts = 0
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val top get() = stack.last().get()
    private val remote = InputDevice.Builder().setId(1).setName("remote").setSources(REMOTE)
        .setKeyCharacterMap(KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)).build()

    @Test
    fun run() {
        // Streams of 2 minutes: they play in the host's time (PacedAudioTrack), so one ends within a run or is left part-way.
        System.setProperty("xtream.seconds", "120")
        // A kept folder keeps the stand-in's port too, since the saved sign-in names it.
        val keep = System.getProperty("kstream.data").orEmpty().takeIf { it.isNotBlank() }?.let(::File)
        val port = keep?.resolve("port")?.takeIf { it.exists() }?.readText()?.trim()?.toInt() ?: 0
        val server = XtreamServer.start(port, Path.of("stubs/xtream/data.txt"))
        val stub = "http://127.0.0.1:${server.address.port}"
        // The other stand-ins, with the settings that point the app at them.
        val site = CatalogServer.start(0, Path.of("stubs/catalog/data.txt"))
        System.setProperty("kstream.online.site", "http://127.0.0.1:${site.address.port}")
        System.setProperty("kstream.online.player", "127.0.0.1")
        val subtitles = SubtitleServer.start(0, File("stubs/subtitles"), "start-key")
        System.setProperty("kstream.subtitles.url", "http://127.0.0.1:${subtitles.address.port}")
        MemoryKeyStore.install()
        val update = System.getProperty("kstream.update").orEmpty().takeIf { it.isNotBlank() }?.let { UpdateServer.start(0, it.toLong(), "$it.0", "") }
        update?.let { System.setProperty("kstream.update.manifest.url", "http://127.0.0.1:${it.address.port}/updates.json") }
        update?.let { System.setProperty("kstream.update.apk.url", "http://127.0.0.1:${it.address.port}/update.apk") }
        val shots = File(System.getProperty("kstream.shots", "target/shots")).apply { mkdirs() }
        shots.listFiles { f -> f.name.matches(Regex("\\d\\d-.*\\.png")) }?.forEach { it.delete() }
        val steps = System.getProperty("kstream.steps").orEmpty().split(' ').filter { it.isNotBlank() }
        keep?.takeIf { it.isDirectory }?.copyRecursively(app.dataDir, overwrite = true)
        media.attachInfo(app, ProviderInfo().apply { authority = "media"; exported = true })
        ShadowContentResolver.registerProviderInternal("media", media)
        try {
            // A TV: no touch mode, and a remote (a D-pad device) whose keys the steps press.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
            start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            idle(500)
            show(shots, 0, "start")
            for ((i, step) in steps.withIndex()) {
                val arg = step.substringAfter(':').replace("\${stub}", stub)
                when (step.substringBefore(':')) {
                    "key" -> KeyEvent::class.java.getField("KEYCODE_$arg").getInt(null).let { key(it) }
                    "text" -> KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(arg.toCharArray())
                        .forEach { window().viewRootImpl.dispatchInputEvent(it) }
                    "wait" -> idle(arg.toLong())
                    "long" -> KeyEvent::class.java.getField("KEYCODE_$arg").getInt(null).let { key(it, hold = true) }
                    "media" -> media.rows += arg
                    "grant" -> shadowOf(app).grantPermissions("android.permission.$arg")
                    "page", "res" -> (top as BrowserActivity).let { browser ->
                        val request = WebRequest(arg, step.startsWith("page"))
                        val client = shadowOf(browser.web).webViewClient
                        if (request.isForMainFrame) println("    page $arg: " + if (client.shouldOverrideUrlLoading(browser.web, request)) "taken by the app" else {
                            // The WebView goes on to load it: the page's start and end reach the client.
                            browser.web.loadUrl(arg)
                            client.onPageStarted(browser.web, arg, null)
                            client.onPageFinished(browser.web, arg)
                            "loads"
                        })
                        else println("    request $arg: " + (client.shouldInterceptRequest(browser.web, request)?.let { "refused (${it.statusCode})" } ?: "let through"))
                    }
                    else -> error("unknown step $step")
                }
                idle(300)
                follow()
                if (stack.isEmpty()) return println("[${i + 1}] $step: the app has closed")
                show(shots, i + 1, step)
            }
        } finally {
            idle(500)
            keep?.let { it.deleteRecursively(); app.dataDir.copyRecursively(it); it.resolve("port").writeText("${server.address.port}") }
            server.stop(0)
            site.stop(0)
            subtitles.stop(0)
            update?.stop(0)
        }
    }

    private fun key(code: Int, hold: Boolean = false) {
        // A dialog over the activity gets the window focus it would get on a device, or its window drops the keys.
        if (!window().hasWindowFocus()) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(window().viewRootImpl, "windowFocusChanged",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
            idle(0)
        }
        val now = SystemClock.uptimeMillis()
        val presses = if (hold) listOf(KeyEvent.ACTION_DOWN to 0, KeyEvent.ACTION_DOWN to 1, KeyEvent.ACTION_UP to 0) else listOf(KeyEvent.ACTION_DOWN to 0, KeyEvent.ACTION_UP to 0)
        for ((action, repeat) in presses) {
            val event = KeyEvent(now, SystemClock.uptimeMillis(), action, code, repeat, 0, 1, 0, if (repeat > 0) KeyEvent.FLAG_LONG_PRESS else 0, REMOTE)
            Shadow.extract<ShadowInputEvent>(event).setDevice(remote)
            window().viewRootImpl.dispatchInputEvent(event)
            idle(if (hold && action == KeyEvent.ACTION_DOWN && repeat == 0) ViewConfiguration.getLongPressTimeout() + 100L else 0)
        }
    }

    /** A request of the page, as the WebView hands it to its client. */
    private class WebRequest(private val url: String, private val main: Boolean) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = main
        override fun isRedirect() = false
        override fun hasGesture() = main
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The media store's rows (video, or audio for .mp3/.m4a/.wav names); each file is the same 20 silent minutes of WAV, so that it can be left part-way. */
    private val media = object : ContentProvider() {
        val rows = ArrayList<String>()
        private val wav by lazy {
            File.createTempFile("media", ".wav").apply {
                deleteOnExit()
                val rate = 8000
                val size = rate * 60 * 20
                val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray())
                    .putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate).putShort(1).putShort(8).put("data".toByteArray()).putInt(size)
                writeBytes(header.array() + ByteArray(size) { 128.toByte() })
            }
        }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.VOLUME_NAME)).apply {
                val audio = uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                rows.forEachIndexed { i, name -> if (Regex(".*\\.(mp3|m4a|wav)").matches(name) == audio) addRow(arrayOf(i + 1L, name, MediaStore.VOLUME_EXTERNAL_PRIMARY)) }
            }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(wav, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private companion object { const val REMOTE = InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD }

    /** The top activity's window and the dialogs and popups over it; the last is the top window. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.let { it.drop(it.indexOf(top.window.decorView)) }

    private fun window(): View = windows().last()

    /** Idles the main looper for [ms] of its time while as much real time passes (network replies). */
    private fun idle(ms: Long) {
        var left = ms
        do {
            val step = minOf(left, 20)
            Thread.sleep(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
        } while (left > 0)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        val type = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (type == null) return println("started outside the app: $intent")
        // A singleTask activity already running closes the ones above it and gets the intent.
        val running = stack.indexOfFirst { it.get().javaClass == type }
        if (running >= 0 && app.packageManager.getActivityInfo(ComponentName(app, type), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            while (stack.size > running + 1) stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.last().newIntent(intent).restart().resume().windowFocusChanged(true)
            return println("activity: ${type.name} (new intent ${intent.dataString})")
        }
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(type as Class<Activity>, intent).setup().windowFocusChanged(true)
        println("activity: ${type.name}")
    }

    /** Follows the activities the app starts and goes back from the ones that finish. */
    private fun follow() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity
            if (next != null) start(next)
            else if (stack.isNotEmpty() && top.isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.lastOrNull()?.restart()?.resume()
            } else return
            idle(300)
        }
    }

    private fun show(dir: File, n: Int, step: String) {
        val views = windows().filter { it.isShown }
        val root = views.first()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (view in views) {
            // A popup sits where its window says (top-start gravity), a dialog in the middle.
            val params = view.layoutParams as WindowManager.LayoutParams
            val placed = params.gravity == Gravity.TOP or Gravity.START || params.gravity == Gravity.TOP or Gravity.LEFT
            canvas.save()
            if (placed) canvas.translate(params.x.toFloat(), params.y.toFloat())
            else canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val file = File(dir, "%02d-%s.png".format(n, step.replace(Regex("[^A-Za-z0-9_]+"), "_").take(40)))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$n] $step -> $file")
        views.flatMap { texts(it) }.forEach { println("    $it") }
        // A focused view that isn't Compose's (a player control) prints by its id or its text.
        views.firstNotNullOfOrNull { it.findFocus() }?.takeIf { it !is ViewRootForTest }?.let { v ->
            println("    FOCUSED view: " + ((v as? TextView)?.text ?: runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)))
        }
        (top as? BrowserActivity)?.let { println("    web view loaded: ${shadowOf(it.web).lastLoadedUrl}") }
        if (ShadowToast.shownToastCount() > toasts) println("    toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // A Compose root's own texts, then those of the views that it hosts (the player's controls).
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode) + (view as ViewGroup).let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    private fun texts(node: SemanticsNode): List<String> =
        ((node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) }
            ?: node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()) +
            node.children.flatMap { texts(it) }).let { if (node.config.getOrNull(SemanticsProperties.Focused) == true) listOf("FOCUSED[" + it.joinToString(" / ") + "]") else it }
}

/**
 * The host's AudioTrack counts what is written as played at once, so a stream ran minutes ahead per step.
 * This one plays what it is given as the host's clock passes while it plays (paused, nothing moves).
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var played = 0L
    private var since = 0L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played += (now - since) * track.sampleRate / 1000
        since = now
        played = minOf(played, super.getPlaybackHeadPosition().toLong())
        return played.toInt()
    }

    @Implementation
    override fun play() { super.play(); since = SystemClock.uptimeMillis() }

    @Implementation
    override fun flush() { super.flush(); played = 0 }
}
