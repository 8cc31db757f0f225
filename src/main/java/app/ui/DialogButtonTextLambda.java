/*
 * Composable content lambda that draws one semibold text label for a dialog button and picks
 * between two fixed strings by the captured boolean. The variant chooses the string pair and the
 * styling values passed to ComposeCalls.text. Each branch reads the font family from the
 * ThemeLocals.LocalFontFamily composition local, so the label follows the current theme. Trace
 * start and end calls come in pairs and run only while a Compose trace is in progress.
 */
package app.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.TextUnitKt;

import dev.zenrara.kstream.ui.theme.ThemeLocals;

public final class DialogButtonTextLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    /**
     * When true, each variant shows the first string of its pair, for example "Resume Playing"
     * rather than "Play" in the default variant.
     */
    public final boolean $canResumePlayback;

    public DialogButtonTextLambda(boolean canResumePlayback, int variant) {
        this.variant = variant;
        this.$canResumePlayback = canResumePlayback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The low two bits of changed carry the skip state: 2 there means nothing changed,
                // and with bit 0 clear the body is skipped. Example: changed 2 gives (2 & 3) == 2
                // and bit 0 is 0, so skipToGroupEnd runs instead.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-262469817, changed, -1, "dev.zenrara.kstream.ui.SubtitleOptionsDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubtitleDialog.kt:611)");
                    }
                    String str;
                    if (this.$canResumePlayback) {
                        str = "Turn subtitles off";
                    } else {
                        str = "Turn subtitles on";
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    // consume reads the nearest provided font family and subscribes this scope, so
                    // a new family recomposes the label.
                    FontFamily family = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Only the label, the weight and the family differ from the zero and null
                    // values here; the three trailing ints go through to ComposeCalls.text
                    // unchanged.
                    ComposeCalls.text(str, null, 0L, null, 0L, null, FontWeight.Companion.getSemiBold(), family, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1572864, 0, 261950);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the text emitted earlier in place when no input changed.
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-404573932, changed, -1, "dev.zenrara.kstream.UpdatePromptDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:11260)");
                    }
                    String str = this.$canResumePlayback ? "Updating..." : "Update now";
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily family = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    FontWeight semiBold = FontWeight.Companion.getSemiBold();
                    // Unlike variant 0, this call passes 14 sp and the values 2 and 1 where the
                    // other branches pass 0, along with different trailing flag words.
                    ComposeCalls.text(str, null, 0L, null, TextUnitKt.getSp(14), null, semiBold, family, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 1597440, 24960, 241454);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1947200047, changed, -1, "dev.zenrara.kstream.MovieInfoDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:4440)");
                    }
                    String str = this.$canResumePlayback ? "Resume Playing" : "Play";
                    // The 14 sp size is computed before the theme read, and both go straight into
                    // the text call.
                    long sp = TextUnitKt.getSp(14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily family = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Same call shape as variant 0 apart from the 14 sp size and the first
                    // trailing flag word, 1597440 instead of 1572864.
                    ComposeCalls.text(str, null, 0L, null, sp, null, FontWeight.Companion.getSemiBold(), family, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
