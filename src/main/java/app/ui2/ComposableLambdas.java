/*
 * Bundles several small lambdas into one Function2 class, with variant choosing which body runs.
 * Variants 0 to 6 and 14 to 16 are composable content: the first argument is the Composer, the
 * second holds the changed flags, and each emits one text label. Variants 7, 8 and 10 format a
 * summary string from two counts. Variants 9, 11, 12 and 13, and any other value, take an index
 * and an item and return a value read from the item alone, such as a uri, label, key, id or enum
 * name.
 */
package app.ui2;

import app.ui.ComposeCalls;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.ui.theme.ThemeLocals;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdas implements Function2<Object, Object, Object> {

    // Selects which lambda body this instance runs.
    public final int variant;

    /**
     * Because variant is final, an instance always runs the same body for its whole lifetime.
     */
    public ComposableLambdas(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // The low two bits of changed decide whether work may be skipped. With changed 2
                // the first test is false and the composer alone decides; with 0, 1 or 3 it is
                // true and the body runs. Bit 0 is also passed on as its own argument.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Tracing runs only while a trace is active, and the calls must pair up in
                    // order: this outer start, a nested start and end around the font read, then
                    // the outer end after the text.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-65000351, changed, -1, "dev.zenrara.kstream.ComposableSingletons$MainActivityUiKt.lambda$-65000351.<anonymous> (MainActivityUi.kt:6731)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    // The font family is read from the theme's composition local, so the label
                    // follows whatever family an enclosing provider sets. Reading the local also
                    // makes this lambda recompose when that value changes.
                    FontFamily fontFamily = (FontFamily) composer.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Only the text, the 13 sp size, semi-bold weight and theme family are set.
                    // The other arguments are zero or null, and the trailing integers are passed
                    // as fixed values.
                    ComposeCalls.text("Back", null, 0L, null, TextUnitKt.getSp(13), null, FontWeight.Companion.getSemiBold(), fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597446, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the body is skipped, the composer keeps the label emitted last time
                    // instead of emitting it again.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps as variant 0, with the label "Scan for media" at 14 sp.
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(738064754, changed2, -1, "dev.zenrara.kstream.ComposableSingletons$MainActivityUiKt.lambda$738064754.<anonymous> (MainActivityUi.kt:6785)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily2 = (FontFamily) composer2.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    ComposeCalls.text("Scan for media", null, 0L, null, TextUnitKt.getSp(14), null, FontWeight.Companion.getSemiBold(), fontFamily2, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 1597446, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps as variant 0, with the label "Refresh" at 14 sp.
            case 2:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Number) obj2).intValue();
                if (composer3.shouldExecute((changed3 & 3) != 2, changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1489785854, changed3, -1, "dev.zenrara.kstream.ComposableSingletons$MainActivityUiKt.lambda$1489785854.<anonymous> (MainActivityUi.kt:6822)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily3 = (FontFamily) composer3.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    ComposeCalls.text("Refresh", null, 0L, null, TextUnitKt.getSp(14), null, FontWeight.Companion.getSemiBold(), fontFamily3, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 1597446, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps as variant 0, with the label "Clear all" at 12 sp.
            case 3:
                Composer composer4 = (Composer) obj;
                int changed4 = ((Number) obj2).intValue();
                if (composer4.shouldExecute((changed4 & 3) != 2, changed4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(52459596, changed4, -1, "dev.zenrara.kstream.ComposableSingletons$MainActivityUiKt.lambda$52459596.<anonymous> (MainActivityUi.kt:9316)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily4 = (FontFamily) composer4.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    ComposeCalls.text("Clear all", null, 0L, null, TextUnitKt.getSp(12), null, FontWeight.Companion.getSemiBold(), fontFamily4, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 1597446, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Renders the same text, size, weight and family as variant 3; the weight is only
            // fetched into a local first.
            case 4:
                Composer composer5 = (Composer) obj;
                int changed5 = ((Number) obj2).intValue();
                if (composer5.shouldExecute((changed5 & 3) != 2, changed5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1741933260, changed5, -1, "dev.zenrara.kstream.ComposableSingletons$MainActivityUiKt.lambda$-1741933260.<anonymous> (MainActivityUi.kt:9535)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily5 = (FontFamily) composer5.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    FontWeight semiBold = FontWeight.Companion.getSemiBold();
                    ComposeCalls.text("Clear all", null, 0L, null, TextUnitKt.getSp(12), null, semiBold, fontFamily5, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 1597446, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps as variant 0, with the label "Cancel" at 12 sp.
            case 5:
                Composer composer6 = (Composer) obj;
                int changed6 = ((Number) obj2).intValue();
                if (composer6.shouldExecute((changed6 & 3) != 2, changed6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(322560299, changed6, -1, "dev.zenrara.kstream.ComposableSingletons$MainActivityUiKt.lambda$322560299.<anonymous> (MainActivityUi.kt:9551)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)");
                    }
                    FontFamily fontFamily6 = (FontFamily) composer6.consume(ThemeLocals.LocalFontFamily);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    FontWeight semiBold2 = FontWeight.Companion.getSemiBold();
                    ComposeCalls.text("Cancel", null, 0L, null, TextUnitKt.getSp(12), null, semiBold2, fontFamily6, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 1597446, 0, 261934);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Unlike the earlier variants, this one reads no theme font and sets no size or
            // weight. The text keeps its defaults, and different flag values are passed to match.
            case 6:
                Composer composer7 = (Composer) obj;
                int changed7 = ((Number) obj2).intValue();
                if (composer7.shouldExecute((changed7 & 3) != 2, changed7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1247699472, changed7, -1, "dev.zenrara.kstream.ComposableSingletons$SettingsScreensKt.lambda$1247699472.<anonymous> (SettingsScreens.kt:117)");
                    }
                    ComposeCalls.text("Start screensaver after", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Builds a refresh summary from two counts. The first argument is cast to Integer, so
            // any other Number type throws ClassCastException, while the second may be any Number.
            // For example, 4 and 2 give "Refreshed: 4 video(s), 2 audio file(s)".
            case 7:
                int intValue = ((Integer) obj).intValue();
                int intValue2 = ((Number) obj2).intValue();
                StringBuilder sb = new StringBuilder();
                sb.append("Refreshed: ");
                sb.append(intValue);
                sb.append(" video(s), ");
                sb.append(intValue2);
                sb.append(" audio file(s)");
                return sb.toString();
            // Builds a scan summary the same way, with "Found" in place of "Refreshed:". For
            // example, 0 and 3 give "Found 0 video(s), 3 audio file(s)".
            case 8:
                int intValue3 = ((Integer) obj).intValue();
                int intValue4 = ((Number) obj2).intValue();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Found ");
                sb2.append(intValue3);
                sb2.append(" video(s), ");
                sb2.append(intValue4);
                sb2.append(" audio file(s)");
                return sb2.toString();
            // (index, item) function: the index is unboxed but does not affect the result. A null
            // item throws NullPointerException at getClass(), and otherwise the result is the
            // file's uri.
            case 9:
                ((Number) obj).intValue();
                LocalFileItem localFileItem = (LocalFileItem) obj2;
                localFileItem.getClass();
                return localFileItem.uri;
            // Produces the same "Found" text as variant 8 for the same two counts.
            case 10:
                int intValue5 = ((Integer) obj).intValue();
                int intValue6 = ((Number) obj2).intValue();
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Found ");
                sb3.append(intValue5);
                sb3.append(" video(s), ");
                sb3.append(intValue6);
                sb3.append(" audio file(s)");
                return sb3.toString();
            // Returns the label of any Labeled item. The index plays no part, and a null item
            // fails fast.
            case 11:
                ((Number) obj).intValue();
                Labeled labeled = (Labeled) obj2;
                labeled.getClass();
                return labeled.getLabel();
            // Returns the key built by CategorySelector.buildCategoryKey, so two categories share
            // a result only if that method gives them equal keys.
            case 12:
                ((Number) obj).intValue();
                CategoryItem categoryItem = (CategoryItem) obj2;
                categoryItem.getClass();
                return CategorySelector.buildCategoryKey(categoryItem);
            // Returns the content item's id, so the value is only as unique as the ids themselves.
            case 13:
                ((Number) obj).intValue();
                ContentItem contentItem = (ContentItem) obj2;
                contentItem.getClass();
                return contentItem.getId();
            // Text-only label with default styling, drawn the same way as variant 6.
            case 14:
                Composer composer8 = (Composer) obj;
                int changed8 = ((Number) obj2).intValue();
                if (composer8.shouldExecute((changed8 & 3) != 2, changed8 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-692842668, changed8, -1, "dev.zenrara.kstream.companion.ComposableSingletons$PhoneControlActivityKt.lambda$-692842668.<anonymous> (PhoneControlActivity.kt:208)");
                    }
                    ComposeCalls.text("Optional phone launcher (HTTPS)", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text-only label with default styling, drawn the same way as variant 6.
            case 15:
                Composer composer9 = (Composer) obj;
                int changed9 = ((Number) obj2).intValue();
                if (composer9.shouldExecute((changed9 & 3) != 2, changed9 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(865085719, changed9, -1, "dev.zenrara.kstream.displays.ComposableSingletons$DisplaysActivityKt.lambda$865085719.<anonymous> (DisplaysActivity.kt:127)");
                    }
                    ComposeCalls.text("Computer address", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text-only label with default styling, drawn the same way as variant 6.
            case 16:
                Composer composer10 = (Composer) obj;
                int changed10 = ((Number) obj2).intValue();
                if (composer10.shouldExecute((changed10 & 3) != 2, changed10 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-888720671, changed10, -1, "dev.zenrara.kstream.navigation.ComposableSingletons$MenuOrderDialogKt.lambda$-888720671.<anonymous> (MenuOrderDialog.kt:20)");
                    }
                    ComposeCalls.text("Arrange menu", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Every variant above 16, or below 0, lands here. The second argument must then be a
            // MenuSection2, and the result is the constant's name(), such as "SETTINGS".
            default:
                ((Number) obj).intValue();
                MenuSection2 menuSection2 = (MenuSection2) obj2;
                menuSection2.getClass();
                return menuSection2.name();
        }
    }
}
