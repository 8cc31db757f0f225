/*
 * Shows a dialog for choosing a sync schedule interval from all SyncScheduleInterval entries.
 * Remembered state is set up first: the entry list, a composition coroutine scope, a focus
 * requester for the confirm control and one focus requester per entry. A launched effect keyed on
 * entry count, starting index and list state receives that state. The dialog content lambda
 * receives the same objects plus the callbacks, so both work on the same rows and requesters.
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

import app.actions.ScreenContentLambda3;
import app.util.ComposeHelpers;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;
import dev.zenrara.kstream.settings.SyncScheduleInterval;

import java.util.ArrayList;
import java.util.List;

public abstract class SyncScheduleDialogKt {
    public static final void SyncScheduleDialog(final SyncScheduleInterval current, final kotlin.jvm.functions.Function1 onSelect, final kotlin.jvm.functions.Function0 onDismiss, final kotlin.jvm.functions.Function0 onConfirm, Composer $composer, final int $changed) {
        int $dirty;
        Composer composer = $composer.startRestartGroup(-443723635);
        // Flags use a three-bit slot per parameter (masks 6, 48, 384 and 3072); current is
        // compared by ordinal, so only a different enum constant counts as a change.
        if (($changed & 6) == 0) {
            $dirty = $changed | (composer.changed(current.ordinal()) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.changedInstance(onSelect) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.changedInstance(onDismiss) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer.changedInstance(onConfirm) ? 2048 : 1024;
        }
        // 1170 is 2 + 16 + 128 + 1024, the 'same' bit of each parameter, and 1171 adds bit 0, so
        // the body is skipped only when all four are unchanged and bit 0 is clear.
        if (composer.shouldExecute(($dirty & 1171) != 1170, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-443723635, $dirty, -1, "dev.zenrara.kstream.ui.SyncScheduleDialog (SyncScheduleDialog.kt:56)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
            }
            AppColors colors = (AppColors) composer.consume(ThemeLocals.LocalColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            Object it$iv = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // Entries are copied into a list once and reused on every recomposition.
            if (it$iv == companion.getEmpty()) {
                it$iv = kotlin.collections.CollectionsKt.toList(SyncScheduleInterval.getEntries());
                composer.updateRememberedValue(it$iv);
            }
            final List intervals = (List) it$iv;
            Object it$iv2 = composer.rememberedValue();
            if (it$iv2 == companion.getEmpty()) {
                // The scope is created once, kept across recompositions and passed into the dialog
                // content.
                it$iv2 = EffectsKt.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, composer);
                composer.updateRememberedValue(it$iv2);
            }
            final kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) it$iv2;
            Object it$iv3 = composer.rememberedValue();
            final FocusRequester confirmFocus = (FocusRequester) (it$iv3 == companion.getEmpty() ? ComposeHelpers.createFocusRequester(composer) : it$iv3);
            boolean sizeChanged = composer.changed(intervals.size());
            Object it$iv4 = composer.rememberedValue();
            // Rebuilt whenever the entry count changes, so indexes into this list stay in step
            // with intervals.
            if (sizeChanged || it$iv4 == companion.getEmpty()) {
                // one focus requester per interval row
                int size = intervals.size();
                ArrayList requesters = new ArrayList<>(size);
                it$iv4 = requesters;
                for (int index = 0; index < size; index++) {
                    requesters.add(new FocusRequester());
                }
                composer.updateRememberedValue(it$iv4);
            }
            final List focusRequesters = (List) it$iv4;
            // The starting index is the position of current, or 0 when current is absent: current
            // as the third entry gives 2, while a missing one gives -1 and so 0.
            int currentIndex = intervals.indexOf(current);
            Integer initialIndex = currentIndex >= 0 ? Integer.valueOf(currentIndex) : null;
            int initialFocusIndex = initialIndex != null ? initialIndex.intValue() : 0;
            // List state starts at the first item with no scroll offset.
            LazyListState scheduleState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
            Integer intervalCount = intervals.size();
            Integer focusIndexKey = initialFocusIndex;
            // The non-short-circuit | makes every changed call run, so each comparison records its
            // value for the next composition.
            boolean invalid = composer.changedInstance(intervals) | composer.changed(initialFocusIndex) | composer.changed(scheduleState) | composer.changedInstance(focusRequesters);
            Object effect = composer.rememberedValue();
            if (invalid || effect == Composer.Companion.getEmpty()) {
                effect = new ScrollToFocusJob(intervals, initialFocusIndex, scheduleState, focusRequesters, confirmFocus, null, 1);
                composer.updateRememberedValue(effect);
            }
            // LaunchedEffect restarts only when count, starting index or list state changes; a
            // newly remembered block under the same keys does not restart a running effect.
            EffectsKt.LaunchedEffect(intervalCount, focusIndexKey, scheduleState, (kotlin.jvm.functions.Function2) effect, composer, 0);
            // The dialog is not held to the platform default width; onDismiss's flags sit at bits
            // 7 and 8 and shift right by 6 into the first slot, so 256 (changed) becomes 4.
            AndroidDialog_androidKt.Dialog(onDismiss, new DialogProperties(true, true, false), (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-2035600463, true, new SyncScheduleDialogContent(colors, scheduleState, intervals, current, focusRequesters, onSelect, onDismiss, scope, onConfirm, confirmFocus), composer, 54), composer, (($dirty >> 6) & 14) | 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // The restart callback is built from the four arguments and the caller's original
        // $changed.
        endRestartGroup.updateScope(new ScreenContentLambda3(current, onSelect, onDismiss, onConfirm, $changed));
    }
}
