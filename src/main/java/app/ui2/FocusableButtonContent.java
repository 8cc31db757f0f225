/*
 * Composable body that, when showButton is set, draws a focusable button of height 40 in the
 * theme's button container and content colors. The button is attached to the given focus requester
 * and to a preview key handler. The handler is a FocusKeyHandler3 built from the item list and the
 * previous and next focus requesters. It is remembered in the composition so it is rebuilt only
 * when its tracked inputs change. When showButton is false, an empty group with a different key is
 * emitted instead.
 */
package app.ui2;

import app.ui.ComposeCalls;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import dev.zenrara.kstream.ui.theme.AppColors;
import dev.zenrara.kstream.ui.theme.ThemeLocals;
import app.ui.FocusableButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FocusableButtonContent implements Function2 {
    public final FocusRequester $focusRequester;
    public final List $items;
    public final FocusRequester $nextFocusRequester;
    public final Function0 $onClick;
    public final FocusRequester $previousFocusRequester;
    public final boolean $showButton;

    public FocusableButtonContent(boolean z, FocusRequester focusRequester, List list, FocusRequester focusRequester2, Function0 function0, FocusRequester focusRequester3) {
        this.$showButton = z;
        this.$focusRequester = focusRequester;
        this.$items = list;
        this.$nextFocusRequester = focusRequester2;
        this.$onClick = function0;
        this.$previousFocusRequester = focusRequester3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // The low two bits of the incoming mask report whether inputs may have changed. When they
        // equal 2 and skipping is permitted, the composer jumps to the group end and keeps the
        // previous output.
        if (!composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
            composer.skipToGroupEnd();
        } else {
            // The trace start and end calls run only while Compose tracing is active, and each
            // start is paired with an end on the same path.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1024088396, iIntValue, -1, "dev.zenrara.kstream.LocalFilesScreen.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:6701)");
            }
            if (this.$showButton) {
                // Each branch opens its own replace group with a distinct key, so toggling
                // showButton swaps whole groups instead of reusing slots from the other branch.
                composer.startReplaceGroup(1464806344);
                ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
                }
                ProvidableCompositionLocal localAppColors = ThemeLocals.LocalAppColors;
                // The app-colors local is read twice, once for the container color and once for
                // the content color. Both reads come from the same composition local at this
                // point.
                AppColors appColors = (AppColors) composer.consume(localAppColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                long containerColor = appColors.getButtonContainer();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)");
                }
                AppColors appColors2 = (AppColors) composer.consume(localAppColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // Only the container and content colors come from the theme. The two 0L arguments
                // are passed for the remaining color slots.
                ButtonColors buttonColors = ComposeCalls.buttonColors(containerColor, appColors2.getButtonContent(), 0L, 0L, composer, ButtonDefaults.$stable << 12, 12);
                Modifier.Companion companion = Modifier.Companion;
                float f5 = 40;
                Modifier modifierFocusRequester = FocusRequesterModifierKt.focusRequester(ComposeCalls.height(companion, f5), this.$focusRequester);
                List list = this.$items;
                FocusRequester focusRequester = this.$previousFocusRequester;
                FocusRequester focusRequester2 = this.$nextFocusRequester;
                // The remembered handler is rebuilt only when the list instance or the next
                // requester differs from the last composition. It is also built when nothing has
                // been remembered yet.
                boolean zChangedInstance = composer.changedInstance(list) | composer.changed(focusRequester2);
                Object objRememberedValue = composer.rememberedValue();
                if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                    objRememberedValue = new FocusKeyHandler3(list, focusRequester, focusRequester2);
                    composer.updateRememberedValue(objRememberedValue);
                }
                // onPreviewKeyEvent gives the handler each key event before the button receives
                // it, so the handler can consume navigation keys first.
                Modifier modifierOnPreviewKeyEvent = KeyInputModifierKt.onPreviewKeyEvent(modifierFocusRequester, (Function1) objRememberedValue);
                // The fixed ComposableLambdas2.lambdaB supplies the button's inner content, and
                // the click goes straight to the stored onClick.
                FocusableButton.focusableButton(this.$onClick, modifierOnPreviewKeyEvent, false, buttonColors, false, 0.0f, null, null, null, ComposableLambdas2.lambdaB, composer, 805306368, 500);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1152276310);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
