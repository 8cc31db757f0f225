/*
 * Extends Media3's PlayerView for a screen driven by a TV remote. dispatchKeyEvent tries each key
 * in a fixed order: first the dual live handler, then the live guide while it is open, then left
 * and right seek keys, then channel and guide keys, then keys that act only while the controls are
 * hidden, and finally PlayerView itself. The init block adds a top bar with the title, the
 * now-playing text and a button row to the controller, and hooks visibility, progress, focus and
 * pre-draw listeners. Key seeking keeps its state in keySeekActive, repeatKeyCode and
 * seekRepeater, and stopSeeking clears that state when the key is released.
 */
package app.player

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.util.Util
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import androidx.media3.ui.R
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings
import dev.zenrara.kstream.settings.applySubtitleAppearanceSettings
import java.util.Formatter
import java.util.Locale

/**
 * The player view of the player screen: D-pad seeking with a growing step while a key is held,
 * channel and live guide keys, a top bar with title and scrolling now-playing text, and the
 * screen's button callbacks (ControlClickListener action codes 2 to 9 and default).
 */
class ControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PlayerView(context, attrs) {
    @JvmField var useCustomNavigation = false
    @JvmField var onPrevious: Function0<Any?>? = null
    @JvmField var onNext: Function0<Any?>? = null
    @JvmField var actionTwoCallback: Function0<Any?>? = null
    @JvmField var actionThreeCallback: Function0<Any?>? = null
    @JvmField var actionFourCallback: Function0<Any?>? = null
    @JvmField var actionFiveCallback: Function0<Any?>? = null
    @JvmField var actionSixCallback: Function0<Any?>? = null
    @JvmField var actionSevenCallback: Function0<Any?>? = null
    @JvmField var actionEightCallback: Function0<Any?>? = null
    @JvmField var actionNineCallback: Function0<Any?>? = null
    @JvmField var defaultActionCallback: Function0<Any?>? = null
    @JvmField var accentColor = Color.WHITE
    @JvmField var topBar: View? = null
    @JvmField var progressView: View? = null
    @JvmField var autoHideView: View? = null
    @JvmField var scrollAnimator: ValueAnimator? = null
    /**
     * While this is true, hideRunnable leaves the controls up and left/right stay with the seek
     * path even with the controls shown. isInputBlocked also reports true, and updatePosition
     * refreshes the seek label. In this class only stopSeeking clears it.
     */
    @JvmField var keySeekActive = false
    @JvmField var keySeekStartMs = 0L
    /**
     * Holds the held seek key's code from its first down event until stopSeeking. updatePosition
     * returns early while this is null.
     */
    @JvmField var repeatKeyCode: Int? = null
    /**
     * stopSeeking removes this runnable from both seekHandler and the view's own handler, so a
     * step posted through either one cannot run after release.
     */
    @JvmField var seekRepeater: SeekRepeater? = null
    @JvmField val seekHandler = Handler(Looper.getMainLooper())
    val repeatStartTime: Long get() = keySeekStartMs

    /**
     * The setter also pushes the value to PlayerView's controllerShowTimeoutMs. The initializer
     * assigns the backing field without calling the setter, which is why init sets the timeout
     * again.
     */
    var defaultControllerTimeoutMs = 3000
        set(value) {
            field = value
            controllerShowTimeoutMs = value
        }
    var fastSeekEnabled = true
    var liveContent = false
    var dualLiveEnabled = false
    var liveGuideOpen = false
    /** A player dialog holds the focus: the controls' auto-hide leaves it there. */
    var dialogOpen = false
    /**
     * A null value is stored but leaves the content frame's current ratio as it is. A non-null
     * value is applied at once if the layout has a content frame.
     */
    var forcedAspectRatio: Float? = null
        set(value) {
            field = value
            if (value != null) findViewById<androidx.media3.ui.AspectRatioFrameLayout>(R.id.exo_content_frame)?.setAspectRatio(value)
        }
    var resizeModeLabel: String? = null
    var onToggleControls: Function0<Any?>? = null
    var onChannelUp: Function0<Any?>? = null
    var onChannelDown: Function0<Any?>? = null
    var onOpenLiveGuide: Function0<Any?>? = null
    var onLiveGuideMove: Function1<Any?, Any?>? = null
    var onLiveGuideSelect: Function0<Any?>? = null
    var onLiveGuideBack: Function0<Any?>? = null
    var onLiveGuideSearchKey: Function1<Any?, Any?>? = null
    var onLiveGuideDismiss: Function0<Any?>? = null
    /** The two-sided (dual live) player's keys, offered first while it is open. */
    var onDualKey: Function1<Any?, Any?>? = null

