/*
 * Drives the screensaver from a one-second tick on the main looper that runs only while the
 * activity is resumed. A wrapped window callback resets the idle time on every key and touch.
 * While the overlay is shown, the first key down or touch only dismisses it, and that key's
 * matching up is dropped too. check compares the idle time with the normalized delay and adds or
 * updates the overlay on the decor view, and dismiss removes it and restores focus. Nothing shows
 * until update sets enabled, because enabled starts false.
 */
package screensaver

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.runtime.PhoneControl
import dev.zenrara.kstream.R
import dev.zenrara.kstream.settings.ClockFormatOption
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.settings.SettingsStateKt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The screensaver of [activity] (MainActivity.settingsController()): after the chosen delay without
 * a key, touch or phone request it lays a black overlay with the clock over the window; the next
 * key or Back removes it. [update] takes the settings and whether playback or sign-in is busy.
 */
class Preferences(@JvmField val activity: ComponentActivity) {
    @JvmField var enabled = false
    @JvmField var visible = false
    @JvmField var suppressed = false
    @JvmField var delaySetting = 30
    /**
     * Uses uptime so that wall-clock changes do not move the countdown.
     */
    @JvmField var lastInteractionAt = SystemClock.uptimeMillis()
    @JvmField var overlay: FrameLayout? = null
    @JvmField var previousFocus: View? = null
    @JvmField var textView: TextView? = null
    private var clockFormat = ClockFormatOption.AM_PM
    /**
     * Holds the key code whose down dismissed the overlay; -1 means no up is waiting to be
     * dropped.
     */
    private var swallowUp = -1
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            check()
            // Reposts itself, so the single post made on resume keeps the tick running each second
            // until pause removes it.
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Starts disabled so Back reaches other handlers; it is enabled only while the overlay is on
     * screen.
     */
    @JvmField val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = dismiss()
    }

    init {
        activity.onBackPressedDispatcher.addCallback(activity, backCallback)
        val window = activity.window.callback
        // Delegation forwards every other Window.Callback method to the callback that was there
        // before.
        activity.window.callback = object : Window.Callback by window {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                lastInteractionAt = SystemClock.uptimeMillis()
                if (event.action == KeyEvent.ACTION_DOWN && overlay != null) {
                    // Remembering the code lets the matching up be dropped, so an OK press that
                    // wakes the screen does not also click the focused view.
                    swallowUp = event.keyCode
                    dismiss()
                    return true
                }
                if (event.action == KeyEvent.ACTION_UP && event.keyCode == swallowUp) {
                    swallowUp = -1
                    return true
                }
                return window.dispatchKeyEvent(event)
            }

            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                lastInteractionAt = SystemClock.uptimeMillis()
                if (overlay != null) {
                    dismiss()
                    return true
                }
                return window.dispatchTouchEvent(event)
            }
        }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                visible = true
                lastInteractionAt = SystemClock.uptimeMillis()
                handler.post(tick)
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                visible = false
                handler.removeCallbacks(tick)
                // Pausing removes the overlay, so it is never still showing when the activity
                // comes back.
                dismiss()
            }
        })
    }

    fun update(settings: SettingsState, busy: Boolean) {
        enabled = settings.screensaverEnabled
        delaySetting = settings.screensaverDelaySeconds
        clockFormat = settings.clockFormat
        // The countdown starts again when playback or sign-in ends.
        if (suppressed && !busy) lastInteractionAt = SystemClock.uptimeMillis()
        suppressed = busy
    }

    /** Shows the overlay once the delay has passed without input; otherwise removes it. */
    fun check() {
        // Counts from the later of the last input and PhoneControl.generation. Example: a key at
        // 100 000 ms, a generation of 130 000 and a current time of 150 000 give an idle time of
        // 20 000 ms.
        val idle = SystemClock.uptimeMillis() - maxOf(lastInteractionAt, PhoneControl.generation)
        // A normalized delay of 30 s needs an idle time of 30 000 ms. Any failing condition,
        // including loss of window focus, removes an overlay that is already shown.
        if (!enabled || !visible || suppressed || idle < SettingsStateKt.normalizeScreensaverDelay(delaySetting) * 1000L || !activity.hasWindowFocus()) {
            dismiss()
            return
        }
        val pattern = if (clockFormat == ClockFormatOption.HOUR_24) "HH:mm" else "h:mm a"
        val time = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
        // Once the overlay exists, each tick only refreshes the clock text; the views are built
        // once per showing.
        overlay?.let { textView?.text = time; return }
        val decor = activity.window.decorView as ViewGroup
        // Saved so dismiss can hand focus back to this view.
        previousFocus = activity.currentFocus
        val frame = FrameLayout(activity)
        frame.setBackgroundColor(Color.BLACK)
        frame.keepScreenOn = true
        // Needed so requestFocus can take focus from the app's views, even in touch mode.
        frame.isFocusableInTouchMode = true
        val text = TextView(activity)
        text.typeface = ResourcesCompat.getFont(activity, R.font.ibm_plex_sans)
        text.textSize = 27f
        text.setTextColor(Color.rgb(221, 233, 225))
        text.gravity = 17
        text.letterSpacing = 0.12f
        text.text = time
        frame.addView(text, FrameLayout.LayoutParams(-1, -1))
        textView = text
        overlay = frame
        backCallback.isEnabled = true
        decor.addView(frame, ViewGroup.LayoutParams(-1, -1))
        frame.requestFocus()
    }

    /** Removes the overlay, if shown, and gives focus back to the view that had it. */
    fun dismiss() {
        val frame = overlay ?: return
        // Cleared first, so a nested call reaching dismiss again returns at the top.
        overlay = null
        textView = null
        backCallback.isEnabled = false
        (frame.parent as? ViewGroup)?.removeView(frame)
        // If nothing had focus before, nothing is refocused.
        previousFocus?.requestFocus()
        previousFocus = null
    }
}
