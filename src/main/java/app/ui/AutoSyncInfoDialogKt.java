/*
 * Shows a dialog whose content is a remembered composable lambda capturing the theme colors, a
 * focus requester and onDismiss, and lays out titled text blocks with InfoLine. Both functions
 * follow the same restart-group pattern. Each works out change flags for its parameters and skips
 * its body when nothing changed. It then registers a restart callback built from its arguments and
 * the caller's original flags. InfoLine emits its column layout node by hand and fills it with a
 * title, a spacer and a body text.
 */
package app.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.window.DialogProperties;

import app.util.ComposeHelpers;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import ui.util.ModifierUtils;
import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;

public abstract class AutoSyncInfoDialogKt {
    /**
     * The dialog calls onDismiss on back press or outside click, since both dismiss options are
     * enabled below.
     */
    public static final void AutoSyncInfoDialog(final kotlin.jvm.functions.Function0 onDismiss, Composer $composer, final int $changed) {
        int $dirty;
        Composer composer = $composer.startRestartGroup(2016644805);
        // Bits 1 and 2 of $changed carry onDismiss's state from the caller; when both are zero the
        // instance is compared here and recorded as 4 (changed) or 2 (same).
        if (($changed & 6) == 0) {
            $dirty = $changed | (composer.changedInstance(onDismiss) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        // ($dirty & 3) equals 2 only when onDismiss is reported unchanged and bit 0 is clear, so
        // $dirty 2 skips the body while 4 or 3 runs it.
        if (composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            // Tracing calls run only while a trace is active, and each traceEventStart is paired
            // with a traceEventEnd, including the nested pair around the colors lookup.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2016644805, $dirty, -1, "dev.zenrara.kstream.ui.AutoSyncInfoDialog (AutoSyncInfoDialog.kt:24)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
            }
            // Colors come from a composition local, so they follow whatever value an enclosing
            // provider supplies.
            AppColors colors = (AppColors) composer.consume(ThemeLocals.LocalColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            Object it$iv = composer.rememberedValue();
            // reuse the remembered focus requester, if there is one
            FocusRequester focusRequester = (FocusRequester) (it$iv == Composer.Companion.getEmpty() ? ComposeHelpers.createFocusRequester(composer) : it$iv);
            // The dialog is not held to the platform default width; onDismiss is the first
            // parameter here and of Dialog, so its change bits pass through unshifted as ($dirty &
            // 14).
            AndroidDialog_androidKt.Dialog(onDismiss, new DialogProperties(true, true, false), (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(2133803809, true, new androidx.compose.foundation.contextmenu.k_2(colors, focusRequester, onDismiss, 4), composer, 54), composer, ($dirty & 14) | 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // With no change reported, the whole group is skipped and the earlier output stays in
            // place.
            composer.skipToGroupEnd();
        }
        // A null restart scope means this group needs no later restart, so no callback is
        // registered.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // The callback is built from the caller's original $changed, not $dirty.
        endRestartGroup.updateScope(new ComposeDelegate($changed, 0, onDismiss));
    }

    /**
     * Draws one title and body pair in a column; each text's change flags are taken from this
     * function's own slot for that string.
     */
    public static final void InfoLine(final String title, final String body, final AppColors colors, Composer $composer, final int $changed) {
        int $dirty;
        Composer composer = $composer.startRestartGroup(-1542928566);
        if (($changed & 6) == 0) {
            $dirty = $changed | (composer.changed(title) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        // title, body and colors use three-bit slots starting at bits 1, 4 and 7 (masks 6, 48,
        // 384); the strings are compared by value and colors by instance.
        if (($changed & 48) == 0) {
            $dirty |= composer.changed(body) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.changedInstance(colors) ? 256 : 128;
        }
        // 146 is 2 + 16 + 128, the 'same' bit of each parameter, and 147 adds bit 0, so the body
        // is skipped only when all three are unchanged and bit 0 is clear.
        if (composer.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1542928566, $dirty, -1, "dev.zenrara.kstream.ui.InfoLine (AutoSyncInfoDialog.kt:73)");
            }
            Modifier.Companion companion = Modifier.Companion;
            // Before the node is emitted, the code gathers a top- and start-aligned column measure
            // policy, the current key hash, the composition locals and the materialized modifier.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int compositeKeyHash$iv = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap localMap$iv = composer.getCurrentCompositionLocalMap();
            Modifier materialized$iv = ComposedModifierKt.materializeModifier(composer, companion);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 factory$iv$iv = companion2.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On first composition a new layout node is made from the ComposeUiNode constructor;
            // on recomposition the existing node is reused and only updated.
            if (composer.getInserting()) {
                composer.createNode(factory$iv$iv);
            } else {
                composer.useNode();
            }
            Composer it$iv$iv = composer;
            // Measure policy, locals, modifier and key hash are written into the node before its
            // children are emitted, and endNode below closes it after both texts.
            ComposeHelpers.setLayout(companion2, it$iv$iv, measurePolicy, it$iv$iv, localMap$iv);
            app.actions.CompiledCompose.set_impl_2(it$iv$iv, materialized$iv, ComposeHelpers.updateKeyHash(companion2, it$iv$iv, compositeKeyHash$iv, it$iv$iv));
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            long textPrimary = colors.getTextPrimary();
            long titleSize = TextUnitKt.getSp(13);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
            }
            // The font family is read from this same composition local again before each text
            // call.
            ProvidableCompositionLocal localFontFamily = ThemeLocals.LocalFontFamily;
            FontFamily titleFamily = (FontFamily) composer.consume(localFontFamily);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Title: 13sp semibold in the primary text color; ($dirty & 14) forwards title's bits,
            // which already sit in the first-parameter slot.
            ComposeCalls.text(title, null, textPrimary, null, titleSize, null, FontWeight.Companion.getSemiBold(), titleFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, ($dirty & 14) | 0x186000, 0, 261930);
            // A spacer of size 2 separates title and body inside the column.
            ModifierUtils.spacer(2, companion, composer, 6);
            long textSecondary = colors.getTextSecondary();
            long bodySize = TextUnitKt.getSp(13);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
            }
            FontFamily bodyFamily = (FontFamily) composer.consume(localFontFamily);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Body: 13sp, default weight, secondary color; shifting $dirty right by 3 moves body's
            // bits into the first slot, so 32 (changed) becomes 4.
            ComposeCalls.text(body, null, textSecondary, null, bodySize, null, null, bodyFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, (($dirty >> 3) & 14) | 0x6000, 0, 261994);
            composer.endNode();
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
        // The restart callback is built from the three arguments and the caller's original
        // $changed.
        endRestartGroup.updateScope(new androidx.compose.foundation.s(title, body, colors, $changed, 9));
    }
}
