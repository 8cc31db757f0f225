/*
 * Composable content for one of two category cards on the favorites screen, chosen by mode. Mode 0
 * takes a FocusRequester as payload and draws the Items card. Any other mode takes a List and
 * draws the Categories card, focused by the list's second element. Each card gets two remembered
 * TabSelectAction callbacks over the same five states, plus onAction, a thumbnail spec and a flag
 * for whether the theme colors are light. TabSelectAction writes the selected menu section into
 * those shared states when a card's callback fires.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * One class serves both cards, so the payload's type depends on mode, and a mismatched payload
 * fails the cast in invoke.
 */
public final class FavoritesGridItem3 implements Function3 {
    /**
     * 0 selects the Items card; every other value selects the Categories card.
     */
    public final int mode;
    /**
     * A FocusRequester for mode 0, a List holding FocusRequesters for other modes.
     */
    public final Object payload;
    public final Function0 onAction;
    /**
     * Passed in this order to TabSelectAction, whose first state receives the selected
     * MenuSection.
     */
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;

    public FavoritesGridItem3(Object obj, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, int i) {
        this.mode = i;
        this.payload = obj;
        this.onAction = function0;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.stateC = mutableState3;
        this.stateD = mutableState4;
        this.stateE = mutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                FocusRequester focusRequester = (FocusRequester) this.payload;
                // The first argument is not used; the composer and the change flags arrive as the
                // second and third.
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // When the change flags show nothing new and skipping is allowed, the else branch
                // keeps the previous output.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1933580429, intValue, -1, "dev.zenrara.kstream.FavoritesScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:7500)");
                    }
                    // true asks favoritesThumbnail for the Items card's variant; the Categories
                    // branch passes false.
                    ThumbnailSpec favoritesThumbnail = SeriesSeasonsScreenKt.favoritesThumbnail(true, composer);
                    // TabSelectAction modes 3 and 4 both select MenuSection.ITEMS; neither block
                    // is keyed, so the callbacks built on first composition, with the states held
                    // then, are reused.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new TabSelectAction(this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, 3);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new TabSelectAction(this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, 4);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function02 = (Function0) rememberedValue2;
                    if (ComposerKt.isTraceInProgress()) {
                        // The nested trace pair wraps the theme color lookup and must stay
                        // balanced.
                        ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
                    }
                    // consume reads the current LocalColors value, so this body recomposes when
                    // the provided colors change.
                    AppColors appColors2 = (AppColors) composer.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    boolean isLight = SeriesSeasonsScreenKt.isLightColor(appColors2);
                    // The third argument is true only on this card; the trailing integers are
                    // Compose flags tied to CategoryCard's parameter order.
                    SeriesSeasonsScreenKt.CategoryCard("Items", focusRequester, true, false, false, favoritesThumbnail, null, function0, this.onAction, null, null, function02, null, isLight, false, composer, 14180742, 48, 22024);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The payload must be a List with at least two elements, because list.get(1)
                // throws for a shorter list.
                List list = (List) this.payload;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                if (composer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(826915766, intValue2, -1, "dev.zenrara.kstream.FavoritesScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:7526)");
                    }
                    FocusRequester focusRequester3 = (FocusRequester) list.get(1);
                    ThumbnailSpec favoritesThumbnail2 = SeriesSeasonsScreenKt.favoritesThumbnail(false, composer2);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (rememberedValue3 == Composer.Companion.getEmpty()) {
                        // Mode 5, and mode 6, which falls into TabSelectAction's default branch,
                        // both write MenuSection.CATEGORIES into the first and fourth states.
                        rememberedValue3 = new TabSelectAction(this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, 5);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    Function0 function03 = (Function0) rememberedValue3;
                    Object rememberedValue4 = composer2.rememberedValue();
                    if (rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new TabSelectAction(this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, 6);
                        composer2.updateRememberedValue(rememberedValue4);
                    }
                    Function0 function04 = (Function0) rememberedValue4;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
                    }
                    AppColors appColors3 = (AppColors) composer2.consume(ThemeLocals.LocalColors);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    boolean isLight2 = SeriesSeasonsScreenKt.isLightColor(appColors3);
                    // Same call shape as the Items card, with false for the third argument and for
                    // the thumbnail variant.
                    SeriesSeasonsScreenKt.CategoryCard("Categories", focusRequester3, false, false, false, favoritesThumbnail2, null, function03, this.onAction, null, null, function04, null, isLight2, false, composer2, 14180742, 48, 22024);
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