    private val titleView = TextView(context).apply { setTextColor(Color.WHITE); textSize = 20f; isSingleLine = true }
    /**
     * Horizontal scrolling lets the text lay out wider than the view. The line width can then
     * exceed the view width, which gives applyFocusLayout a distance to animate.
     */
    private val nowPlayingView = TextView(context).apply { setTextColor(Color.LTGRAY); isSingleLine = true; setHorizontallyScrolling(true) }
    private val seekLabel = TextView(context).apply { setTextColor(Color.WHITE); textSize = 24f; visibility = View.GONE }
    /**
     * keySeekActive is checked when the runnable runs, not when it is posted. A seek that starts
     * after posting therefore still keeps the controls up.
     */
    private val hideRunnable = Runnable { if (!keySeekActive) hideController() }

    /** The screen's buttons (ControlClickListener codes; 10 is back), a word each; shown while their callback is set. */
    private val buttons = listOf("Back" to 10, "Subtitles" to 3, "Find subtitles" to 2, "Subtitle timing" to 4, "Audio" to 5,
        "Audio boost" to 6, "Settings" to 7, "Aspect ratio" to 8, "Dual live" to 9).map { (label, code) ->
        TextView(context).apply {
            text = label; tag = code; textSize = 16f; isFocusable = true; setPadding(24, 12, 24, 12)
            setTextColor(Color.WHITE); setBackgroundColor(0x66000000)
            // accentColor is read at each focus change, so a later setFocusAccentColor takes
            // effect the next time a button gains focus.
            setOnFocusChangeListener { _, focused ->
                setTextColor(if (focused) Color.BLACK else Color.WHITE); setBackgroundColor(if (focused) accentColor else 0x66000000)
            }
            setOnClickListener(ControlClickListener(this@ControllerView, code))
        }
    }

