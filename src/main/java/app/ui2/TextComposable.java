/*
 * A composable body that renders the stored text through ComposeCalls.text, styled by variant.
 * Variant 0 uses all defaults. Variant 1 draws 20sp bold text in the theme's primary text color,
 * with the theme font and 1sp letter spacing. Variant 2 draws 13sp semibold text in the theme
 * font. Any other variant appends a space and a small down-pointing triangle, then draws the
 * result at 12sp semibold. Each branch first asks the composer whether to run, skipping to the
 * group end otherwise, and emits trace events only while tracing is active.
 */
package app.ui2;

import app.ui.ComposeCalls;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;

public final class TextComposable implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final String text;

    public TextComposable(String str, int i) {
        this.variant = i;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // With changed equal to 2 the first argument is false and the composer may skip
                // the body; with 0, 1 or 3 it is true. The lowest bit of changed is passed as the
                // second argument.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Each traceEventStart has a matching traceEventEnd under the same
                        // isTraceInProgress guard, so the trace stays balanced whichever way
                        // tracing is set.
                        ComposerKt.traceEventStart(-1899383203, changed, -1,
                                "dev.zenrara.kstream.TvTextField.<anonymous>.<anonymous> (LoginScreen.kt:435)");
                    }
                    // Each branch passes its own trailing integers, and they differ along with
                    // which style arguments are filled in.
                    ComposeCalls.text(this.text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(329709254, changed, -1,
                                "dev.zenrara.kstream.LocalFilesScreen.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:6741)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        // The nested trace around the theme color lookup opens and closes inside
                        // the outer trace, before the outer one ends.
                        ComposerKt.traceEventStart(-2109068295, 6, -1,
                                "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
                    }
                    // consume reads the current value of the composition local, so the color
                    // follows the theme provided above this point.
                    AppColors colors = (AppColors) composer.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The color is read once per run; a theme change takes effect here only on a
                    // new run of this body.
                    long textColor = colors.getTextPrimary();
                    // getSp(20) packs the value 20 as a scaled-pixel TextUnit in a long, the form
                    // ComposeCalls.text takes for font size and letter spacing.
                    long sp = TextUnitKt.getSp(20);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1,
                                "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily family = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    FontWeight bold = FontWeight.Companion.getBold();
                    long letterSpacing = TextUnitKt.getSp(1);
                    ComposeCalls.text(this.text, null, textColor, null, sp, null, bold, family, letterSpacing, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 102260736, 0, 261674);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1680329700, changed, -1,
                                "dev.zenrara.kstream.SeriesSeasonsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:10242)");
                    }
                    // Variant 2 leaves the color at 0L and sets only size, weight and font family.
                    long sp = TextUnitKt.getSp(13);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1,
                                "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily family = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    FontWeight semiBold = FontWeight.Companion.getSemiBold();
                    ComposeCalls.text(this.text, null, 0L, null, sp, null, semiBold, family, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 1597440, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(200119966, changed, -1,
                                "dev.zenrara.kstream.SeriesSeasonsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:10293)");
                    }
                    // For the text "S1" the label becomes "S1 ▾". A null text would throw
                    // NullPointerException here.
                    String label = this.text.concat(" \u25be");
                    long sp = TextUnitKt.getSp(12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1,
                                "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily family = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    ComposeCalls.text(label, null, 0L, null, sp, null, FontWeight.Companion.getSemiBold(), family, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping emits nothing new, so the previously composed text stays in place.
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
