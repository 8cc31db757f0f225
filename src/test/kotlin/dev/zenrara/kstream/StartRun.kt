package dev.zenrara.kstream

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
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
import stubs.subtitles.SubtitleServer
import stubs.update.UpdateServer
import stubs.xtream.XtreamServer

/**
 * The README's start command, the host's part: starts the stand-ins (Xtream, catalogue site,
 * subtitle service with the key start-key, and the update server when -Dkstream.update gives a
 * version code), runs the app (the
 * application, its launcher activity and every activity it starts) and applies the steps of
 * -Dkstream.steps in order: key:DPAD_DOWN (a key, by its KEYCODE_ name), long:DPAD_CENTER (the key held: a long press), text:demo (typed into the
 * focused field), wait:2000 (ms); ${stub} stands for the stand-in's base URL. After each step it
 * writes a PNG of the window into -Dkstream.shots (default target/shots) and prints the texts on
 * screen. Surefire leaves it out of the default run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w960dp-h540dp-land-mdpi")
class StartRun {
    private val stack = ArrayList<ActivityController<Activity>>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val top get() = stack.last().get()
    private val remote = InputDevice.Builder().setId(1).setName("remote").setSources(REMOTE)
        .setKeyCharacterMap(KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)).build()

    @Test
    fun run() {
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        val stub = "http://127.0.0.1:${server.address.port}"
        // The other stand-ins, with the settings that point the app at them.
        val site = CatalogServer.start(0, Path.of("stubs/catalog/data.txt"))
        System.setProperty("kstream.online.site", "http://127.0.0.1:${site.address.port}")
        System.setProperty("kstream.online.player", "127.0.0.1")
        val subtitles = SubtitleServer.start(0, File("stubs/subtitles"), "start-key")
        System.setProperty("kstream.subtitles.url", "http://127.0.0.1:${subtitles.address.port}")
        val update = System.getProperty("kstream.update").orEmpty().takeIf { it.isNotBlank() }?.let { UpdateServer.start(0, it.toLong(), "$it.0", "") }
        update?.let { System.setProperty("kstream.update.manifest.url", "http://127.0.0.1:${it.address.port}/updates.json") }
        update?.let { System.setProperty("kstream.update.apk.url", "http://127.0.0.1:${it.address.port}/update.apk") }
        val shots = File(System.getProperty("kstream.shots", "target/shots")).apply { mkdirs() }
        shots.listFiles { f -> f.name.matches(Regex("\\d\\d-.*\\.png")) }?.forEach { it.delete() }
        val steps = System.getProperty("kstream.steps").orEmpty().split(' ').filter { it.isNotBlank() }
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
                    "long" -> KeyEvent::class.java.getField("KEYCODE_$arg").getInt(null).let { key(it, long = true) }
                    "text" -> KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(arg.toCharArray())
                        .forEach { window().viewRootImpl.dispatchInputEvent(it) }
                    "wait" -> idle(arg.toLong())
                    else -> error("unknown step $step")
                }
                idle(300)
                follow()
                if (stack.isEmpty()) return println("[${i + 1}] $step: the app has closed")
                show(shots, i + 1, step)
            }
        } finally {
            server.stop(0)
            site.stop(0)
            subtitles.stop(0)
            update?.stop(0)
        }
    }

    /** Presses [code]; held [long], the key-down repeats (a long press) before the key-up. */
    private fun key(code: Int, long: Boolean = false) {
        val now = SystemClock.uptimeMillis()
        for ((action, repeat) in listOf(KeyEvent.ACTION_DOWN to 0) + (if (long) listOf(KeyEvent.ACTION_DOWN to 1) else emptyList()) + (KeyEvent.ACTION_UP to 0)) {
            val event = KeyEvent(now, now, action, code, repeat, 0, 1, 0, if (repeat > 0) KeyEvent.FLAG_LONG_PRESS else 0, REMOTE)
            Shadow.extract<ShadowInputEvent>(event).setDevice(remote)
            window().viewRootImpl.dispatchInputEvent(event)
            idle(0)
        }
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
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) }
            ?: node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()) +
            node.children.flatMap { texts(it) }
}
