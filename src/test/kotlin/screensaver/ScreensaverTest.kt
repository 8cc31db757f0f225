/*
 * Starts MainActivity with window focus, moves the main looper's clock past the screensaver delay
 * and checks that the overlay is attached to the decor view, then that a DPAD_CENTER key-down both
 * clears it and detaches it.
 */
package screensaver

import android.os.Looper
import android.view.KeyEvent
import dev.zenrara.kstream.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.ScreensaverTest"], sdk = [35])
class ScreensaverTest {
    @Test
    fun showsAfterTheDelayAndAKeyDismissesIt() {
        // The app as it starts: the main screen hands the stored settings (on, 30 s) to the screensaver.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        val saver = activity.settingsController()!!
        val looper = shadowOf(Looper.getMainLooper())
        // 25 s stays under the 30 s delay, and the next 10 s brings the clock to 35 s, past it.
        looper.idleFor(Duration.ofSeconds(25))
        assertNull(saver.overlay)
        looper.idleFor(Duration.ofSeconds(10))
        val overlay = saver.overlay!!
        assertEquals(activity.window.decorView, overlay.parent)
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertNull(saver.overlay)
        assertNull(overlay.parent)
    }
}
