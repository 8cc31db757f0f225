/*
 * Composable that shows a dialog for editing a seconds threshold held between 0 and 300. It
 * remembers a MutableIntState seeded with the clamped input and re-clamps it through
 * ClampIntStateEffect whenever seconds changes. It requests focus once through FocusRequestAction,
 * then hands the state, the colors and both focus requesters to PresetDialogContent inside a
 * Dialog. When the group ends it registers a DialogWrapperLambda so that Compose can run it again
 * with the same arguments.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.window.DialogProperties;

import app.actions.FocusRequestAction;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;
import app.util.ComposeHelpers;

public abstract class NextEpisodeThresholdDialogKt {
    public static final void showNextEpisodeThresholdDialog(kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 onValueChange, Composer composer, int seconds, int changedFlags) {
        Composer restartComposer = composer.startRestartGroup(-169983233);
        int dirty;
        // A parameter's state bits (6, 48, 384) are clear when the caller did not know them, and
        // then the composer compares the value itself: seconds adds 4 or 2, onValueChange 32 or
        // 16, and onDismiss 256 or 128, for changed or same.
        if ((changedFlags & 6) == 0) {
            dirty = (restartComposer.changed(seconds) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= restartComposer.changedInstance(onValueChange) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= restartComposer.changedInstance(onDismiss) ? 256 : 128;
        }
        // Example: with all three unchanged and no forced bit, dirty is 2 | 16 | 128 = 146, and
        // (146 & 147) == 146 with bit 0 clear, so the body is skipped.
        if (restartComposer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-169983233, dirty, -1, "dev.zenrara.kstream.ui.NextEpisodeThresholdDialog (NextEpisodeThresholdDialog.kt:37)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
            }
            AppColors appColors = (AppColors) restartComposer.consume(ThemeLocals.LocalColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            float oneDp = 1.0f;
            Object rememberedValue = restartComposer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedValue == companion.getEmpty()) {
                // The state is seeded only on first composition, and later seconds values reach it
                // through the effect below. Example: 450 seeds 300.
                rememberedValue = SnapshotIntStateKt.mutableIntStateOf(kotlin.ranges.RangesKt.coerceIn(seconds, 0, 300));
                restartComposer.updateRememberedValue(rememberedValue);
            }
            MutableIntState mutableIntState = (MutableIntState) rememberedValue;
            Object rememberedFocus = restartComposer.rememberedValue();
            FocusRequester focusRequester = (FocusRequester) (rememberedFocus == companion.getEmpty() ? ComposeHelpers.createFocusRequester(restartComposer) : rememberedFocus);
            Object rememberedInitialFocus = restartComposer.rememberedValue();
            FocusRequester initialFocusRequester = (FocusRequester) (rememberedInitialFocus == companion.getEmpty() ? ComposeHelpers.createFocusRequester(restartComposer) : rememberedInitialFocus);
            Object secondsKey = Integer.valueOf(seconds);
            // Re-clamp the stored value whenever the incoming seconds change
            boolean changed = (dirty & 14) == 4;
            Object rememberedEffect = restartComposer.rememberedValue();
            if (changed || rememberedEffect == companion.getEmpty()) {
                rememberedEffect = new ClampIntStateEffect(seconds, mutableIntState, null, 0);
                restartComposer.updateRememberedValue(rememberedEffect);
            }
            // Keyed on seconds, so LaunchedEffect cancels and restarts the clamp whenever seconds
            // differs from the last composition.
            EffectsKt.LaunchedEffect(secondsKey, (kotlin.jvm.functions.Function2) rememberedEffect, restartComposer, dirty & 14);
            Object rememberedFocusEffect = restartComposer.rememberedValue();
            if (rememberedFocusEffect == companion.getEmpty()) {
                rememberedFocusEffect = new FocusRequestAction(initialFocusRequester, null, 1);
                restartComposer.updateRememberedValue(rememberedFocusEffect);
            }
            // Keyed on Unit, so the focus request runs once when the dialog enters composition and
            // not on recomposition.
            EffectsKt.LaunchedEffect(kotlin.Unit.INSTANCE, (kotlin.jvm.functions.Function2) rememberedFocusEffect, restartComposer, 6);
            // DialogProperties(true, true, false) lets back press and outside clicks dismiss the
            // dialog and turns off the platform default width. dirty >> 6 & 14 moves the onDismiss
            // bits into the first slot, where Dialog takes its onDismiss.
            AndroidDialog_androidKt.Dialog(onDismiss, new DialogProperties(true, true, false), (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(68087387, true, new PresetDialogContent(appColors, focusRequester, onDismiss, initialFocusRequester, onValueChange, oneDp, mutableIntState, 0), restartComposer, 54), restartComposer, (dirty >> 6 & 14) | 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The caller's changedFlags, not dirty, are captured; the restart then adds bit 0 to
            // force the body to run.
            endRestartGroup.updateScope(new DialogWrapperLambda(seconds, onValueChange, onDismiss, changedFlags, 0));
        }
    }
}
