package androidx.compose.animation.core

import android.os.Handler
import android.os.Parcel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.ui.SubtitleView
import controls.ValueModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dev.zenrara.kstream.settings.SettingsViewModel
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings
import dev.zenrara.kstream.settings.applySubtitleAppearanceSettings
import effects.DisposeAction
import lists.ItemContentLambda
import lists.ItemTypeLambda
import playback.PlaybackController
import playback.PlayerStateListener
import screen.ItemsState
import screen.LoadedItems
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
        // ClassCastException. Any b outside 0..27 falls to the last branch. That branch passes the
        // raw value on, then stores it clamped to 0..12: 15.5 is stored as 12 and -1 as 0.
        when (b) {
            // Sets the cues on the SubtitleView and re-applies the subtitle appearance settings.
            18 -> { val cues = c as List<Cue>; val settingsHolder = d as State<SubtitleAppearanceSettings>; val subtitleView = p1 as SubtitleView; subtitleView.setCues(cues); applySubtitleAppearanceSettings(subtitleView, settingsHolder.value); return Unit }
            // Adds one list item per loaded entry.
            19 -> { val itemsState = c as ItemsState; val onSelectTrack = d as Function1<Any?, Any?>; val scope = p1 as LazyListScope; val list = (itemsState as LoadedItems).items; scope.items(list.size, null, ItemTypeLambda(list, 6), ComposableLambdaKt.composableLambdaInstance(802480018, true, ItemContentLambda(list, onSelectTrack, 1))); return Unit }
            // Fills the whole area with the first brush, then with the second.
            20 -> { val unselectedColor = c as Brush; val selectedColor = d as Brush; val ds = p1 as DrawScope; ds.drawRect(unselectedColor); ds.drawRect(selectedColor); return Unit }
            // The scope is unused. Unlike case 24, nothing is registered here; the returned action
            // only carries the controller and the handler.
            23 -> { val controller = c as PlaybackController; val playerHandler = d as Handler; val scope = p1 as DisposableEffectScope; return DisposeAction(1, controller, playerHandler) }
            // Registers a player listener; the returned action removes it again.
            24 -> { val exoPlayer = c as Player?; val playbackSpeed = d as MutableFloatState; val scope = p1 as DisposableEffectScope; val playerListener = PlayerStateListener(playbackSpeed); exoPlayer?.addListener(playerListener); return DisposeAction(2, exoPlayer, playerListener) }
            // Clears the held state, then stores and flushes the new settings.
            25 -> { val settingsViewModel = c as SettingsViewModel; val settingsHolder = d as MutableState<SubtitleAppearanceSettings?>; val newSettings = p1 as SubtitleAppearanceSettings; settingsHolder.value = null; settingsViewModel.setSubtitleAppearance(newSettings); settingsViewModel.flushPendingSubtitleAppearance(); return Unit }
            // Tracks whether the field is focused.
            26 -> { val isFocused = c as MutableState<Boolean>; val flagState = d as State<Boolean>; val focusState = p1 as FocusState; val focused = focusState.isFocused; isFocused.value = focused; if (!focused) { flagState.value }; return Unit }
            // Starts a task in the captured scope that works with the new value.
            27 -> { val coroutineScope = c as CoroutineScope; val state = d as MutableState<*>; val value = p1 as Float; coroutineScope.launch(block = ValueUpdateTask(value, state, null, 2) as suspend CoroutineScope.() -> Unit); return Unit }
            // Passes the value on, then stores it clamped to 0..12 and refreshes the model.
            else -> { val callback = c as Function1<Any?, Any?>; val model = d as ValueModel; val value = p1 as Float; callback.invoke(value); model.value = value.coerceIn(0.0f, 12.0f); model.refresh(); return Unit }
        }
    }
}