    init {
        // If the layout has no controller, no top bar, buttons, progress listener or visibility
        // listener are installed. The seek label and the remaining hooks below are still added.
        val controls = findViewById<PlayerControlView>(R.id.exo_controller)
        if (controls != null) {
            val bar = LinearLayout(context).apply {
                id = dev.zenrara.kstream.R.id.exo_top_bar
                orientation = LinearLayout.VERTICAL
                setPadding(48, 24, 48, 0)
                addView(titleView)
                addView(nowPlayingView)
                // The row scrolls: nine buttons are wider than a 960 dp screen, and focus brings the last ones into view.
                addView(android.widget.HorizontalScrollView(context).apply { addView(LinearLayout(context).apply { buttons.forEach { addView(it) } }) })
            }
            // The bar is added inside the controller, so it shows and hides along with the
            // controls.
            controls.addView(bar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
            controls.setProgressUpdateListener(ProgressListener(this))
            // On show, each button's visibility is refreshed from its callback. On hide, the focus
            // is handed back to this view.
            controls.addVisibilityListener { shown ->
                val callbacks = listOf(actionTwoCallback, actionThreeCallback, actionFourCallback, actionFiveCallback, actionSixCallback,
                    actionSevenCallback, actionEightCallback, actionNineCallback, defaultActionCallback)
                // The tag minus 2 indexes the callback list: Subtitles, code 3, reads index 1
                // (actionThreeCallback), and Back, code 10, reads index 8 (defaultActionCallback).
                // Callbacks set while the controls are already shown take effect on the next show.
                if (shown == View.VISIBLE) buttons.forEach { it.visibility = if (callbacks[it.tag as Int - 2] != null) View.VISIBLE else View.GONE }
                // Hidden controls hold no focus: the view takes it, so the remote's keys (OK, seek, channel) still reach it.
                else if (isAttachedToWindow && !dialogOpen) { isFocusable = true; requestFocus() }
            }
        }
        addView(seekLabel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        autoHideView = seekLabel
        progressView = nowPlayingView
        findViewById<View>(R.id.exo_prev)?.setOnClickListener(ControlClickListener(this, 0))
        findViewById<View>(R.id.exo_next)?.setOnClickListener(ControlClickListener(this, 1))
        findViewById<DefaultTimeBar>(R.id.exo_progress)?.let { it.onFocusChangeListener = FocusScrubberListener(this, it) }
        viewTreeObserver.addOnPreDrawListener(ControllerPreDrawListener(this))
        // The initializer of defaultControllerTimeoutMs skipped its setter, so PlayerView's
        // timeout is set to the default here.
        controllerShowTimeoutMs = defaultControllerTimeoutMs
    }

    fun setTitleText(text: String?) {
        titleView.text = text
    }

    fun setNowPlayingInfoText(text: String?) {
        val value = text ?: ""
        // An unchanged text returns early, so repeated updates with the same string do not restart
        // a running marquee.
        if (nowPlayingView.text.toString() == value) return
        // Stops the old marquee and resets the scroll offset before the text changes, so the new
        // text starts at its left edge.
        scrollAnimator?.cancel()
        scrollAnimator = null
        nowPlayingView.scrollTo(0, 0)
        nowPlayingView.text = value
        // The text's width is known only after layout. The listener is given this view, this
        // controller and the text, which are the same arguments isTextLaidOut checks.
        nowPlayingView.addOnLayoutChangeListener(LayoutChangeListener(nowPlayingView, this, value))
    }

    fun setFocusAccentColor(color: Int) {
        accentColor = color
    }

    fun setSubtitleAppearanceSettings(settings: SubtitleAppearanceSettings) {
        // Without a subtitle view the settings are dropped.
        subtitleView?.let { applySubtitleAppearanceSettings(it, settings) }
    }

    fun setOnSubtitleDownloadClick(action: Function0<Any?>?) { actionTwoCallback = action }
    fun setOnSubtitleToggleClick(action: Function0<Any?>?) { actionThreeCallback = action }
    fun setOnSubtitleTimingClick(action: Function0<Any?>?) { actionFourCallback = action }
    fun setOnAudioTrackClick(action: Function0<Any?>?) { actionFiveCallback = action }
    fun setOnAudioBoostClick(action: Function0<Any?>?) { actionSixCallback = action }
    fun setOnSettingsClick(action: Function0<Any?>?) { actionSevenCallback = action }
    fun setOnResizeModeClick(action: Function0<Any?>?) { actionEightCallback = action }
    fun setOnDualScreenClick(action: Function0<Any?>?) { actionNineCallback = action }
    fun setOnBackClick(action: Function0<Any?>?) { defaultActionCallback = action }

    /** Seeking keys block other input (BACK included) until released. */
    fun isInputBlocked(): Boolean = keySeekActive

    fun hideAfterTimeout() {
        // Any pending hide is replaced. A timeout of zero or less only cancels it and leaves the
        // controls up.
        removeCallbacks(hideRunnable)
        if (controllerShowTimeoutMs > 0) postDelayed(hideRunnable, controllerShowTimeoutMs.toLong())
    }

    fun afterControllerShown() {
        findViewById<View>(R.id.exo_play_pause)?.requestFocus()
    }

    /** Controls that show again while the view itself holds the focus give it to play/pause, not to the first of them. */
    override fun focusableViewAvailable(v: View) {
        // Any other time, PlayerView's default focus handling applies.
        if (isFocused) afterControllerShown() else super.focusableViewAvailable(v)
    }

    /** Shows where a held seek key has moved to; the label hides 800 ms after the last step. */
    fun onSeekKey(keyCode: Int) {
        // Without a player there is no position, and the label is left unchanged.
        val position = player?.currentPosition ?: return
        // Media3's time format turns 65000 ms into 1:05 and 3725000 ms into 1:02:05.
        seekLabel.text = Util.getStringForTime(StringBuilder(), Formatter(StringBuilder(), Locale.getDefault()), position)
        seekLabel.visibility = View.VISIBLE
        // Each step restarts the 800 ms delay, so the label stays visible while steps keep coming.
        removeCallbacks(hideSeekLabel)
        postDelayed(hideSeekLabel, 800)
    }

    private val hideSeekLabel = ControllerRunnable(this, 0)

    fun stopSeeking() {
        seekRepeater?.let {
            seekHandler.removeCallbacks(it)
            handler?.removeCallbacks(it)
        }
        seekRepeater = null
        repeatKeyCode = null
        // Only an active seek restores the timeout and schedules the hide. Releasing after a plain
        // press leaves the controller state alone.
        if (keySeekActive) {
            keySeekActive = false
            controllerShowTimeoutMs = defaultControllerTimeoutMs
            hideAfterTimeout()
        }
    }

    fun updatePosition(positionMs: Long) {
        // The label is refreshed only during a key seek and only while a seek key is recorded.
        if (keySeekActive) onSeekKey(repeatKeyCode ?: return)
    }

    /**
     * Text laid out 1500 px wide in a 1200 px view scrolls. It never scrolls before layout or
     * while the controls are not fully visible.
     */
    fun shouldScroll(): Boolean = isControllerFullyVisible && nowPlayingView.layout != null &&
        nowPlayingView.layout.getLineWidth(0) > nowPlayingView.width

    /** Starts the now-playing marquee once its text is laid out wider than its view. */
    fun applyFocusLayout() {
        // An animator that is already running is kept, so repeated layout passes do not stack
        // marquees.
        if (scrollAnimator != null || !shouldScroll()) return
        val distance = nowPlayingView.layout.getLineWidth(0) - nowPlayingView.width
        scrollAnimator = ValueAnimator.ofFloat(0f, distance).apply {
            // The duration is 25 ms per pixel with a floor of 2 s. A 300 px overflow takes 7500
            // ms, and a 40 px overflow would take 1000 ms, so it is raised to 2000 ms.
            duration = (distance * 25).toLong().coerceAtLeast(2000)
            // REVERSE with INFINITE makes the text slide to its end and back, without stopping.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(ScrollAnimationListener(this@ControllerView, nowPlayingView))
            start()
        }
    }

    /**
     * Only a callback that returns exactly true consumes the key. A null callback or any other
     * result lets the key go on.
     */
    private fun invokeHandled(action: Function0<Any?>?): Boolean = action?.invoke() == true

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val code = event.keyCode
        val down = event.action == KeyEvent.ACTION_DOWN
        // The dual live handler sees every event, down and up, before any other rule.
        if (onDualKey?.invoke(event) == true) return true
        if (liveGuideOpen) {
            // The search handler also sees both down and up events. After it, release events are
            // consumed so none leak to the player.
            if (onLiveGuideSearchKey?.invoke(event) == true) return true
            if (!down) return true
            when (code) {
                KeyEvent.KEYCODE_DPAD_UP -> onLiveGuideMove?.invoke(-1)
                KeyEvent.KEYCODE_DPAD_DOWN -> onLiveGuideMove?.invoke(1)
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> onLiveGuideSelect?.invoke()
                KeyEvent.KEYCODE_BACK -> onLiveGuideBack?.invoke()
                KeyEvent.KEYCODE_GUIDE, KeyEvent.KEYCODE_MENU -> onLiveGuideDismiss?.invoke()
                else -> return super.dispatchKeyEvent(event)
            }
            // Each listed guide key is consumed even when its callback is null.
            return true
        }
        val seekKey = code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT
        // The seek path applies while the controls are hidden, or while a seek is already running
        // even after the controls appear. With the controls shown and no seek running, left/right
        // move the focus instead.
        if (seekKey && fastSeekEnabled && player != null && (keySeekActive || !isControllerFullyVisible)) {
            // Only the first down event of a press starts a seek. Auto-repeat downs are consumed
            // without restarting it.
            if (down && event.repeatCount == 0) {
                // Clears any earlier seek, for example after switching from left to right, so the
                // new key starts fresh.
                stopSeeking()
                repeatKeyCode = code
                ShowControllerOnKeyRunnable(this, false, event).run()
            } else if (!down) {
                // Releasing a seek key ends the seek and lets the controls time out.
                stopSeeking()
            }
            return true
        }
        // The remote's channel and guide keys act whether or not the controls are shown.
        if (down && when (code) {
                KeyEvent.KEYCODE_CHANNEL_UP -> invokeHandled(onChannelUp)
                KeyEvent.KEYCODE_CHANNEL_DOWN -> invokeHandled(onChannelDown)
                // GUIDE opens the live guide only for live content. Otherwise it falls through to
                // the checks below.
                KeyEvent.KEYCODE_GUIDE -> liveContent && invokeHandled(onOpenLiveGuide)
                else -> false
            }) return true
        // While the controls are hidden, up and down change channel on live content, MENU opens
        // the guide, CAPTIONS runs the Subtitles action, and OK toggles the controls.
        if (down && !isControllerFullyVisible) {
            val handled = when (code) {
                KeyEvent.KEYCODE_DPAD_UP -> liveContent && invokeHandled(onChannelUp)
                KeyEvent.KEYCODE_DPAD_DOWN -> liveContent && invokeHandled(onChannelDown)
                KeyEvent.KEYCODE_MENU -> liveContent && invokeHandled(onOpenLiveGuide)
                KeyEvent.KEYCODE_CAPTIONS -> invokeHandled(actionThreeCallback)
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> invokeHandled(onToggleControls)
                else -> false
            }
            if (handled) return true
        }
        // Keys no rule consumed, including all keys while the controls are shown outside a seek,
        // go to PlayerView.
        return super.dispatchKeyEvent(event)
    }

    /**
     * For example, 0.95 turns a channel of 128 into 121. A factor above 1 is clamped at 255, and a
     * negative factor at 0.
     */
    companion object {
        /** Scales the colour's RGB by factor, keeping alpha: 0.95 gives a slightly darker accent. */
        @JvmStatic
        fun adjustColor(factor: Float, color: Int): Int = Color.argb(
            Color.alpha(color),
            (Color.red(color) * factor).toInt().coerceIn(0, 255),
            (Color.green(color) * factor).toInt().coerceIn(0, 255),
            (Color.blue(color) * factor).toInt().coerceIn(0, 255),
        )

        /** True once the view shows exactly this text and has a layout and a width. */
        @JvmStatic
        fun isTextLaidOut(view: TextView, controller: ControllerView, text: String): Boolean =
            view.text.toString() == text && view.layout != null && view.width > 0 && controller.isAttachedToWindow
    }
}
