/*
 * Shows the live buffer mode picker as a dialog and supplies the text describing each mode.
 * LiveBufferDialog remembers a coroutine scope, a focus requester and one requester per
 * LiveBufferMode entry. It works out the index of selectedMode and launches ScrollToSelectedEffect
 * keyed by that index and the list state. LiveBufferDialogContent renders the body with the
 * colors, list state, entries, selection, requesters, both callbacks, the scope and the requester.
 * onDismiss also serves as the dialog's dismiss request.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.window.DialogProperties;

import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;

import dev.zenrara.kstream.settings.LiveBufferMode;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveBufferDialogKt {

    // Description text for each live buffer mode
    public static final Object modeDescriptions = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair(LiveBufferMode.NORMAL, "No added live delay. Uses the stream's default live edge."), new kotlin.Pair(LiveBufferMode.HIGH, "Target live delay: 15 seconds. Allowed range: 10-30 seconds."), new kotlin.Pair(LiveBufferMode.VERY_HIGH, "Target live delay: 30 seconds. Allowed range: 20-60 seconds.")});

    /**
     * changed holds three bits per parameter after a force bit: selectedMode in bits 1-3, onSelect
     * in 4-6 and onDismiss in 7-9.
     */
    public static final void LiveBufferDialog(LiveBufferMode selectedMode, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onDismiss, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-530985471);
        int dirty;

        // A zero slot means the caller gave no information, so the composer compares the argument
        // itself, setting 4 for changed or 2 for same; the mode is compared by its ordinal.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(selectedMode.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        if ((changed & 48) == 0) {
            dirty |= restartComposer.changedInstance(onSelect) ? 32 : 16;
        }

        if ((changed & 384) == 0) {
            dirty |= restartComposer.changedInstance(onDismiss) ? 256 : 128;
        }

        // 147 keeps the force bit and the three same bits 2, 16 and 128. A result of 146 means
        // every argument is unchanged and nothing forces a run, so the body may be skipped.
        if (restartComposer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-530985471, dirty, -1, "dev.zenrara.kstream.ui.LiveBufferDialog (LiveBufferDialog.kt:61)");
            }

            kotlin.enums.EnumEntries entries = LiveBufferMode.getEntries();

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
            }

            AppColors colors = (AppColors) restartComposer.consume(ThemeLocals.LocalColors);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            Object rememberedScope = restartComposer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();

            if (rememberedScope == empty) {
                rememberedScope = EffectsKt.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, restartComposer);
                restartComposer.updateRememberedValue(rememberedScope);
            }

            kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) rememberedScope;
            Object rememberedRequester = restartComposer.rememberedValue();
            FocusRequester requester = (FocusRequester) (rememberedRequester == empty ? helpers.ComposeHelpers.rememberFocusRequester(restartComposer) : rememberedRequester);

            Object rememberedRequesters = restartComposer.rememberedValue();

            // One focus requester per mode
            if (rememberedRequesters == empty) {
                // The list is built only when the slot is empty and is never rebuilt, which fits
                // the fixed number of enum entries.
                int size = ((kotlin.collections.AbstractList) entries).size();
                ArrayList newRequesters = new ArrayList<>(size);

                for (int i = 0; i < size; i++) {
                    newRequesters.add(new FocusRequester());
                }

                restartComposer.updateRememberedValue(newRequesters);
                rememberedRequesters = newRequesters;
            }

            List focusRequesters = (List) rememberedRequesters;
            kotlin.enums.EnumEntries options = (kotlin.enums.EnumEntries) entries;
            int selectedIndex = options.indexOf(selectedMode);

            // indexOf returns -1 when selectedMode is not among the entries, and the first mode is
            // then treated as selected.
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }

            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, restartComposer, 0, 3);
            Integer selectedKey = selectedIndex;
            boolean effectChanged = restartComposer.changed(listState) | restartComposer.changed(selectedIndex) | restartComposer.changedInstance(focusRequesters);
            Object rememberedEffect = restartComposer.rememberedValue();

            // The effect lambda is rebuilt when the list state, index or requester list changes,
            // but LaunchedEffect restarts only when its keys, the index and the list state,
            // change.
            if (effectChanged || rememberedEffect == Composer.Companion.getEmpty()) {
                rememberedEffect = new ScrollToSelectedEffect(listState, selectedIndex, focusRequesters, null);
                restartComposer.updateRememberedValue(rememberedEffect);
            }

            EffectsKt.LaunchedEffect(selectedKey, listState, (kotlin.jvm.functions.Function2) rememberedEffect, restartComposer, 0);
            // The dialog dismisses on back press and outside click and drops the platform default
            // width. onDismiss's flag slot moves from bits 7-9 to bits 1-3, and 432 marks the
            // properties and content as static.
            androidx.compose.ui.window.AndroidDialog_androidKt.Dialog(onDismiss, new DialogProperties(true, true, false), (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-209343707, true, new LiveBufferDialogContent(colors, listState, options, selectedMode, focusRequesters, onSelect, onDismiss, scope, requester), restartComposer, 54), restartComposer, ((dirty >> 6) & 14) | 432, 0);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }

        ScopeUpdateScope endScope = restartComposer.endRestartGroup();

        if (endScope != null) {
            // The restart lambda captures the original arguments so recomposition can call the
            // dialog again with them.
            endScope.updateScope(new androidx.compose.foundation.s(selectedMode, onSelect, onDismiss, changed));
        }
    }
}
