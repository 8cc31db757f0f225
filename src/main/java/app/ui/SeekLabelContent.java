/*
 * Emits small fixed pieces of Compose content: minus, plus and step-size button labels, a
 * placeholder text, a search icon and one fixed text line. A fixed variant picks the piece, and
 * the captured color scheme supplies its color. Every branch follows one pattern: read the changed
 * mask, ask shouldExecute whether the body must run, wrap the emission in trace events while a
 * trace is active, and otherwise skip to the end of the group.
 */
package app.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import dev.zenrara.kstream.R;

import dev.zenrara.kstream.ui.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SeekLabelContent implements Function2 {
    public final int variant;
    /**
     * Read only through getButtonText for the step labels and getMutedText for the placeholder,
     * icon and fixed line; the getters are called again on each invocation.
     */
    public final AppColors colors;

    public SeekLabelContent(AppColors appColors, int i) {
        this.variant = i;
        this.colors = appColors;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        int i;
        // Variants 0 to 13 each select one piece; any other value, including a negative one, falls
        // to the default branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument is the changed mask from the caller; a non-Number value
                // fails the cast.
                i = ((Number) obj2).intValue();
                // Two-bit test on the mask: i = 2 gives (2 & 3) == 2, so the parameters are
                // reported unchanged and the composer may skip the body, while i = 0, 1 or 3
                // reports a change. The low bit goes in as the separate flags argument.
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    // The trace calls run only while tracing is active, and each start is closed
                    // by its end in the same branch, so the skip path records no event.
                    if (ComposerKt.isTraceInProgress()) {
                        // The label string and numeric key are fixed per branch, which lets a
                        // trace tell the lambdas apart.
                        ComposerKt.traceEventStart(-350257817, i, -1, "dev.zenrara.kstream.ui.FontScaleDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FontScaleDialog.kt:121)");
                    }
                    // Minus label at 18 sp in the button-text color. The remaining arguments are
                    // null, zero or false, and variants 0 to 11 all pass the same trailing masks
                    // after the composer.
                    ComposeCalls.text("-", null, this.colors.getButtonText(), null, TextUnitKt.getSp(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves what the previous composition emitted for this group in
                    // place rather than emitting it again.
                    composer.skipToGroupEnd();
                }
                // Unit is returned on both paths, so callers cannot tell whether anything was
                // emitted.
                return Unit.INSTANCE;
            // Plus label in the same 18 sp style, pairing with the minus of variant 0.
            case 1:
                Composer composer2 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer2.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1556182160, i, -1, "dev.zenrara.kstream.ui.FontScaleDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FontScaleDialog.kt:148)");
                    }
                    // Only the label differs from variant 0; size, color and masks are identical.
                    ComposeCalls.text("+", null, this.colors.getButtonText(), null, TextUnitKt.getSp(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Variants 2 to 5 make a four-label row, -10, -1, +1 and +10, drawn at 14 sp, smaller
            // than the single minus/plus pair.
            case 2:
                Composer composer3 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer3.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1730800501, i, -1, "dev.zenrara.kstream.ui.NextEpisodeThresholdDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NextEpisodeThresholdDialog.kt:100)");
                    }
                    // Largest decrement step of the row.
                    ComposeCalls.text("-10", null, this.colors.getButtonText(), null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer4.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1930932876, i, -1, "dev.zenrara.kstream.ui.NextEpisodeThresholdDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NextEpisodeThresholdDialog.kt:115)");
                    }
                    // Single-unit decrement label.
                    ComposeCalls.text("-1", null, this.colors.getButtonText(), null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer5.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1586369517, i, -1, "dev.zenrara.kstream.ui.NextEpisodeThresholdDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NextEpisodeThresholdDialog.kt:141)");
                    }
                    // Single-unit increment label, the mirror of variant 3.
                    ComposeCalls.text("+1", null, this.colors.getButtonText(), null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer6.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1241806158, i, -1, "dev.zenrara.kstream.ui.NextEpisodeThresholdDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NextEpisodeThresholdDialog.kt:156)");
                    }
                    // Largest increment label, the mirror of variant 2.
                    ComposeCalls.text("+10", null, this.colors.getButtonText(), null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Variants 6 and 7 repeat the 18 sp minus/plus pair of variants 0 and 1 under their
            // own trace keys.
            case 6:
                Composer requireSkipping = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (requireSkipping.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(167538183, i, -1, "dev.zenrara.kstream.ui.UiScaleDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UiScaleDialog.kt:124)");
                    }
                    // Same minus emission as variant 0; the composer is held in a local named
                    // requireSkipping but is used like every other branch's composer.
                    ComposeCalls.text("-", null, this.colors.getButtonText(), null, TextUnitKt.getSp(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, requireSkipping, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    requireSkipping.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer7 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer7.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-595435088, i, -1, "dev.zenrara.kstream.ui.UiScaleDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UiScaleDialog.kt:151)");
                    }
                    // Plus counterpart of variant 6, at 18 sp like variant 1.
                    ComposeCalls.text("+", null, this.colors.getButtonText(), null, TextUnitKt.getSp(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Variants 8 to 11 repeat the -10, -1, +1 and +10 row of variants 2 to 5 with
            // identical text, size and color.
            case 8:
                Composer composer8 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer8.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-138012311, i, -1, "dev.zenrara.kstream.ui.VodBufferDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VodBufferDialog.kt:107)");
                    }
                    // Starts the second row and matches variant 2 except for its trace key.
                    ComposeCalls.text("-10", null, this.colors.getButtonText(), null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer9 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer9.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1604445970, i, -1, "dev.zenrara.kstream.ui.VodBufferDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VodBufferDialog.kt:121)");
                    }
                    // Matches variant 3 exactly apart from the trace key.
                    ComposeCalls.text("-1", null, this.colors.getButtonText(), null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer10 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer10.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1738032881, i, -1, "dev.zenrara.kstream.ui.VodBufferDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VodBufferDialog.kt:145)");
                    }
                    // Same +1 label as variant 4.
                    ComposeCalls.text("+1", null, this.colors.getButtonText(), null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer11 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer11.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1871619792, i, -1, "dev.zenrara.kstream.ui.VodBufferDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VodBufferDialog.kt:159)");
                    }
                    // Matches variant 5 apart from the trace key and closes the second row.
                    ComposeCalls.text("+10", null, this.colors.getButtonText(), null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 24582, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Placeholder text drawn in the muted color rather than the button-text color.
            case 12:
                Composer composer12 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer12.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2073073876, i, -1, "dev.zenrara.kstream.CategoryPicker.<anonymous>.<anonymous> (PremiumBrowse.kt:415)");
                    }
                    // Passes 0L for the size instead of an sp value, and a different pair of masks
                    // after the composer than the button labels use.
                    ComposeCalls.text("Find a category", null, this.colors.getMutedText(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // The test is negated here, so the skip comes first; the outcome for each mask value
            // is the same as in the other branches.
            case 13:
                Composer composer13 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (!composer13.shouldExecute((i & 3) != 2, i & 1)) {
                    composer13.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(620180585, i, -1, "dev.zenrara.kstream.TvLibrary.<anonymous>.<anonymous>.<anonymous> (PremiumBrowse.kt:313)");
                    }
                    // Search icon loaded from a drawable resource through painterResource with the
                    // same composer, sized 18 through the modifier and tinted with the muted
                    // color.
                    ComposeCalls.icon(PainterResources_androidKt.painterResource(R.drawable.ic_nav_search, composer13, 0), null, ComposeCalls.size(Modifier.Companion, 18.0f), this.colors.getMutedText(), composer13, Painter.$stable | 0x1b0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            // Any variant outside 0 to 13 ends here and shows the fixed literal below, styled like
            // the placeholder of variant 12.
            default:
                Composer composer14 = (Composer) obj;
                i = ((Number) obj2).intValue();
                if (composer14.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(747448950, i, -1, "dev.zenrara.kstream.displays.DisplayConnection.<anonymous>.<anonymous>.<anonymous> (DisplaysActivity.kt:128)");
                    }
                    ComposeCalls.text("http://192.168.4.109:8786", null, this.colors.getMutedText(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
