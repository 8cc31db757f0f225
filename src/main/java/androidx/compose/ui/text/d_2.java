/*
 * Renders one fixed text label per instance for the subtitle dialogs, with the constructor's int
 * choosing the label and Compose calling invoke with a Composer and a change mask to draw it. Each
 * branch runs the same steps in the same order: ask the composer whether to run, optionally open a
 * trace section, read the font family from the ThemeLocals composition local inside a nested trace
 * section, pass the literal label, weight and font to ComposeCalls.text, then close the outer
 * trace. When the composer declines, the branch skips its group instead. Instances share no state;
 * each holds only its immutable selector.
 */
package androidx.compose.ui.text;

import app.ui.ComposeCalls;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.unit.TextUnitType;

import dev.zenrara.kstream.ui.theme.ThemeLocals;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

// Shared two-argument lambda (its saver cases 0-19 are library internals, left out); these are
// composable text labels that read the AppTheme font family.
public final class d_2 implements Function2 {
    /**
     * Label selector fixed at construction; 20 to 28 pick a specific label, and every other value,
     * including negatives and numbers below 20, falls to the Cancel branch.
     */
    public final int b;

    /**
     * Stores the selector as given with no range check, so d_2(5) and d_2(99) both render Cancel.
     */
    public d_2(int kind) {
        b = kind;
    }

    /**
     * Implements the Function2 contract Compose uses for composable lambdas: first must be the
     * active Composer and second a boxed Integer change mask. Other types make the casts throw
     * ClassCastException, and a null second throws NullPointerException on unboxing.
     */
    @Override
    public Object invoke(Object first, Object second) {
        // Each branch repeats the same steps with its own trace key and label text, so a change to
        // the shared pattern has to be made in all nine branches.
        switch (b) {
            // Every case returns Unit.INSTANCE.
            case 20: { // subtitle appearance "Reset" label
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                // Passes true when the low two bits of the mask are anything but binary 10, and
                // hands bit 0 along. For example, $changed 2 gives 2 & 3 == 2, so false and 0 are
                // passed, while $changed 0 gives true and 0; the composer then decides whether the
                // body runs or is skipped.
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Tracing is optional; the key and label string only identify this body in
                        // a trace, and this start is paired with the end after the text call.
                        ComposerKt.traceEventStart(1125018865, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleAppearanceDialogKt.lambda$1125018865.<anonymous> (SubtitleAppearanceDialog.kt:517)");
                    }
                    // inlined AppTheme.fontFamily getter
                    if (ComposerKt.isTraceInProgress()) {
                        // Nested trace section for the theme font read; it is opened and closed
                        // before the text call so it stays nested inside the outer section.
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    // Reading the composition local ties this label to the provided font family,
                    // so the body is recomposed when that value changes; the cast fails if the
                    // provided value is not a FontFamily.
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Reset is the only label here given both a 12 sp value and SemiBold weight.
                    // The three trailing ints differ between branches only where the passed
                    // arguments differ (Reset, Change and the rest each use their own set), so
                    // copy them only between branches with matching arguments.
                    ComposeCalls.text("Reset", null, 0L, null, TextUnitKt.getSp(12), null, FontWeight.Companion.getSemiBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1597446, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves what the group emitted last time in place, so this path
                    // makes no text call and opens no trace section.
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: { // subtitle appearance "-" decrement
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1099702916, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleAppearanceDialogKt.lambda$1099702916.<anonymous> (SubtitleAppearanceDialog.kt:620)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Bold weight, with 0L in the slot where Reset passes 12 sp; the + branch
                    // below is identical apart from its text and trace key.
                    ComposeCalls.text("-", null, 0L, null, 0L, null, FontWeight.Companion.getBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1572870, 0, 261950);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: { // subtitle appearance "+" increment
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-6381715, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleAppearanceDialogKt.lambda$-6381715.<anonymous> (SubtitleAppearanceDialog.kt:638)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    ComposeCalls.text("+", null, 0L, null, 0L, null, FontWeight.Companion.getBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1572870, 0, 261950);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: { // subtitle appearance "Change" action label
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1299835274, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleAppearanceDialogKt.lambda$-1299835274.<anonymous> (SubtitleAppearanceDialog.kt:677)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Change passes 12 sp but null for the weight, making it the only branch
                    // without an explicit weight, and it uses its own trailing masks to match that
                    // argument set.
                    ComposeCalls.text("Change", null, 0L, null, TextUnitKt.getSp(12), null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 24582, 0, 261998);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: { // subtitle dialog "Search" label
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1617498055, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleDialogKt.lambda$-1617498055.<anonymous> (SubtitleDialog.kt:228)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Search and all later branches share one argument set: SemiBold weight, 0L in
                    // the size slot and the same trailing masks; only the text and trace key
                    // change.
                    ComposeCalls.text("Search", null, 0L, null, 0L, null, FontWeight.Companion.getSemiBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1572870, 0, 261950);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 25: { // subtitle dialog "Close" label
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-287483920, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleDialogKt.lambda$-287483920.<anonymous> (SubtitleDialog.kt:436)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Renders the same text as the Close branch further down; the two stay
                    // separate because each has its own selector value and trace key.
                    ComposeCalls.text("Close", null, 0L, null, 0L, null, FontWeight.Companion.getSemiBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1572870, 0, 261950);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 26: { // subtitle dialog "Subtitle track" label
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(657391522, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleDialogKt.lambda$657391522.<anonymous> (SubtitleDialog.kt:627)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    ComposeCalls.text("Subtitle track", null, 0L, null, 0L, null, FontWeight.Companion.getSemiBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1572870, 0, 261950);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 27: { // subtitle dialog "Download subtitles" label
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1019836546, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleDialogKt.lambda$-1019836546.<anonymous> (SubtitleDialog.kt:643)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Longest literal here, passed with the same arguments as the shorter SemiBold
                    // labels, so this call does nothing different for longer text.
                    ComposeCalls.text("Download subtitles", null, 0L, null, 0L, null, FontWeight.Companion.getSemiBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1572870, 0, 261950);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 28: { // subtitle dialog "Close" (second usage) label
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(809369791, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleDialogKt.lambda$809369791.<anonymous> (SubtitleDialog.kt:658)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Same text and arguments as the earlier Close branch; only the trace key and
                    // selector value tell the two call sites apart.
                    ComposeCalls.text("Close", null, 0L, null, 0L, null, FontWeight.Companion.getSemiBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1572870, 0, 261950);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: { // subtitle dialog "Cancel" label
                // This branch catches every selector value not matched above, not just one number,
                // so an out-of-range selector shows Cancel rather than failing.
                Composer $composer = (Composer) first;
                int $changed = ((Integer) second).intValue();
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1538371334, $changed, -1, "dev.zenrara.kstream.ui.ComposableSingletons$SubtitleDialogKt.lambda$-1538371334.<anonymous> (SubtitleDialog.kt:878)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily = (FontFamily) $composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    ComposeCalls.text("Cancel", null, 0L, null, 0L, null, FontWeight.Companion.getSemiBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1572870, 0, 261950);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // As in the other branches, the skip path closes no trace section because none
                    // was opened on it.
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
