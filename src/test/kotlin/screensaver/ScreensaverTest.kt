package screensaver

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import dev.zenrara.kstream.settings.SettingsState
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
@Config(sdk = [35], application = Application::class)
class ScreensaverTest {
    @Test
    fun showsAfterTheDelayAndAKeyDismissesIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().windowFocusChanged(true).get()
        val saver = Preferences(activity)
        saver.update(SettingsState(screensaverDelaySeconds = 60), false)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(55))
        assertNull(saver.overlay)
        looper.idleFor(Duration.ofSeconds(6))
        val overlay = saver.overlay!!
        assertEquals(activity.window.decorView, overlay.parent)
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertNull(saver.overlay)
        assertNull(overlay.parent)
    }
}
