/*
 * Composable content that shows one fixed string at 12 sp in semi-bold, using the font family read
 * from the theme's LocalFontFamily composition local; when Compose reports no relevant change, the
 * whole group is skipped.
 */
package app.ui2;

import app.ui.ComposeCalls;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import dev.zenrara.kstream.ui.theme.ThemeLocals;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SemiBoldTextLambda implements Function2 {
    public final String text;

    @Override
    public final Object invoke(Object value, Object value2) {
        Composer composer = (Composer) value;
        int changed = ((Number) value2).intValue();
        // When the low two bits of changed equal 2, no input changed and Compose may skip; bit 0
        // forces execution instead, and the else branch jumps past the group.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace events are recorded only while a composition trace is active, and each start
            // is matched by an end below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1849761046, changed, -1, "dev.zenrara.kstream.LocalFilesScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:7043)");
            }
            String it = this.text;
            long sp = TextUnitKt.getSp(12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
            }
            // The font family is read on every execution, so a theme change reaches this text on
            // the next recomposition.
            FontFamily family = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Only the text, size, weight and family carry values here.
            ComposeCalls.text(it, null, 0L, null, sp, null, FontWeight.Companion.getSemiBold(), family, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 261934);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public SemiBoldTextLambda(String text) {
        this.text = text;
    }
}
