/*
 * Supplies four composable bodies behind one Function3, chosen by the mode fixed at construction,
 * and all of them read the single MutableState passed in. Modes 0 and 1 are text-field decoration
 * boxes. Each lays out a top-start box node, shows a hint in the theme font only while the String
 * state is empty, then runs the supplied inner text field inside the box. Mode 2 and every other
 * mode render a rating filter row in a lazy list, reading BrowseOptions from the state and handing
 * CategoryRow a remembered toggle callback.
 */
package app.ui;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnitKt;

import dev.zenrara.kstream.content.BrowseOptions;

import app.actions.MenuToggleAction;
import app.ui2.PremiumBrowseKt;
import helpers.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import dev.zenrara.kstream.ui.theme.ThemeLocals;

public final class FilterContent implements Function3 {
    /**
     * Fixed selector: 0 and 1 pick a decoration box, 2 picks the any-rating row, and every other
     * value picks the unrated-only row.
     */
    public final int mode;
    /**
     * The state's value is cast to String in modes 0 and 1 and to BrowseOptions in the others, so
     * pairing a mode with the wrong state type throws ClassCastException.
     */
    public final MutableState $state;

    public FilterContent(int mode, MutableState mutableState) {
        this.mode = mode;
        this.$state = mutableState;
    }

