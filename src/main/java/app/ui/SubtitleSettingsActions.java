/*
 * Composable bodies for five rows of a subtitle appearance dialog, one per variant, each called
 * with a Modifier, the Composer and changed flags. A run first settles the modifier's change bits
 * and may skip to the group end. Otherwise it reads the current SubtitleAppearanceSettings from
 * settingsState, formats the row's value text, and remembers SubtitleSettingsAction callbacks
 * built from settingsState, onSettingsChange and a fixed number. It then hands these to
 * subtitleActionRow for a single action, or to subtitleStepperRow for a decrease and increase
 * pair. The numbers 1 to 8 passed to SubtitleSettingsAction are what tie each row to its handler.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import app.actions.SubtitleSettingsAction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings;
import dev.zenrara.kstream.settings.SubtitleAppearanceSettingsKt;
import dev.zenrara.kstream.settings.SubtitleColorPreset;
import kotlin.math.MathKt;

import java.util.Iterator;

// Composable content for the rows of the subtitle appearance dialog, chosen by variant.
public final class SubtitleSettingsActions implements Function3 {
    /**
     * 0 is the edge style action row; 1, 2 and 3 are the vertical position, text size and
     * background opacity steppers; any other value is the text color action row.
     */
    public final int variant;
    /**
     * Read on every executed pass, so the value text follows the latest settings; it is also
     * handed to each remembered action and is one of its remember keys.
     */
    public final MutableState settingsState;
    public final Function1 onSettingsChange;

    public SubtitleSettingsActions(MutableState settingsState, Function1 onSettingsChange, int variant) {
        this.variant = variant;
        this.settingsState = settingsState;
        this.onSettingsChange = onSettingsChange;
    }

    /**
     * Renders one dialog row. The arguments are the row's Modifier, the Composer and the incoming
     * changed-flags Integer. Every variant returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Declared outside the switch and filled only by the stepper cases 1 to 3; the action rows
        // leave them unset.
        Function0 onDecrease;
        Function0 onIncrease;
        switch (this.variant) {
            case 0:
                Modifier modifier = (Modifier) obj;
                Composer composer = (Composer) obj2;
                int changedFlags = (Integer) obj3;
                // Calling getClass on the modifier makes a null modifier throw
                // NullPointerException before any composer work.
                modifier.getClass();
                // The bits under mask 6 hold the modifier's change state. When the caller left
                // them 0, composer.changed decides, adding 4 if the modifier differs from last
                // time and 2 if it is the same. Example: flags 0 with an unchanged modifier become
                // 2.
                int flags = (changedFlags & 6) == 0 ? changedFlags | (composer.changed(modifier) ? 4 : 2) : changedFlags;
                // 19 masks the bits worth 16, 2 and 1, so the test is false only when 16 and 2 are
                // set without 1; then shouldExecute may skip and the else branch jumps to the
                // group end. Example: 18 gives 18 and may skip, while 20, a changed modifier,
                // gives 16 and runs.
                if (composer.shouldExecute((flags & 19) != 18, flags & 1)) {
                    // Start and end are both guarded by isTraceInProgress, so a trace event is
                    // opened and closed only while tracing is on.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2057477074, flags, -1, "dev.zenrara.kstream.ui.SubtitleAppearanceDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleAppearanceDialog.kt:297)");
                    }
                    MutableState settingsState = this.settingsState;
                    // The edge type from the current settings is turned into its label for the
                    // row's value text.
                    String valueText = SubtitleAppearanceSettingsKt.subtitleEdgeStyleLabel(((SubtitleAppearanceSettings) settingsState.getValue()).getEdgeType());
                    // Passed as the row's third argument; all five rows take this same flag from
                    // the settings.
                    boolean customStyleEnabled = ((SubtitleAppearanceSettings) settingsState.getValue()).getCustomStyleEnabled();
                    // The non-short-circuit | makes both changed calls run on every pass, so each
                    // key is recorded each time and the remembered slots keep their positions.
                    boolean invalid = composer.changed(settingsState) | composer.changed(this.onSettingsChange);
                    Object remembered = composer.rememberedValue();
                    // A new action is built when either key changed, or on the first pass when the
                    // slot holds the empty marker; otherwise the earlier instance is reused, so
                    // the row gets the same callback object.
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new SubtitleSettingsAction(settingsState, this.onSettingsChange, 5);
                        composer.updateRememberedValue(remembered);
                    }
                    // The modifier's change bits move 12 places into the fifth parameter's slot,
                    // masked by 57344, and 6 fills the first parameter's bits for the constant
                    // title. Example: flags 4 give 16384, then 16390.
                    SubtitleAppearanceUi.subtitleActionRow("Edge style", valueText, customStyleEnabled, (Function0) remembered, modifier, composer, (flags << 12) & 57344 | 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the row's earlier content in place without reading settings
                    // or touching the remembered slots.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Modifier modifier2 = (Modifier) obj;
                Composer composer2 = (Composer) obj2;
                int changedFlags2 = (Integer) obj3;
                modifier2.getClass();
                int flags2 = (changedFlags2 & 6) == 0 ? changedFlags2 | (composer2.changed(modifier2) ? 4 : 2) : changedFlags2;
                if (composer2.shouldExecute((flags2 & 19) != 18, flags2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-972119249, flags2, -1, "dev.zenrara.kstream.ui.SubtitleAppearanceDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleAppearanceDialog.kt:320)");
                    }
                    MutableState settingsState2 = this.settingsState;
                    // The padding fraction times 100 is rounded to a whole number, so 0.12 gives
                    // 12, and e_2.k's result from that number and "%" becomes the value text; a
                    // NaN fraction makes roundToInt throw.
                    String valueText2 = androidx.compose.material3.e_2.k(MathKt.roundToInt(((SubtitleAppearanceSettings) settingsState2.getValue()).getBottomPaddingFraction() * 100.0f), "%");
                    boolean customStyleEnabled2 = ((SubtitleAppearanceSettings) settingsState2.getValue()).getCustomStyleEnabled();
                    boolean invalid2 = composer2.changed(settingsState2) | composer2.changed(this.onSettingsChange);
                    // The decrease and increase callbacks are remembered in this fixed order on
                    // every pass, since each rememberedValue call reads the next slot; swapping or
                    // skipping one would hand a row the other's stored action.
                    Object remembered2 = composer2.rememberedValue();
                    if (invalid2 || remembered2 == Composer.Companion.getEmpty()) {
                        // Number 1 goes into onDecrease and number 2, below, into onIncrease.
                        remembered2 = new SubtitleSettingsAction(settingsState2, this.onSettingsChange, 1);
                        composer2.updateRememberedValue(remembered2);
                    }
                    onDecrease = (Function0) remembered2;
                    boolean invalid3 = composer2.changed(settingsState2) | composer2.changed(this.onSettingsChange);
                    Object remembered3 = composer2.rememberedValue();
                    if (invalid3 || remembered3 == Composer.Companion.getEmpty()) {
                        remembered3 = new SubtitleSettingsAction(settingsState2, this.onSettingsChange, 2);
                        composer2.updateRememberedValue(remembered3);
                    }
                    onIncrease = (Function0) remembered3;
                    // The modifier is the sixth parameter here, so its bits shift 15 places under
                    // mask 458752; with 6 for the constant label, flags 2 give 65536 and then
                    // 65542.
                    SubtitleAppearanceUi.subtitleStepperRow("Vertical position", valueText2, customStyleEnabled2, onDecrease, onIncrease, modifier2, composer2, (flags2 << 15) & 458752 | 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Modifier modifier3 = (Modifier) obj;
                Composer composer3 = (Composer) obj2;
                int changedFlags3 = (Integer) obj3;
                modifier3.getClass();
                int flags3 = (changedFlags3 & 6) == 0 ? changedFlags3 | (composer3.changed(modifier3) ? 4 : 2) : changedFlags3;
                if (composer3.shouldExecute((flags3 & 19) != 18, flags3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-889475659, flags3, -1, "dev.zenrara.kstream.ui.SubtitleAppearanceDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleAppearanceDialog.kt:221)");
                    }
                    MutableState settingsState3 = this.settingsState;
                    // Text size is rounded to whole sp, so 18.6 gives 19, before that number and
                    // "sp" go to e_2.k for the value text.
                    String valueText3 = androidx.compose.material3.e_2.k(MathKt.roundToInt(((SubtitleAppearanceSettings) settingsState3.getValue()).getTextSizeSp()), "sp");
                    boolean customStyleEnabled3 = ((SubtitleAppearanceSettings) settingsState3.getValue()).getCustomStyleEnabled();
                    boolean invalid4 = composer3.changed(settingsState3) | composer3.changed(this.onSettingsChange);
                    Object remembered4 = composer3.rememberedValue();
                    if (invalid4 || remembered4 == Composer.Companion.getEmpty()) {
                        // Numbers 3 and 4 supply this row's decrease and increase actions.
                        remembered4 = new SubtitleSettingsAction(settingsState3, this.onSettingsChange, 3);
                        composer3.updateRememberedValue(remembered4);
                    }
                    onDecrease = (Function0) remembered4;
                    boolean invalid5 = composer3.changed(settingsState3) | composer3.changed(this.onSettingsChange);
                    Object remembered5 = composer3.rememberedValue();
                    if (invalid5 || remembered5 == Composer.Companion.getEmpty()) {
                        remembered5 = new SubtitleSettingsAction(settingsState3, this.onSettingsChange, 4);
                        composer3.updateRememberedValue(remembered5);
                    }
                    onIncrease = (Function0) remembered5;
                    SubtitleAppearanceUi.subtitleStepperRow("Text size", valueText3, customStyleEnabled3, onDecrease, onIncrease, modifier3, composer3, (flags3 << 15) & 458752 | 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Modifier modifier4 = (Modifier) obj;
                Composer composer4 = (Composer) obj2;
                int changedFlags4 = (Integer) obj3;
                modifier4.getClass();
                int flags4 = (changedFlags4 & 6) == 0 ? changedFlags4 | (composer4.changed(modifier4) ? 4 : 2) : changedFlags4;
                if (composer4.shouldExecute((flags4 & 19) != 18, flags4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(66774572, flags4, -1, "dev.zenrara.kstream.ui.SubtitleAppearanceDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleAppearanceDialog.kt:252)");
                    }
                    MutableState settingsState4 = this.settingsState;
                    // The opacity percent is used as is, with no rounding, alongside "%".
                    String valueText4 = androidx.compose.material3.e_2.k(((SubtitleAppearanceSettings) settingsState4.getValue()).getBackgroundOpacityPercent(), "%");
                    boolean customStyleEnabled4 = ((SubtitleAppearanceSettings) settingsState4.getValue()).getCustomStyleEnabled();
                    boolean invalid6 = composer4.changed(settingsState4) | composer4.changed(this.onSettingsChange);
                    Object remembered6 = composer4.rememberedValue();
                    if (invalid6 || remembered6 == Composer.Companion.getEmpty()) {
                        // Numbers 6 and 7 pair with this row's decrease and increase slots.
                        remembered6 = new SubtitleSettingsAction(settingsState4, this.onSettingsChange, 6);
                        composer4.updateRememberedValue(remembered6);
                    }
                    onDecrease = (Function0) remembered6;
                    boolean invalid7 = composer4.changed(settingsState4) | composer4.changed(this.onSettingsChange);
                    Object remembered7 = composer4.rememberedValue();
                    if (invalid7 || remembered7 == Composer.Companion.getEmpty()) {
                        remembered7 = new SubtitleSettingsAction(settingsState4, this.onSettingsChange, 7);
                        composer4.updateRememberedValue(remembered7);
                    }
                    onIncrease = (Function0) remembered7;
                    SubtitleAppearanceUi.subtitleStepperRow("Background opacity", valueText4, customStyleEnabled4, onDecrease, onIncrease, modifier4, composer4, (flags4 << 15) & 458752 | 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Modifier modifier5 = (Modifier) obj;
                Composer composer5 = (Composer) obj2;
                int changedFlags5 = (Integer) obj3;
                modifier5.getClass();
                int flags5 = (changedFlags5 & 6) == 0 ? changedFlags5 | (composer5.changed(modifier5) ? 4 : 2) : changedFlags5;
                if (composer5.shouldExecute((flags5 & 19) != 18, flags5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1152132397, flags5, -1, "dev.zenrara.kstream.ui.SubtitleAppearanceDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleAppearanceDialog.kt:279)");
                    }
                    MutableState settingsState5 = this.settingsState;
                    // Label of the preset matching the current text color, or "Custom" when none matches.
                    Iterator<SubtitleColorPreset> it = SubtitleAppearanceSettingsKt.getSubtitleTextColorPresets().iterator();
                    SubtitleColorPreset matchingPreset;
                    while (true) {
                        // An empty preset list, or one with no color equal to the current text
                        // color, leaves matchingPreset null.
                        if (!it.hasNext()) {
                            matchingPreset = null;
                            break;
                        }
                        SubtitleColorPreset next = it.next();
                        // The settings are read again for every preset compared; the first match
                        // wins, so when two presets share a color the earlier label is shown.
                        if (next.getColor() == ((SubtitleAppearanceSettings) settingsState5.getValue()).getTextColor()) {
                            matchingPreset = next;
                            break;
                        }
                    }
                    String valueText5 = matchingPreset != null ? matchingPreset.getLabel() : null;
                    // A null label from a matching preset also falls back to "Custom".
                    if (valueText5 == null) {
                        valueText5 = "Custom";
                    }
                    boolean customStyleEnabled5 = ((SubtitleAppearanceSettings) settingsState5.getValue()).getCustomStyleEnabled();
                    boolean invalid8 = composer5.changed(settingsState5) | composer5.changed(this.onSettingsChange);
                    Object remembered8 = composer5.rememberedValue();
                    if (invalid8 || remembered8 == Composer.Companion.getEmpty()) {
                        // Number 8 is the single action of the text color row, just as number 5
                        // serves the edge style row.
                        remembered8 = new SubtitleSettingsAction(settingsState5, this.onSettingsChange, 8);
                        composer5.updateRememberedValue(remembered8);
                    }
                    SubtitleAppearanceUi.subtitleActionRow("Text color", valueText5, customStyleEnabled5, (Function0) remembered8, modifier5, composer5, (flags5 << 12) & 57344 | 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
