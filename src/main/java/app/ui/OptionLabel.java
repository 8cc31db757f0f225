/*
 * Draws the label of one option in a selection dialog and highlights it when the shared selected
 * index equals this option's index. The selected option uses the background colour in bold, and
 * the others use the primary text colour at normal weight; all labels are 14 sp. Kind 0 and every
 * other kind render identically and differ only in their trace key and label, so any visual change
 * must be made in both branches.
 */
package app.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import dev.zenrara.kstream.ui.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionLabel implements Function2 {
    public final int kind;
    public final AppColors colors;
    public final int index;
    public final MutableIntState selectedIndex;
    public final String text;

    public OptionLabel(String str, int i, AppColors appColors, MutableIntState mutableIntState, int i2) {
        this.kind = i2;
        this.colors = appColors;
        this.selectedIndex = mutableIntState;
        this.text = str;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // When the low two bits of the changed flags equal 2, the composer may skip the
                // body and keep the earlier text through skipToGroupEnd.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    // Trace calls run only while a composition trace is active, and they bracket
                    // the text call.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1255921179, iIntValue, -1, "dev.zenrara.kstream.ui.NextEpisodeThresholdDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NextEpisodeThresholdDialog.kt:191)");
                    }
                    // Reading selectedIndex here subscribes this label to it, so moving the
                    // selection recomposes every label that reads it, with the colour and weight
                    // swapped.
                    ComposeCalls.text(this.text, null, this.selectedIndex.getIntValue() == this.index ? this.colors.getBackground() : this.colors.getTextPrimary(), null, TextUnitKt.getSp(14), null, this.selectedIndex.getIntValue() == this.index ? FontWeight.Companion.getBold() : FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262058);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((iIntValue2 & 3) != 2, iIntValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(34432761, iIntValue2, -1, "dev.zenrara.kstream.ui.VodBufferDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VodBufferDialog.kt:192)");
                    }
                    // Same arguments as kind 0's text call.
                    ComposeCalls.text(this.text, null, this.selectedIndex.getIntValue() == this.index ? this.colors.getBackground() : this.colors.getTextPrimary(), null, TextUnitKt.getSp(14), null, this.selectedIndex.getIntValue() == this.index ? FontWeight.Companion.getBold() : FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24576, 0, 262058);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
