/*
 * Walks the settings pane with D-pad keys to the Sync schedule row, clicks Every 6 hours in the
 * dialog that opens, and polls WorkManager until the unique work named LibrarySyncWorker.WORK_NAME
 * has a six-hour period. Key events, the click and recomposition all run on the paused main
 * looper, which the test idles after each step. A last read of the pane's semantics checks that
 * the row shows the new interval.
 */
package dev.zenrara.kstream.sync

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import app.ui2.SettingsPane
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.settings.SettingsViewModel
import dev.zenrara.kstream.ui.theme.AppFonts
import dev.zenrara.kstream.ui.theme.ThemeLocals
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.SyncScheduleTest"], sdk = [35], qualifiers = "w1280dp-h2000dp")
// A sandbox of its own: WorkManager is a process singleton, and LibrarySyncWorkerTest starts it with other executors.
class SyncScheduleTest {
    @Test
    fun theSyncScheduleRowsDialogEnqueuesTheWorkerAtTheChosenInterval() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val model = SettingsViewModel(SettingsRepository(activity), activity)
        val focus = FocusRequester()
        activity.setContent {
            ThemeLocals.KStreamTheme(model.settings.value.appTheme, AppFonts.PLEX_SANS.fontFamily) {
                SettingsPane(model, "1.0", focus, null, "", false, {}, {}, {})
            }
        }
        // The first composition must finish so the FocusRequester is attached to a node, because
        // requestFocus on an unattached requester throws.
        shadowOf(Looper.getMainLooper()).idle()
        focus.requestFocus()
        // Each key sends a down and an up event, then advances the looper clock 300 ms so the pane
        // handles it before the next key.
        fun press(target: (KeyEvent) -> Unit, vararg codes: Int) = codes.forEach { code ->
            target(KeyEvent(KeyEvent.ACTION_DOWN, code)); target(KeyEvent(KeyEvent.ACTION_UP, code))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        // Fifteen DPAD_DOWN codes plus DPAD_CENTER make 16 presses, 32 events in all, so a change
        // in the pane's row order changes the count needed.
        press({ activity.dispatchKeyEvent(it) }, *IntArray(15) { KeyEvent.KEYCODE_DPAD_DOWN }, KeyEvent.KEYCODE_DPAD_CENTER) // Sync schedule
        fun View.composeRoot(): RootForTest? = this as? RootForTest
            ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }
        // The dialog's D-pad order under Robolectric is not reliable, so its row is clicked.
        ShadowDialog.getLatestDialog().window!!.decorView.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Every 6 hours" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Enqueueing runs on WorkManager's own executors, so the result is polled up to 100 times
        // 50 ms apart, about 5 s in all, and repeat stays 0 if nothing appears.
        var repeat = 0L
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // singleOrNull gives null for no work and for more than one entry, so both cases keep
            // the loop going.
            repeat = WorkManager.getInstance(activity).getWorkInfosForUniqueWork(LibrarySyncWorker.WORK_NAME).get()
                .singleOrNull()?.periodicityInfo?.repeatIntervalMillis ?: 0L
            if (repeat > 0) break
            Thread.sleep(50)
        }
        // TimeUnit.HOURS.toMillis(6) is 21,600,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(6), repeat)
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).let { (it as ViewGroup).getChildAt(0) as RootForTest }
        val texts = root.semanticsOwner.getAllSemanticsNodes(false).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        assertTrue(texts.any { it.text == "Every 6 hours" })
    }
}
