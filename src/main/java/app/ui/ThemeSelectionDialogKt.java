/*
 * Composable that shows a dialog listing theme options, with the current option preselected. It
 * reads the colour palette from the composition and remembers a coroutine scope, a focus requester
 * and one focus requester per option. It then finds the current option's index and launches a
 * ScrollToSelectedEffect keyed on list size, that index and the list state. The dialog body is a
 * ThemeDialogContent built from these values and the callbacks. On recomposition, a restart lambda
 * calls the composable again with the same arguments.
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
import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;
import app.util.ComposeHelpers;

import dev.zenrara.kstream.settings.AppThemeOption;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ThemeSelectionDialogKt {
    public static final void ThemeSelectionDialog(final List<? extends AppThemeOption> list, final AppThemeOption appThemeOption, final Function1 onSelect, final Function0 onDismiss, Composer composer, final int changedFlags) {
        int dirty;
        AppColors currentColors;
        FocusRequester focusRequester;
        ArrayList requesters;
        int size;
        Composer startRestartGroup = composer.startRestartGroup(1022607599);
        // Each parameter has a slot of bits in changedFlags. When a slot is zero, the parameter is
        // checked here and a bit is recorded: for list, 4 means changed and 2 means unchanged.
        if ((changedFlags & 6) == 0) {
            dirty = (startRestartGroup.changedInstance(list) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            // The option is compared by ordinal, so only a different enum constant counts as a
            // change.
            dirty |= startRestartGroup.changed(appThemeOption.ordinal()) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= startRestartGroup.changedInstance(onSelect) ? 256 : 128;
        }
        if ((changedFlags & 3072) == 0) {
            dirty |= startRestartGroup.changedInstance(onDismiss) ? 2048 : 1024;
        }
        // 1170 is the sum of the four unchanged bits (2 + 16 + 128 + 1024). The body is skipped
        // only when all four parameters read unchanged and bit 0 is clear; otherwise it executes.
        if (startRestartGroup.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1022607599, dirty, -1, "dev.zenrara.kstream.ui.ThemeSelectionDialog (ThemeDialog.kt:56)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
            }
            // The palette comes from the ThemeLocals.colors composition local, so the dialog uses
            // the surrounding theme's colours.
            currentColors = (AppColors) startRestartGroup.consume(ThemeLocals.colors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            Object rememberedValue = startRestartGroup.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // Created only on first composition, so the same scope persists across recompositions
            // and is passed into the dialog content.
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = EffectsKt.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, startRestartGroup);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            CoroutineScope scope = (CoroutineScope) rememberedValue;
            rememberedValue = startRestartGroup.rememberedValue();
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = ComposeHelpers.newRememberedFocusRequester(startRestartGroup);
            }
            focusRequester = (FocusRequester) rememberedValue;
            // The per-option requesters are rebuilt only when the list size changes. A new list of
            // the same size keeps the old requesters.
            boolean changed = startRestartGroup.changed(list.size());
            rememberedValue = startRestartGroup.rememberedValue();
            if (changed || rememberedValue == companion.getEmpty()) {
                size = list.size();
                // One FocusRequester per option, aligned by index with list; three options give
                // three requesters at indices 0 to 2.
                requesters = new ArrayList(size);
                for (int index = 0; index < size; index++) {
                    FocusRequester requester = new FocusRequester();
                    requesters.add(requester);
                }
                startRestartGroup.updateRememberedValue(requesters);
                rememberedValue = requesters;
            }
            List focusRequesters = (List) rememberedValue;
            int selectedIndex = list.indexOf(appThemeOption);
            // indexOf returns -1 when the current option is absent, and an empty list gives -1
            // too; both cases are clamped to index 0.
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            // The list state starts at first visible item 0 with offset 0.
            final LazyListState state = LazyListStateKt.rememberLazyListState(0, 0, startRestartGroup, 0, 3);
            // Non-short-circuit | makes every changed() call run each time, so the composer sees
            // the same sequence of checks on every pass.
            boolean keysChanged = startRestartGroup.changedInstance(list) | startRestartGroup.changed(selectedIndex) | startRestartGroup.changed(state) | startRestartGroup.changedInstance(focusRequesters);
            Object effect = startRestartGroup.rememberedValue();
            if (keysChanged || effect == Composer.Companion.getEmpty()) {
                ScrollToSelectedEffect scrollToSelectedEffect = new ScrollToSelectedEffect(list, selectedIndex, state, focusRequesters, focusRequester, null, 2);
                startRestartGroup.updateRememberedValue(scrollToSelectedEffect);
                effect = scrollToSelectedEffect;
            }
            // The effect restarts whenever the list size, selected index or list state changes,
            // and it runs the effect object remembered just above.
            EffectsKt.LaunchedEffect(Integer.valueOf(list.size()), Integer.valueOf(selectedIndex), state, (Function2) effect, startRestartGroup, 0);
            // The first two DialogProperties flags enable dismissal by back press and by outside
            // click; the third is false. ((dirty >> 9) & 14) moves onDismiss's bits 1024 or 2048
            // down to 2 or 4, the first parameter slot of Dialog.
            androidx.compose.ui.window.AndroidDialog_androidKt.Dialog(onDismiss, new DialogProperties(true, true, false), (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-287020013, true, new ThemeDialogContent(currentColors, list, state, appThemeOption, focusRequesters, onSelect, onDismiss, scope, focusRequester), startRestartGroup, 54), startRestartGroup, ((dirty >> 9) & 14) | 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the content composed earlier stays in place.
            startRestartGroup.skipToGroupEnd();
        }
        final ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda receives the original changedFlags rather than the computed dirty
            // value.
            endRestartGroup.updateScope(new ScreenContentLambda3(list, appThemeOption, onSelect, onDismiss, changedFlags, 9));
        }
    }
}
