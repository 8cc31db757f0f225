/*
 * Shows a dialog for choosing an int value, held in a remembered state clamped to the range 5 to
 * 300. Two focus requesters are remembered. An effect launched when the dialog first composes
 * requests focus on one of them. A second effect, keyed on currentValue, is relaunched whenever
 * the caller passes a new value. The dialog body, PresetDialogContent, receives the colours, both
 * requesters, both callbacks, a border width of 1 and the int state.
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
import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;
import helpers.ComposeHelpers;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import kotlin.Unit;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

/* compiled from: VodBufferDialog.kt */
public abstract class VodBufferDialogKt {
    /**
     * i holds the caller's change flags, in bit groups for currentValue (mask 6), onSelect (mask
     * 48) and onDismiss (mask 384). Bit 0 forces the body to run.
     */
    public static final void VodBufferDialog(Function0 onDismiss, Function1 onSelect, Composer composer, int currentValue, int i) {
        onSelect.getClass();
        onDismiss.getClass();
        Composer startRestartGroup = composer.startRestartGroup(1174443741);
        int i2;
        // When the caller left a parameter's bits unset, changed or changedInstance decides its
        // value. currentValue gets 4 for changed and 2 for unchanged, onSelect gets 32 or 16, and
        // onDismiss gets 256 or 128.
        if ((i & 6) == 0) {
            i2 = (startRestartGroup.changed(currentValue) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= startRestartGroup.changedInstance(onSelect) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= startRestartGroup.changedInstance(onDismiss) ? 256 : 128;
        }
        // 147 masks the three unchanged bits plus bit 0. A result of 146 = 2 + 16 + 128 means all
        // three parameters are unchanged and nothing is forced, so the composer may skip the body.
        if (startRestartGroup.shouldExecute((i2 & 147) != 146, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1174443741, i2, -1, "dev.zenrara.kstream.ui.VodBufferDialog (VodBufferDialog.kt:38)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
            }
            // The colours are read from the ThemeLocals composition local at this point in the
            // tree.
            AppColors colors = (AppColors) startRestartGroup.consume(ThemeLocals.colors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            float borderWidth = 1.0f;
            Object objRememberedValue = startRestartGroup.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (objRememberedValue == companion.getEmpty()) {
                // The state is created only on the first composition, so the user's choice
                // survives recomposition. A currentValue of 2 starts as 5, 500 starts as 300, and
                // 60 stays 60.
                objRememberedValue = SnapshotIntStateKt.mutableIntStateOf(RangesKt.coerceIn(currentValue, 5, 300));
                startRestartGroup.updateRememberedValue(objRememberedValue);
            }
            MutableIntState mutableIntState = (MutableIntState) objRememberedValue;
            Object objRememberedValue2 = startRestartGroup.rememberedValue();
            if (objRememberedValue2 == companion.getEmpty()) {
                objRememberedValue2 = ComposeHelpers.rememberFocusRequester(startRestartGroup);
            }
            FocusRequester focusRequester = (FocusRequester) objRememberedValue2;
            Object objRememberedValue3 = startRestartGroup.rememberedValue();
            if (objRememberedValue3 == companion.getEmpty()) {
                objRememberedValue3 = ComposeHelpers.rememberFocusRequester(startRestartGroup);
            }
            FocusRequester focusRequester2 = (FocusRequester) objRememberedValue3;
            Integer numValueOf = Integer.valueOf(currentValue);
            int i3 = i2 & 14;
            // i3 == 4 means currentValue changed. In that case a new effect instance holding the
            // new value is built instead of reusing the remembered one.
            boolean valueChanged = i3 == 4;
            Object objRememberedValue4 = startRestartGroup.rememberedValue();
            if (valueChanged || objRememberedValue4 == companion.getEmpty()) {
                objRememberedValue4 = new ClampIntStateEffect(currentValue, mutableIntState, null, 1);
                startRestartGroup.updateRememberedValue(objRememberedValue4);
            }
            // The effect is keyed on currentValue, so it restarts with the new instance whenever
            // the value changes.
            EffectsKt.LaunchedEffect(numValueOf, (Function2) objRememberedValue4, startRestartGroup, i3);
            Object objRememberedValue5 = startRestartGroup.rememberedValue();
            if (objRememberedValue5 == companion.getEmpty()) {
                objRememberedValue5 = new FocusRequestAction(focusRequester2, null, 10);
                startRestartGroup.updateRememberedValue(objRememberedValue5);
            }
            // This effect is keyed on Unit, so the focus request runs once when the dialog enters
            // composition and is never restarted.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) objRememberedValue5, startRestartGroup, 6);
            // onDismiss is the first argument of Dialog, so its flag bits are shifted down by >> 6,
            // turning 128 and 256 into 2 and 4.
            AndroidDialog_androidKt.Dialog(onDismiss, new DialogProperties(true, true, false), (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-2002768071, true, new PresetDialogContent(colors, focusRequester, onDismiss, focusRequester2, onSelect, borderWidth, mutableIntState, 1), startRestartGroup, 54), startRestartGroup, ((i2 >> 6) & 14) | 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = startRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Registers how to recompose this scope, using the same arguments and the original
            // flags i rather than the computed i2.
            scopeUpdateScopeEndRestartGroup.updateScope(new DialogWrapperLambda(currentValue, onSelect, onDismiss, i, 1));
        }
    }
}
