package androidx.compose.animation.core

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManagerKt
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.ui.SubtitleView
import collections.TrackedValues
import controls.ValueModel
import coroutines.TaskScope
import coroutines.Tasks
import dev.zenrara.kstream.settings.SettingsViewModel
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings
import dev.zenrara.kstream.settings.applySubtitleAppearanceSettings
import dispatch.HandlerDispatcher
import effects.DisposeAction
import functions.Callback0
import functions.Callback1
import functions.ValueBlock
import lists.ItemContentLambda
import lists.ItemTypeLambda
import playback.PlaybackController
import playback.PlayerStateListener
import ranges.RangeUtils
import results.Done
import saving.SaveConfig
import screen.ItemsState
import screen.LoadedItems
import screen.ValueUpdateTask
import serialization.ValueSerializer
import tasks.PendingTask

/**
 * Runs one of several one-argument callbacks, chosen by [b], over two captured values.
 */
class f_2(
    @JvmField val b: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
) : Callback1 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each case casts c, d and p1 to the types its callee takes, so a mismatch throws
        // ClassCastException. Any b outside 0..27 falls to the last branch. That branch passes the
        // raw value on, then stores it clamped to 0..12: 15.5 is stored as 12 and -1 as 0.
        when (b) {
            // Only this case fixes the child to Float with AnimationVector1D. The other transition
            // cases accept any type.
            0 -> { val inf = c as InfiniteTransition; val child = d as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>; val scope = p1 as DisposableEffectScope; return InfiniteTransitionKt.b(inf, child, scope) }
            1 -> { val block = c as ValueBlock; val converter = d as TwoWayConverter<*, *>; val scope = p1 as AnimationScope<*, *>; return SuspendAnimationKt.c(block, converter, scope) }
            // Unlike cases 3 to 5, the coroutine scope comes first here, ahead of the transition.
            2 -> { val coroutineScope = c as TaskScope; val transition = d as Transition<Any?>; val scope = p1 as DisposableEffectScope; return Transition.b(coroutineScope, transition, scope) }
            3 -> { val anim = c as Transition<*>; val trans = d as Transition<*>; val scope = p1 as DisposableEffectScope; return TransitionKt.e(anim, trans, scope) }
            4 -> { val trans = c as Transition<*>; val anim = d as Transition<*>.DeferredAnimation<*, *>; val scope = p1 as DisposableEffectScope; return TransitionKt.h(trans, anim, scope) }
            5 -> { val trans = c as Transition<*>; val anim = d as Transition<*>.TransitionAnimationState<*, *>; val scope = p1 as DisposableEffectScope; return TransitionKt.g(trans, anim, scope) }
            // p1 must be an Offset; a null or other type fails the cast.
            6 -> { val callback = c as Callback0<*>; val state = d as ContextMenuState; val offset = p1 as Offset; return ContextMenuAreaKt.c(callback, state, offset) }
            // The text arrives as p1, while the scope and clipboard come from the captured values.
            7 -> { val coroutineScope = c as TaskScope; val clipboard = d as Clipboard; val text = p1 as AnnotatedString; return SelectionContainerKt.l(coroutineScope, clipboard, text) }
            8 -> { val manager = c as SelectionManager; val callback = d as Callback1; val selection = p1 as Selection; return SelectionManager.b(manager, callback, selection) }
            9 -> { val manager = c as SelectionManager; val state = d as ContextMenuState; val menuScope = p1 as ContextMenuScope; return SelectionManagerKt.b(manager, state, menuScope) }
            10 -> { val manager = c as SelectionManager; val context = d as Context; val builder = p1 as TextContextMenuBuilderScope; return SelectionManager_androidKt.h(manager, context, builder) }
            // Both the captured cause and the incoming error may be null. Each is passed through
            // as it is.
            11 -> { val recomposer = c as Recomposer; val cause = d as Throwable?; val error = p1 as Throwable?; return Recomposer.g(recomposer, cause, error) }
            // p1 is passed through uncast. Its type is left to the callee.
            12 -> { val composition = c as ControlledComposition; val values = d as TrackedValues; return Recomposer.b(composition, values, p1) }
            // The captured text may be null. p1 is passed through uncast.
            13 -> { val operations = c as Operations; val text = d as String?; return Operations.a(operations, text, p1) }
            // The class loader and the index may both be null.
            14 -> { val parcel = c as Parcel; val loader = d as ClassLoader?; val index = p1 as Int?; return `SnapshotStateList$Companion$CREATOR$1`.a(parcel, loader, index) }
            // Here p1 is itself a callback, handed to the resolver for later results.
            15 -> { val resolver = c as FontFamilyResolverImpl; val request = d as TypefaceRequest; val onLoaded = p1 as Callback1; return FontFamilyResolverImpl.c(resolver, request, onLoaded) }
            16 -> { val cache = c as TypefaceRequestCache; val request = d as TypefaceRequest; val result = p1 as TypefaceResult; return TypefaceRequestCache.a(cache, request, result) }
            // The captured command and the incoming one are both EditCommand. Their order is kept:
            // captured first, then current.
            17 -> { val command = c as EditCommand; val processor = d as EditProcessor; val current = p1 as EditCommand; return EditProcessor.a(command, processor, current) }
            // Sets the cues on the SubtitleView and re-applies the subtitle appearance settings.
            18 -> { val cues = c as List<Cue>; val settingsHolder = d as State<SubtitleAppearanceSettings>; val subtitleView = p1 as SubtitleView; subtitleView.setCues(cues); applySubtitleAppearanceSettings(subtitleView, settingsHolder.value); return Done.INSTANCE }
            // Adds one list item per loaded entry.
            19 -> { val itemsState = c as ItemsState; val onSelectTrack = d as Callback1; val scope = p1 as LazyListScope; val list = (itemsState as LoadedItems).items; scope.items(list.size, null, ItemTypeLambda(list, 6), ComposableLambdaKt.composableLambdaInstance(802480018, true, ItemContentLambda(list, onSelectTrack, 1))); return Done.INSTANCE }
            // Fills the whole area with the first brush, then with the second.
            20 -> { val unselectedColor = c as Brush; val selectedColor = d as Brush; val ds = p1 as DrawScope; ds.drawRect(unselectedColor); ds.drawRect(selectedColor); return Done.INSTANCE }
            // Drops the queued task from the handler once the job ends.
            21 -> { val dispatcher = c as HandlerDispatcher; val updateTask = d as PendingTask; val cause = p1 as Throwable?; dispatcher.handler.removeCallbacks(updateTask); return Done.INSTANCE }
            22 -> { val serializer = c as ValueSerializer; val config = d as SaveConfig; val bundle = p1 as Bundle; return SerializableSaverKt.a(serializer, config, bundle) }
            // The scope is unused. Unlike case 24, nothing is registered here; the returned action
            // only carries the controller and the handler.
            23 -> { val controller = c as PlaybackController; val playerHandler = d as Handler; val scope = p1 as DisposableEffectScope; return DisposeAction(1, controller, playerHandler) }
            // Registers a player listener; the returned action removes it again.
            24 -> { val exoPlayer = c as Player?; val playbackSpeed = d as MutableFloatState; val scope = p1 as DisposableEffectScope; val playerListener = PlayerStateListener(playbackSpeed); exoPlayer?.addListener(playerListener); return DisposeAction(2, exoPlayer, playerListener) }
            // Clears the held state, then stores and flushes the new settings.
            25 -> { val settingsViewModel = c as SettingsViewModel; val settingsHolder = d as MutableState<SubtitleAppearanceSettings?>; val newSettings = p1 as SubtitleAppearanceSettings; settingsHolder.value = null; settingsViewModel.setSubtitleAppearance(newSettings); settingsViewModel.flushPendingSubtitleAppearance(); return Done.INSTANCE }
            // Tracks whether the field is focused.
            26 -> { val isFocused = c as MutableState<Boolean>; val flagState = d as State<Boolean>; val focusState = p1 as FocusState; val focused = focusState.isFocused; isFocused.value = focused; if (!focused) { flagState.value }; return Done.INSTANCE }
            // Starts a task in the captured scope that works with the new value.
            27 -> { val coroutineScope = c as TaskScope; val state = d as MutableState<*>; val value = p1 as Float; Tasks.launchTask(coroutineScope, null, null, ValueUpdateTask(value, state, null, 2), 3); return Done.INSTANCE }
            // Passes the value on, then stores it clamped to 0..12 and refreshes the model.
            else -> { val callback = c as Callback1; val model = d as ValueModel; val value = p1 as Float; callback.invoke(value); model.value = RangeUtils.clamp(value, 0.0f, 12.0f); model.refresh(); return Done.INSTANCE }
        }
    }
}
