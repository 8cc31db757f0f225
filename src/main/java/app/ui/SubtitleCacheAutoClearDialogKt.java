/*
 * Shows the subtitle cache auto-clear picker as a dialog and focuses the option that matches the
 * current interval. The option list, a coroutine scope, a focus requester and one requester per
 * option are remembered across recompositions. The selected index comes from a linear search for
 * selectedIntervalMs. FocusSelectedOptionEffect is launched keyed by the option count, that index
 * and the list state. SubtitleCacheAutoClearDialogContent renders the body with the options,
 * selection, requesters, callbacks and scope.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.material3.o4_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.window.DialogProperties;

import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;

import dev.zenrara.kstream.settings.SubtitleCacheAutoClearOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SubtitleCacheAutoClearDialogKt {

    /**
     * changed packs three bits per parameter after a force bit: selectedIntervalMs in 1-3,
     * onSelect in 4-6 and onDismiss in 7-9. A zero slot makes the composer compare that argument
     * itself, setting 4 for changed or 2 for same.
     */
    public static final void SubtitleCacheAutoClearDialog(long selectedIntervalMs, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onDismiss, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(1701434292);
        int dirty;

        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(selectedIntervalMs) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        if ((changed & 48) == 0) {
            dirty |= restartComposer.changedInstance(onSelect) ? 32 : 16;
        }

        if ((changed & 384) == 0) {
            dirty |= restartComposer.changedInstance(onDismiss) ? 256 : 128;
        }

        // 147 keeps the force bit and the same bits 2, 16 and 128. A result of 146 means no
        // argument changed and no run is forced, so the body may be skipped.
        if (restartComposer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1701434292, dirty, -1, "dev.zenrara.kstream.ui.SubtitleCacheAutoClearDialog (SubtitleCacheAutoClearDialog.kt:55)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
            }

            AppColors colors = (AppColors) restartComposer.consume(ThemeLocals.LocalColors);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            Object rememberedOptions = restartComposer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();

            if (rememberedOptions == empty) {
                // The entries are copied to a list once, so the same instance is reused and
                // changedInstance(options) below stays false after the first composition.
                rememberedOptions = kotlin.collections.CollectionsKt.toList(SubtitleCacheAutoClearOption.getEntries());
                restartComposer.updateRememberedValue(rememberedOptions);
            }

            List options = (List) rememberedOptions;
            Object rememberedScope = restartComposer.rememberedValue();

            if (rememberedScope == empty) {
                rememberedScope = EffectsKt.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, restartComposer);
                restartComposer.updateRememberedValue(rememberedScope);
            }

            kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) rememberedScope;
            Object rememberedRequester = restartComposer.rememberedValue();
            FocusRequester requester = (FocusRequester) (rememberedRequester == empty ? helpers.ComposeHelpers.rememberFocusRequester(restartComposer) : rememberedRequester);

            boolean sizeChanged = restartComposer.changed(options.size());
            Object rememberedRequesters = restartComposer.rememberedValue();

            // One focus requester per option, rebuilt when the option count changes
            if (sizeChanged || rememberedRequesters == empty) {
                int size = options.size();
                ArrayList newRequesters = new ArrayList<>(size);
                rememberedRequesters = newRequesters;

                for (int i = 0; i < size; i++) {
                    newRequesters.add(new FocusRequester());
                }

                restartComposer.updateRememberedValue(rememberedRequesters);
            }

            List focusRequesters = (List) rememberedRequesters;
            // Linear search for the first option whose interval equals selectedIntervalMs. With
            // intervals a, b and c and a selection equal to b, the loop breaks at 1; with no
            // match, foundIndex becomes -1.
            int foundIndex = 0;
            Iterator optionIterator = options.iterator();

            while (true) {
                if (!optionIterator.hasNext()) {
                    foundIndex = -1;
                    break;
                }

                if (((SubtitleCacheAutoClearOption) optionIterator.next()).getIntervalMs() == selectedIntervalMs) {
                    break;
                }

                foundIndex++;
            }

            Integer found = foundIndex;

            if (foundIndex < 0) {
                found = null;
            }

            // A missing match falls back to index 0, so an interval that is not offered still
            // opens the dialog on the first option.
            int selectedIndex = found != null ? found : 0;
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, restartComposer, 0, 3);
            Integer sizeKey = options.size();
            Integer indexKey = selectedIndex;
            boolean effectChanged = restartComposer.changedInstance(options) | restartComposer.changed(selectedIndex) | restartComposer.changed(listState) | restartComposer.changedInstance(focusRequesters);
            Object rememberedEffect = restartComposer.rememberedValue();

            // The effect is rebuilt when the options, index, list state or requesters change, but
            // LaunchedEffect restarts only when the size, index or list state key changes.
            if (effectChanged || rememberedEffect == Composer.Companion.getEmpty()) {
                rememberedEffect = new FocusSelectedOptionEffect(options, selectedIndex, listState, focusRequesters, requester, null, 0);
                restartComposer.updateRememberedValue(rememberedEffect);
            }

            EffectsKt.LaunchedEffect(sizeKey, indexKey, listState, (kotlin.jvm.functions.Function2) rememberedEffect, restartComposer, 0);
            // The dialog dismisses on back press and outside click without the platform default
            // width. onDismiss's flag slot moves to bits 1-3, and 432 marks the properties and
            // content as static.
            androidx.compose.ui.window.AndroidDialog_androidKt.Dialog(onDismiss, new DialogProperties(true, true, false), (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(518644184, true, new SubtitleCacheAutoClearDialogContent(colors, options, listState, selectedIntervalMs, focusRequesters, onSelect, onDismiss, scope, requester), restartComposer, 54), restartComposer, ((dirty >> 6) & 14) | 432, 0);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }

        ScopeUpdateScope endScope = restartComposer.endRestartGroup();

        if (endScope != null) {
            // Registers a restart lambda that carries the original arguments, so the scope can be
            // recomposed with them.
            endScope.updateScope(new o4_2(selectedIntervalMs, onSelect, onDismiss, changed, 2));
        }
    }
}