    // mode selects which of the shared lambda bodies runs
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // obj3 is unboxed from Integer into the int flags, so a null there throws
        // NullPointerException; whichever branch runs, the result is Unit.
        switch (this.mode) {
            case 0:
                apiKeyDecoration((Function2) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 1:
                exampleDecoration((Function2) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 2:
                anyRatingItem((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            // This branch catches 3 and any out-of-range mode, so no mode value is rejected.
            default:
                unratedOnlyItem((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * changed holds the caller's bit flags, and bits 1 and 2 describe innerTextField.
     */
    private void apiKeyDecoration(Function2 innerTextField, Composer composer, int changed) {
        // When bits 1 and 2 are both clear, the caller did not know whether innerTextField
        // changed, so the composer is asked: 4 marks it changed and 2 marks it the same. Example:
        // changed 0 with a new lambda becomes 4.
        if ((changed & 6) == 0) {
            changed |= composer.changedInstance(innerTextField) ? 4 : 2;
        }
        // Example: changed 18 masks to 18 and lets the composer skip to the group end; changed 4
        // masks to 4 and forces the body to run.
        if (!composer.shouldExecute((changed & 19) != 18, changed & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(411796323, changed, -1, "dev.zenrara.kstream.ui.ApiKeyInputDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleDialog.kt:778)");
        }
        Modifier.Companion companion = Modifier.Companion;
        // Top-start alignment, so the hint and the inner field overlap from the top-left corner.
        MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
        int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 constructor = nodeCompanion.getConstructor();
        // A node can be emitted only with an applier attached; otherwise invalidApplier is called
        // before any node work.
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // On first composition a fresh UI node is constructed, and on recomposition the node
        // already in this slot is reused.
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer updater = composer;
        // Installs the measure policy, current locals, composite key hash and materialized
        // modifier on the node emitted above.
        ComposeHelpers.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap);
        app.actions.CompiledCompose.set_impl_2(updater, modifier, ComposeHelpers.setCompositeKeyHash(nodeCompanion, updater, hashCode, updater));
        BoxScopeInstance instance = BoxScopeInstance.INSTANCE;
        // placeholder only while the field is empty
        if (((String) this.$state.getValue()).length() == 0) {
            // The two branches use distinct replace-group keys so the composer can tell the hint
            // branch from the empty one, and both close at the shared endReplaceGroup below.
            composer.startReplaceGroup(440435671);
            long color = ContentColors.hintColor(composer);
            long fontSize = TextUnitKt.getSp(14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
            }
            // The font family comes from the theme's composition local, so the hint follows
            // whatever font the surrounding theme provides.
            FontFamily fontFamily = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The hint is emitted before the inner field, so the field is placed after it in the
            // same box.
            ComposeCalls.text("Enter your API key...", null, color, null, fontSize, null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24582, 0, 261994);
        } else {
            composer.startReplaceGroup(407743257);
        }
        composer.endReplaceGroup();
        // Runs innerTextField with only its own two change bits; the returned flag decides whether
        // the trace section opened above is ended.
        if (ComposeHelpers.invokeContentAndEndNode(composer, changed & 14, innerTextField)) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Same layout as the API key decoration but with a different hint string and group keys; the
     * flags are folded into changed in one expression.
     */
    private void exampleDecoration(Function2 innerTextField, Composer composer, int flags) {
        int changed = (flags & 6) == 0 ? flags | (composer.changedInstance(innerTextField) ? 4 : 2) : flags;
        if (!composer.shouldExecute((changed & 19) != 18, changed & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-864085222, changed, -1, "dev.zenrara.kstream.ui.ApiKeyInputDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleDialog.kt:851)");
        }
        Modifier.Companion companion = Modifier.Companion;
        MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
        int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 constructor = nodeCompanion.getConstructor();
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer updater = composer;
        ComposeHelpers.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap);
        app.actions.CompiledCompose.set_impl_2(updater, modifier, ComposeHelpers.setCompositeKeyHash(nodeCompanion, updater, hashCode, updater));
        BoxScopeInstance instance = BoxScopeInstance.INSTANCE;
        // placeholder only while the field is empty
        if (((String) this.$state.getValue()).length() == 0) {
            // The group key differs from the API key decoration's, keeping each decoration's hint
            // group distinct.
            composer.startReplaceGroup(1240416612);
            long color = ContentColors.hintColor(composer);
            long fontSize = TextUnitKt.getSp(14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
            }
            FontFamily fontFamily = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            ComposeCalls.text("Example: k-stream", null, color, null, fontSize, null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24582, 0, 261994);
        } else {
            composer.startReplaceGroup(1204529090);
        }
        composer.endReplaceGroup();
        if (ComposeHelpers.invokeContentAndEndNode(composer, changed & 14, innerTextField)) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * The mask 17 checks only bit 0 and bit 4: a masked value of 16 lets the row skip, and
     * anything else runs it.
     */
    private void anyRatingItem(LazyItemScope item, Composer composer, int i) {
        if (!composer.shouldExecute((i & 17) != 16, i & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1130944567, i, -1, "dev.zenrara.kstream.BrowseFilterDrawer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BrowseDrawer.kt:48)");
        }
        // Selected only when no rating filter applies. Example: minimum 0 with unratedOnly true
        // yields false, so this row and the unrated-only row are never selected at the same time.
        boolean anyRating = ((BrowseOptions) this.$state.getValue()).getMinimumRating() == 0 && !((BrowseOptions) this.$state.getValue()).getUnratedOnly();
        MutableState mutableState = this.$state;
        // The toggle callback is created only when this slot is empty, then reused on every later
        // recomposition.
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = new MenuToggleAction(7, mutableState);
            composer.updateRememberedValue(remembered);
        }
        // CategoryRow receives the label, the selection flag, a null third argument and the
        // remembered click action.
        PremiumBrowseKt.CategoryRow("Any rating", anyRating, null, (Function0) remembered, composer, 3078, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Mirrors the any-rating row, but its toggle is built with argument 9 and its selection comes
     * straight from unratedOnly.
     */
    private void unratedOnlyItem(LazyItemScope item, Composer composer, int i) {
        if (!composer.shouldExecute((i & 17) != 16, i & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-880843288, i, -1, "dev.zenrara.kstream.BrowseFilterDrawer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BrowseDrawer.kt:52)");
        }
        boolean unratedOnly = ((BrowseOptions) this.$state.getValue()).getUnratedOnly();
        MutableState mutableState = this.$state;
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = new MenuToggleAction(9, mutableState);
            composer.updateRememberedValue(remembered);
        }
        PremiumBrowseKt.CategoryRow("Unrated only", unratedOnly, null, (Function0) remembered, composer, 3078, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
