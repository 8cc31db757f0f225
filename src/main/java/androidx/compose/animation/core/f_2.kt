package androidx.compose.animation.core

import android.os.Handler
import android.os.Parcel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.ui.SubtitleView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dev.zenrara.kstream.settings.SettingsViewModel
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings
import dev.zenrara.kstream.settings.applySubtitleAppearanceSettings
import app.ui2.AspectRatioListener
import effects.ListenerDisposable
import app.ui.ScaleUpdater as ValueUpdateTask

/**
 * Runs one of several one-argument callbacks, chosen by [b], over two captured values.
 */
class f_2(
    @JvmField val b: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each case casts c, d and p1 to the types its callee takes, so a mismatch throws
        // ClassCastException.
        when (b) {
            // Sets the cues on the SubtitleView and re-applies the subtitle appearance settings.
            18 -> { val cues = c as List<Cue>; val settingsHolder = d as State<SubtitleAppearanceSettings>; val subtitleView = p1 as SubtitleView; subtitleView.setCues(cues); applySubtitleAppearanceSettings(subtitleView, settingsHolder.value); return Unit }
            // Fills the whole area with the first brush, then with the second.
            20 -> { val unselectedColor = c as Brush; val selectedColor = d as Brush; val ds = p1 as DrawScope; ds.drawRect(unselectedColor); ds.drawRect(selectedColor); return Unit }
            // Registers a player listener; the returned action removes it again.
            24 -> { val exoPlayer = c as Player?; val aspectRatio = d as MutableFloatState; val scope = p1 as DisposableEffectScope; val playerListener = AspectRatioListener(aspectRatio); exoPlayer?.addListener(playerListener); return ListenerDisposable(2, exoPlayer, playerListener) }
            // Clears the held state, then stores and flushes the new settings.
            25 -> { val settingsViewModel = c as SettingsViewModel; val settingsHolder = d as MutableState<SubtitleAppearanceSettings?>; val newSettings = p1 as SubtitleAppearanceSettings; settingsHolder.value = null; settingsViewModel.setSubtitleAppearance(newSettings); settingsViewModel.flushPendingSubtitleAppearance(); return Unit }
            // Tracks whether the field is focused.
            26 -> { val isFocused = c as MutableState<Boolean>; val flagState = d as State<Boolean>; val focusState = p1 as FocusState; val focused = focusState.isFocused; isFocused.value = focused; if (!focused) { flagState.value }; return Unit }
            // Starts a task in the captured scope that works with the new value.
            27 -> { val coroutineScope = c as CoroutineScope; val state = d as MutableState<*>; val value = p1 as Float; coroutineScope.launch(block = ValueUpdateTask(value, state, null, 2) as suspend CoroutineScope.() -> Unit); return Unit }
            else -> return null
        }
    }
}
